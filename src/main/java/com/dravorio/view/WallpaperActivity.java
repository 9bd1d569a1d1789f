/*
 * Lists the levels from LevelsBo in a grid and gives each cell a context menu that opens its image
 * in FotoActivity or sets it as the device wallpaper. A tap stores the tapped level and then opens
 * the menu. The menu action reads that stored level.
 */
package com.dravorio.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.obrivik.R;
import com.dravorio.bo.LevelsBo;
import com.dravorio.dto.Level;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WallpaperActivity extends Activity {

	/**
	 * Mode flag passed to LevelsAdapter for this screen.
	 */
	private static final int WALLPAPER = 1;
	private GridView gvLevels;
	private List<Level> levels;
	private LevelsAdapter adapter;
	private Level clickedLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyt_levels);
		// Shows the interstitial held in HomeActivity's static field each time this activity is
		// created.
		HomeActivity.interstitial.show();
		initViews();
		registerForContextMenu(gvLevels);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rebuilds the list and adapter every time the activity returns to the
		// foreground, not only on creation.
		loadData();
	}

	private void loadData() {
		LevelsBo lvlsBo = new LevelsBo(getApplicationContext());
		levels = lvlsBo.getLevels();
		adapter = new LevelsAdapter(getApplicationContext(), levels, WALLPAPER);
		gvLevels.setAdapter(adapter);
	}

	private void initViews() {
		gvLevels = (GridView) findViewById(R.id.gvLevels);
		gvLevels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View parent,
					int position, long id) {
				gvLevelsOnItemClick(position, parent);
			}
		});
	}

	private void gvLevelsOnItemClick(int position, View v) {
		// Remembered so setAsWallpaper knows which level's image to decode once a menu item is
		// chosen.
		clickedLevel = adapter.getItem(position);
		openContextMenu(v);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.context_menu, menu);
		menu.setHeaderTitle(R.string.ttlCabecera);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = info.position;
		switch (item.getItemId()) {
		// The view action takes its position from the menu info, while the wallpaper action uses
		// clickedLevel from the last tap.
		case R.id.mnVerImagen:
			Intent fotoActivity = new Intent(this, FotoActivity.class);
			fotoActivity.putExtra("posicion", position);
			startActivity(fotoActivity);
			break;
		case R.id.mnSetWallpaper:
			setAsWallpaper();
			break;
		}
		return super.onContextItemSelected(item);
	}

	private void setAsWallpaper() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four, halving the decoded bitmap's memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		try {
			InputStream stream = getAssets().open(clickedLevel.getImagePath());
			Bitmap imagen = BitmapFactory.decodeStream(stream, null, options);
			stream.close();
			getApplication().setWallpaper(imagen);
			imagen.recycle();
			Toast.makeText(getApplicationContext(),
					R.string.txtWallpaperSet, Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			// Failures are only logged, so no toast is shown.
			e.printStackTrace();
		}
	}
}
