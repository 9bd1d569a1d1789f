/*
 * Binds each Level to a recycled or newly inflated grid cell, decoding its asset image on every
 * bind and showing the lock overlay only in PLAY mode above the stored last passed level. That
 * level is read once in the constructor, so progress saved later shows only in a new adapter.
 */
package com.dravorio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.obrivik.R;
import com.dravorio.bo.SettingsBo;
import com.dravorio.dto.Level;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Grid cells of the levels screen and the wallpaper gallery: each level's image from assets. In
 * LevelsActivity.PLAY mode a level above the last passed level carries the lock mark.
 */
public class LevelsAdapter extends ArrayAdapter<Level> {

	private static final String LOCK_IMAGE = "lock.png";

	private int mMode;
	private int mLastPassedLevel;
	private Bitmap mLockBitmap;

	public LevelsAdapter(Context context, List<Level> levels, int mode) {
		super(context, R.layout.lyt_level_item, levels);
		mMode = mode;
		mLastPassedLevel = new SettingsBo(context).getLastPassedLevel();
	}

	/**
	 * Example: with last passed level 2, levels 0 to 2 are open and level 3 is locked; in any
	 * other mode nothing is locked.
	 */
	private boolean isLocked(Level level) {
		return mMode == LevelsActivity.PLAY
				&& level.getLevelNumber() > mLastPassedLevel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		if (item == null) {
			item = LayoutInflater.from(getContext()).inflate(
					R.layout.lyt_level_item, parent, false);
		}
		Level level = getItem(position);
		ImageView imgLevel = (ImageView) item.findViewById(R.id.imgLevel);
		ImageView imgLock = (ImageView) item.findViewById(R.id.imgLock);

		imgLevel.setImageBitmap(loadAsset(level.getImagePath()));
		if (isLocked(level)) {
			// Decoded on first need, then shared by every locked cell.
			if (mLockBitmap == null) {
				mLockBitmap = loadAsset(LOCK_IMAGE);
			}
			imgLock.setImageBitmap(mLockBitmap);
			imgLock.setVisibility(View.VISIBLE);
		} else {
			// GONE also hides a lock left on a recycled cell by an earlier, locked level.
			imgLock.setVisibility(View.GONE);
		}
		return item;
	}

	private Bitmap loadAsset(String path) {
		// A missing or unreadable asset prints the trace and yields null, which leaves the cell's
		// image empty.
		try (InputStream stream = getContext().getAssets().open(path)) {
			return BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
