/*
 * Supplies one ImageView per level to a ViewPager. It decodes the level's image asset when the
 * pager asks for that page and removes the view when the pager discards it. The ImageView returned
 * by instantiateItem is also the page key, which isViewFromObject compares by identity.
 */
package com.dravorio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obrivik.R;
import com.dravorio.dto.Level;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FotoAdapter extends PagerAdapter {

	private Context context;
	private List<Level> levels;

	public FotoAdapter(Context context, List<Level> levels) {
		this.context = context;
		this.levels = levels;
	}

	public Object instantiateItem(View view, int position) {
		Log.i("PageAdapter", "" + position);
		ImageView imagen;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent so it can be attached to the pager itself below.
		imagen = (ImageView) inflater.inflate(R.layout.lyt_imagen, null);
		Bitmap original = null;

		try {
			Level level = levels.get(position);
			String imagePath = level.getImagePath();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			InputStream stream = context.getAssets().open(imagePath);
			// RGB_565 keeps each page's bitmap at two bytes per pixel.
			original = BitmapFactory.decodeStream(stream, null, options);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If the asset fails to open or decode, original stays null and the page shows an empty
		// ImageView instead of failing.
		imagen.setImageBitmap(original);

		((ViewPager) view).addView(imagen);

		// Returning the view itself is what lets isViewFromObject match pages with ==.
		return imagen;
	}

	public int getCount() {
		// Count equals the number of levels, so page index and list index are the same.
		return levels.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void destroyItem(View container, int pos, Object view) {
		((ViewPager) container).removeView((View) view);
	}

	/**
	 * Walks every level's image, then sets levels to null; after it runs, getCount and
	 * instantiateItem cannot be used, so it is only for teardown.
	 */
	public void recycleFinish() {
		if (levels != null) {
			
			Bitmap imagen;
			int index = 0;
			
			for(Level level : levels){
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Only the image dimensions are read into options; no pixel memory is allocated.
				options.inJustDecodeBounds = true;
				InputStream stream;
				try {
					stream = context.getAssets().open(level.getImagePath());
					imagen = BitmapFactory.decodeStream(stream, null, options);
					stream.close();
					if (level != null && imagen != null && index < levels.size()) {
						imagen.recycle();
						Log.i("PageAdapter", "recycle: " + index);
					}
					// Advanced only when the asset opened without an IOException; it numbers the
					// log lines.
					index++;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			levels = null;
		}

	}

}
