/*
 * Installed as the WallpaperManager shadow so wallpaper tests can still read the pixels after the
 * app recycles the bitmap it passed in.
 */
package com.dravorio.host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * A real WallpaperManager stores the pixels it is given; Robolectric's keeps the Bitmap itself,
 * which the app recycles right after. This one keeps a copy.
 */
@Implements(WallpaperManager.class)
public class ShadowCopyingWallpaperManager extends ShadowWallpaperManager {

	@Implementation
	@Override
	protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup,
			int which) {
		// An immutable copy with the source's config; a null fullImage throws here before reaching
		// the base shadow.
		return super.setBitmap(fullImage.copy(fullImage.getConfig(), false), visibleCropHint,
				allowBackup, which);
	}
}
