/*
 * Gives each shadowed SurfaceView one DrawingHolder whose canvas draws into a screen bitmap, which
 * tests reach through Shadow.extract and getScreen. Frame and bitmap follow realView's current
 * size, so lockCanvas needs a laid-out view: createBitmap throws on a zero width or height.
 */
package com.dravorio.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Robolectric's SurfaceView holder has no frame and no canvas. This one's frame is the view's size
 * and its canvas draws into a bitmap, the screen that tests read.
 */
@Implements(SurfaceView.class)
public class ShadowDrawingSurfaceView extends ShadowSurfaceView {

	private final DrawingHolder holder = new DrawingHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/**
	 * Null until the first lockCanvas.
	 */
	public Bitmap getScreen() {
		return holder.screen;
	}

	private class DrawingHolder extends FakeSurfaceHolder {
		private Bitmap screen;

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, realView.getWidth(), realView.getHeight());
		}

		@Override
		public Canvas lockCanvas() {
			// Reallocated only when the view size changes, so each frame draws over the same
			// bitmap that tests read.
			if (screen == null || screen.getWidth() != realView.getWidth()
					|| screen.getHeight() != realView.getHeight()) {
				screen = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(),
						Bitmap.Config.ARGB_8888);
			}
			return new Canvas(screen);
		}
	}
}
