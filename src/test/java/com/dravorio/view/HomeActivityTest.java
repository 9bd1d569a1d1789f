/*
 * Drives HomeActivity through AppHost. The first test checks that all four buttons share one
 * non-default typeface and their labels, that a banner AdView is the last child of the main
 * layout, and that three buttons start the expected screens. The second swaps the static
 * interstitial for a counting one and checks that Exit and Back each show it once and finish the
 * screen.
 */
package com.dravorio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obrivik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** The interstitial stand-in, counting the times the app shows it. */
	static class CountingInterstitial extends InterstitialAd {
		int shown;

		CountingInterstitial(Context context) {
			super(context);
		}

		@Override
		public void show() {
			// Only counts; nothing is displayed, so the call returns at once, which the Back
			// test's timing depends on.
			shown++;
		}
	}

	@Test
	public void homeShowsItsButtonsInTheButtonFontAndTheBannerAndOpensEachScreen() {
		HomeActivity home = AppHost.startHome();

		Typeface font = ((Button) home.findViewById(R.id.btnPlay)).getTypeface();
		assertNotNull(font);
		// Comparing with DEFAULT shows a custom font was applied, not merely some typeface.
		assertNotEquals(Typeface.DEFAULT, font);
		int[] buttons = { R.id.btnPlay, R.id.btnSetAsWallpaper, R.id.btnSettings, R.id.btnExit };
		String[] labels = { "Play", "Wallpapers", "Settings", "Exit" };
		for (int i = 0; i < buttons.length; i++) {
			Button button = (Button) home.findViewById(buttons[i]);
			assertEquals(labels[i], button.getText().toString());
			assertEquals(font, button.getTypeface());
		}
		LinearLayout mainLayout = (LinearLayout) home.findViewById(R.id.mainLayout);
		// The banner must come after every button, as the layout's last child.
		assertTrue(mainLayout.getChildAt(mainLayout.getChildCount() - 1) instanceof AdView);
		// Created when Home starts; the other screens show this same instance.
		assertNotNull(HomeActivity.interstitial);

		assertEquals(LevelsActivity.class.getName(),
				AppHost.click(home, R.id.btnPlay).getComponent().getClassName());
		assertEquals(WallpaperActivity.class.getName(),
				AppHost.click(home, R.id.btnSetAsWallpaper).getComponent().getClassName());
		assertEquals(SettingsActivity.class.getName(),
				AppHost.click(home, R.id.btnSettings).getComponent().getClassName());
	}

	@Test
	public void exitAndTheBackKeyShowTheInterstitialAndFinishHome() {
		HomeActivity home = AppHost.startHome();
		CountingInterstitial interstitial = new CountingInterstitial(home);
		// Set after startHome, which installs its own instance, so the counter sees only the click
		// below.
		HomeActivity.interstitial = interstitial;
		home.findViewById(R.id.btnExit).performClick();
		assertEquals(1, interstitial.shown);
		assertTrue(home.isFinishing());

		home = AppHost.startHome();
		interstitial = new CountingInterstitial(home);
		HomeActivity.interstitial = interstitial;
		long start = System.nanoTime();
		// onKeyDown is called directly, not dispatched, so only the activity's own handling is
		// timed.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		// The main thread must not be held while the interstitial shows.
		assertTrue(System.nanoTime() - start < 1_000_000_000L);
		assertEquals(1, interstitial.shown);
		assertTrue(home.isFinishing());
	}
}
