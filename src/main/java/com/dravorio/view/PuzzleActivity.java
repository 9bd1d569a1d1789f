/*
 * Runs one puzzle round as the GameListener of the PuzzleView in its layout. The level comes from
 * the launching intent and the grid size from SettingsBo, and both are passed to the view on every
 * load. On a solve it may raise the stored last passed level, slides in a panel of buttons and
 * shows the interstitial held by HomeActivity. The panel restarts the level, moves on to the next
 * level or sets the image as wallpaper, and a hint button shows the full picture while pressed.
 */
package com.dravorio.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obrivik.R;
import com.dravorio.bo.LevelsBo;
import com.dravorio.bo.SettingsBo;
import com.dravorio.dto.Level;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PuzzleActivity extends Activity implements PuzzleView.GameListener {

	// //////////
	// Fields //
	// //////////

	private PuzzleView mPuzzleView;
	/**
	 * Panel of end-of-round buttons, made visible on a solve and hidden again when a new puzzle is
	 * loaded from it.
	 */
	private View llBotones;
	private Level mCurrentLevel;
	private SettingsBo mSettings;
	private AdView adView;

	// ///////////
	// Methods //
	// ///////////

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyt_game);
		
		mSettings = new SettingsBo(this);

		// Get the selected level.
		Bundle extras = getIntent().getExtras();
		// The intent carries the whole Level object under this key, not just a path.
		mCurrentLevel = (Level) extras.getSerializable("imagePath");

		// Views must be looked up before loadPuzzle, which calls into mPuzzleView, and loadBanner
		// needs the content view already set.
		initViews();
		loadBanner();
		loadPuzzle();
	}

	private void loadPuzzle() {
		// Counts are read on every load, so a retry or next level picks up sizes saved in the
		// settings screen in the meantime.
		int rows = mSettings.getRows();
		int cols = mSettings.getColumns();

		// Initialize the game engine.
		mPuzzleView.setPuzzle(mCurrentLevel, rows, cols, this);
		mPuzzleView.forceLayout();
	}

	@Override
	public void puzzleSolved() {
		SettingsBo settingsBo = new SettingsBo(this);
		int lastLevel = settingsBo.getLastPassedLevel();
		// Only a level at or beyond the stored mark moves it, and only by one: with 3 stored,
		// solving level 3 stores 4, while replaying level 1 leaves 3.
		if (mCurrentLevel.getLevelNumber() >= lastLevel) {
			lastLevel += 1;
			settingsBo.setLastPassedLevel(lastLevel);
		}
		llBotones.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.botones_down));
		llBotones.setVisibility(View.VISIBLE);
		HomeActivity.interstitial.show();

	}

	private void btnSetAsWallpaperOnClick() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and no alpha, half the memory of the decoder's default
		// ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			InputStream stream = getAssets().open(mCurrentLevel.getImagePath());
			Bitmap imagen = BitmapFactory.decodeStream(stream, null, options);
			stream.close();
			// The bitmap is recycled only after setWallpaper has taken it; on an IOException the
			// trace is printed and no toast appears.
			getApplication().setWallpaper(imagen);
			imagen.recycle();
			Toast.makeText(getApplicationContext(),
					getString(R.string.txtWallpaperSet), Toast.LENGTH_LONG)
					.show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void btnNextLevelOnClick() {
		LevelsBo levelBo = new LevelsBo(this);

		// The next level is read at the current level number plus one, so level 4 loads the list
		// entry at index 5; past the end of the list, a dialog reports there are no more levels.
		int i = mCurrentLevel.getLevelNumber();
		i+=1;
		List<Level> lstLevels = levelBo.getLevels();
		if (i <lstLevels.size()) {
			mCurrentLevel = levelBo.getLevels().get(i);
			loadPuzzle();
			llBotones.setVisibility(View.GONE);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.txtNoMoreLevels);

			builder.setPositiveButton(R.string.btnOk,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void btnRetryOnClick() {
		// Reloading the same level rebuilds and reshuffles the tiles before the panel slides away.
		loadPuzzle();
		llBotones.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.botones_up));
		llBotones.setVisibility(View.GONE);

	}

	private void initViews() {
		mPuzzleView = (PuzzleView) findViewById(R.id.puzzleView);
		llBotones = findViewById(R.id.llBotones);

		Typeface fontButtons = Typeface.createFromAsset(getAssets(),
				"fonts/fontButtons.ttf");

		Button btnNextLevel = (Button) findViewById(R.id.btnNextLevel);
		btnNextLevel.setTypeface(fontButtons);
		btnNextLevel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btnNextLevelOnClick();
			}
		});

		Button btnRetry = (Button) findViewById(R.id.btnRetry);
		btnRetry.setTypeface(fontButtons);
		btnRetry.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btnRetryOnClick();
			}
		});

		Button btnSetAsWallpaper = (Button) findViewById(R.id.btnSetAsWallpaper);
		btnSetAsWallpaper.setTypeface(fontButtons);
		btnSetAsWallpaper.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btnSetAsWallpaperOnClick();
			}
		});

		Button btnShowHint = (Button) findViewById(R.id.btnShowHint);

		btnShowHint.setTypeface(fontButtons);
		// Pressing draws the whole image over the board and releasing redraws the tiles, so the
		// hint lasts only while the finger is down.
		btnShowHint.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN: {
					mPuzzleView.showHint();
					break;
				}

				case MotionEvent.ACTION_UP: {
					mPuzzleView.drawUnselectedTiles();
					break;
				}
				}
				// Consuming the down event is what makes the later up event reach this listener.
				return true;
			}
		});

	}

	protected void loadBanner() {

		// Create the AdView, add it to the layout and load a request.
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.BANNER_ADMOB));
		// SMART_BANNER sizes the ad to the screen width, and the view is appended to mainLayout in
		// code.
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

}
