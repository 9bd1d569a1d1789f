/*
 * Shows the level images in a swipeable pager that starts at the index passed as the posicion
 * extra, and sets the visible image as the device wallpaper when the button is pressed. onCreate
 * must call loadViewer before it sets the adapter, because loadViewer is what finds the pager. The
 * page-change listener keeps posicion in step with the visible page, so the button decodes the
 * image the user is looking at.
 */
package com.dravorio.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obrivik.R;
import com.dravorio.bo.LevelsBo;
import com.dravorio.dto.Level;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FotoActivity extends Activity {

	private List<Level> levels;
	private int posicion;
	private Button btnWallpaper;
	private boolean move;
	private ViewPager pager;
	private FotoAdapter adapter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lyt_foto);
		
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the launching Intent has no extras, so the caller must
		// supply them; if posicion itself is absent, getInt gives 0 and the first page opens.
		posicion = extras.getInt("posicion");
		
		loadViewer();

		LevelsBo lvlsBo = new LevelsBo(getApplicationContext());
		
		levels = lvlsBo.getLevels();
		adapter = new FotoAdapter(getApplicationContext(), levels);
		
		pager.setAdapter(adapter);
		// Selecting the start page here does not reliably fire onPageSelected, which is why
		// posicion was already set from the extra.
		pager.setCurrentItem(posicion);
		registerForContextMenu(pager);
	}

	private void loadViewer() {

		pager = (ViewPager) findViewById(R.id.viewpager);
		
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/fontButtons.ttf");

		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int pageNumber) {
				pagerOnPageSelected(pageNumber);
			}
		});

		btnWallpaper = (Button) findViewById(R.id.btnSetAsWallpaper);
		btnWallpaper.setTypeface(font);
		btnWallpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSetAsWallpaperOnClick();
			}
		});
	}

	protected void pagerOnPageSelected(int pageNumber) {
		posicion = pageNumber;
	}

	private void btnSetAsWallpaperOnClick() {
		Bitmap imagen;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four, halving the memory for a full-size
		// image.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			// posicion indexes the same list the adapter shows; for example, after swiping from
			// page 0 to page 2 it is 2, so the third level's image is used.
			InputStream stream = getAssets().open(levels.get(posicion).getImagePath());
			imagen = BitmapFactory.decodeStream(stream, null, options);
			stream.close();
			getApplication().setWallpaper(imagen);
			// Recycled right after setWallpaper has used it, freeing the pixel memory straight
			// away.
			imagen.recycle();
			Toast.makeText(getApplicationContext(), R.string.txtWallpaperSet,
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
