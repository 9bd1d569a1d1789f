/*
 * Main menu that starts the ad SDKs and sends the user to the levels, wallpaper or settings
 * screens. onCreate starts Heyzap, shows its interstitial and prefetches a video ad, then adds an
 * AdMob banner to mainLayout, loads an AdMob interstitial, and finally wires the buttons. The
 * interstitial is held in a static field that LevelsActivity also calls show on. The static
 * lomostro counter is shared with LevelsActivity: the AdMob interstitial shows itself on load only
 * while the counter is below 1, and each close reloads the ad and increments it.
 */
package com.dravorio.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.VideoAd;
import com.obrivik.R;

public class HomeActivity extends Activity implements InterstitialAdListener {

	// Banner de admob
	private AdView adView;
	
	/**
	 * Facebook banner, created only by loadBannerFb.
	 */
	private com.facebook.ads.AdView adViewFb;

	// Inter de admob
	public static InterstitialAd interstitial;
	/**
	 * Facebook interstitial, assigned only by loadInterFb and null until then, which is why
	 * onDestroy checks it.
	 */
	private com.facebook.ads.InterstitialAd interstitialFb;

	private static final String PLACEMENT_ID = "";

	/**
	 * Number of AdMob interstitial closes since LevelsActivity last reset it to 0; while it is 0,
	 * each freshly loaded ad is shown at once.
	 */
	public static int lomostro = 0;
	
	private Button btnPlay;
	private Button btnWallpaper;
	private Button btnSettings;
	private Button btnExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyt_home);

		// The Heyzap SDK is started first so that the display and fetch calls after it act on an
		// initialised SDK.
		HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", this);


		com.heyzap.sdk.ads.InterstitialAd.display(this);

		// Prefetches the video ad that btnWallpaperOnClick displays later.
		VideoAd.fetch();

		// Must run after setContentView, because the banner is added to mainLayout from that
		// layout.
		loadBanner();
		
		// Creates the static interstitial that the exit button, the back key and LevelsActivity
		// all show.
		loadInter();

		initViews();
	}
	
	protected void loadBannerFb() {
		// Appended to mainLayout after any views already in it, such as the AdMob banner.
		adViewFb = new com.facebook.ads.AdView(this, PLACEMENT_ID,
				AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);

		// Add the ad view to your activity layout
		layout.addView(adViewFb);

		// Request an ad
		adViewFb.loadAd();
		
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	// Destruccion del anuncios banner de admob
	@Override
	protected void onDestroy() {
		// adView is assigned in onCreate through loadBanner, so it exists here, while the Facebook
		// interstitial exists only if loadInterFb ran.
		adView.destroy();
		if (interstitialFb != null) {
			interstitialFb.destroy();
		}
		super.onDestroy();
	}

	 // Metodo para cambiar tipografias
	private void initViews() {
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/fontButtons.ttf");

		btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPlay.setTypeface(font);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnPlayOnClick();
			}
		});

		btnSettings = (Button) findViewById(R.id.btnSettings);
		btnSettings.setTypeface(font);
		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSettingsOnClick();

			}
		});
		
		btnExit = (Button) findViewById(R.id.btnExit);
		btnExit.setTypeface(font);
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the shared AdMob interstitial, then closes the menu.
				interstitial.show();
				finish();
			}
		});

		btnWallpaper = (Button) findViewById(R.id.btnSetAsWallpaper);
		btnWallpaper.setTypeface(font);
		btnWallpaper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnWallpaperOnClick();
			}
		});

	}
	
	private void btnWallpaperOnClick() {
		// Show a video ad before opening the wallpapers. The ad will be ready if
		// fetch was called earlier.
		VideoAd.display(this);
		Intent wallpaperActivity = new Intent(this, WallpaperActivity.class);
		startActivity(wallpaperActivity);
	}

	private void btnPlayOnClick() {
		Intent levelsActivity = new Intent(this, LevelsActivity.class);
		startActivity(levelsActivity);
	}

	private void btnSettingsOnClick() {
		Intent settingsActivity = new Intent(this, SettingsActivity.class);
		startActivity(settingsActivity);
	}

	/**
	 * Builds a cancelable exit prompt: the positive button goes through displayInterstitial, and
	 * the negative one only finishes the activity.
	 */
	private void salida() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);

		TextView msg = new TextView(this);
		msg.setText("Would you like to check a free game on your way out??");
		msg.setPadding(10, 10, 10, 10);
		msg.setGravity(Gravity.CENTER);
		msg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		builder.setView(msg)
				.setPositiveButton("Yeah, sure.",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								displayInterstitial();
							}
						})
				.setNegativeButton("Next time",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 matches only the first event of a press, so holding the back key
		// does not repeat this; the event still reaches the superclass afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			interstitial.show();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// Metodo para carga de anuncios banner de admob
	protected void loadBanner() {
		// Crear un banner de admob.
		// Crear un AdSize para su AdView.
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.BANNER_ADMOB));
		// SMART_BANNER sizes the banner to the screen width.
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

		// Obtener la vista que lo contendrá y añadirle al adView
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		layout.addView(adView);

		// Iniciar una solicitud genérica.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Cargar adView con la solicitud de anuncios
		adView.loadAd(adRequest);

	}

	protected void displayInterstitial() {
		Log.i("admob", "VERSION");

		// Uses fbshow as the fallback when the AdMob ad has not finished loading.
		if (interstitial.isLoaded()) {
			interstitial.show();
			Log.i("admob", "lomostro");
		} else {
			Log.i("heyzap", "lomostro");
			fbshow();
		}
	}

	protected void fbshow() {

	}

	// Metodo para carga de anuncios intersticiales
	protected void loadInter() {

		// Crear el intersticial antes del listener
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.INTER_ADMOB));

		// Cree una solicitud de anuncio
		AdRequest adRequests = new AdRequest.Builder().build();

		// Comience a cargar el intersticial con la nueva solicitud.
		interstitial.loadAd(adRequests);

		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLoaded() {
				// Example: the first load shows the ad; closing it makes lomostro 1 and reloads,
				// and that next load is not shown until LevelsActivity sets the counter back to 0.
				if (lomostro < 1) {
					interstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				fbshow();
			}

			@Override
			public void onAdClosed() {

				AdRequest adRequest = new AdRequest.Builder().build();
				// A fresh request right after each close keeps an ad ready for the next show call.
				interstitial.loadAd(adRequest);
				// Counted on close rather than on open, so an ad that loads and is still on screen
				// does not yet block the next automatic show.
				lomostro++;
			}
		});

	}

	// Metodo para carga de anuncios intersticiales
	protected void loadInterFb() {
		interstitialFb = new com.facebook.ads.InterstitialAd(this, PLACEMENT_ID);

		// This activity receives the Facebook callbacks, so onAdLoaded below shows the ad as soon
		// as it arrives.
		interstitialFb.setAdListener(this);

		interstitialFb.loadAd();
	}

	/**
	 * Load errors are ignored, so a failed Facebook ad leaves nothing on screen.
	 */
	@Override
	public void onError(Ad ad, AdError adError) {

	}

	@Override
	public void onAdLoaded(Ad ad) {

		interstitialFb.show();

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

}
