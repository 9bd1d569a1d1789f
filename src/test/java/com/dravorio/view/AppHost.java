/*
 * Drives screens through Robolectric: start and startHome build, create and resume an activity,
 * click and tap act on a view and return the next Intent the screen started, and the colour
 * helpers sample one centre pixel of an asset and of the system wallpaper so tests can compare
 * images.
 */
package com.dravorio.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;

import java.io.InputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts screens the way the app does: HomeActivity first (it creates the static interstitial the
 * other screens show), then the Intents the screens themselves build.
 */
final class AppHost {

	private AppHost() {
	}

	static HomeActivity startHome() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Clicks a view of the screen and returns the Intent it started, or null. */
	static Intent click(Activity screen, int viewId) {
		screen.findViewById(viewId).performClick();
		// getNextStartedActivity removes the Intent it returns, so each click sees only what it
		// started; null means nothing was started.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Taps a cell of a screen's grid and returns the Intent it started, or null. */
	static Intent tap(GridView grid, int position) {
		// No view is passed, so this suits only item listeners that ignore the view argument; the
		// position doubles as the id.
		grid.performItemClick(null, position, position);
		return shadowOf((Activity) grid.getContext()).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The centre colour of an asset image, decoded as the app decodes it. */
	static int centreColour(String assetPath) throws Exception {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 rounds each channel, and the wallpaper made from the app's bitmap carries that
		// rounding, so both sides must decode alike to compare equal.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try (InputStream stream = RuntimeEnvironment.getApplication().getAssets().open(assetPath)) {
			Bitmap image = BitmapFactory.decodeStream(stream, null, options);
			// Integer division picks the centre; e.g. a 101 by 80 image is sampled at (50, 40).
			return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
		}
	}

	static int wallpaperCentreColour() {
		// The copy kept by ShadowCopyingWallpaperManager; if no wallpaper was set this is null and
		// the next line throws.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
				.getBitmap(WallpaperManager.FLAG_SYSTEM);
		return wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2);
	}
}
