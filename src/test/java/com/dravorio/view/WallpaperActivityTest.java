/*
 * Opens the wallpaper gallery from Home. It checks that every level shows without a lock, that
 * tapping a cell opens a two-item action menu whose first item starts FotoActivity at that
 * position and whose second sets the image as wallpaper, and that the viewer pages by swipe and
 * sets the shown page. Dialogs and their clicks run through the main looper, so each action is
 * followed by an idle before its result is read.
 */
package com.dravorio.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.obrivik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

	private WallpaperActivity openGallery() {
		HomeActivity home = AppHost.startHome();
		return AppHost.start(WallpaperActivity.class,
				AppHost.click(home, R.id.btnSetAsWallpaper));
	}

	/** Taps a cell of the gallery and returns the context menu it opens. */
	private AlertDialog tapCell(GridView grid, int position) {
		// Unlike AppHost.tap, a real child view is passed; getChildAt counts from the first
		// visible cell, which is position 0 here.
		grid.performItemClick(grid.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
		// The cast holds because the cell's menu is the last dialog shown.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void choose(AlertDialog menu, int item) {
		ListView list = menu.getListView();
		// A fresh row view for the item, since the dialog's list may not be laid out; the position
		// doubles as the id.
		list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void swipe(View pager, int fromX, int toX) {
		long down = SystemClock.uptimeMillis();
		int y = pager.getHeight() / 2;
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// Steps left 20 px per event with event time 1 ms per pixel moved, a steady leftward drag;
		// e.g. from 470 to 10 gives 24 moves.
		for (int x = fromX; x >= toX; x -= 20) {
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + fromX - x,
					MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Released at toX, fromX - toX ms after the press, so the drag spans almost the whole
		// width and the pager settles on the next page.
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + fromX - toX,
				MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void theGalleryShowsEveryLevelUnlockedAndItsMenuViewsOrSetsTheImage() throws Exception {
		WallpaperActivity gallery = openGallery();
		GridView grid = (GridView) gallery.findViewById(R.id.gvLevels);
		assertEquals(4, grid.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			// The gallery is not in PLAY mode, so LevelsAdapter hides the lock for every level
			// whatever the progress.
			assertEquals(View.GONE, cell.findViewById(R.id.imgLock).getVisibility());
		}

		AlertDialog menu = tapCell(grid, 2);
		assertEquals("Choose an action", shadowOf(menu).getTitle().toString());
		assertEquals(2, menu.getListView().getAdapter().getCount());
		choose(menu, 0);
		Intent viewer = shadowOf(gallery).getNextStartedActivity();
		assertEquals(FotoActivity.class.getName(), viewer.getComponent().getClassName());
		// The tapped position goes in the extra named posicion; the -1 default shows when it is
		// missing.
		assertEquals(2, viewer.getIntExtra("posicion", -1));

		choose(tapCell(grid, 1), 1);
		// Cell 1 is levels/level2.png, since positions count from zero.
		assertEquals(AppHost.centreColour("levels/level2.png"), AppHost.wallpaperCentreColour());
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theViewerOpensOnTheTappedImageAndSetsTheShownPageAsWallpaper() throws Exception {
		WallpaperActivity gallery = openGallery();
		GridView grid = (GridView) gallery.findViewById(R.id.gvLevels);
		choose(tapCell(grid, 2), 0);
		FotoActivity viewer = AppHost.start(FotoActivity.class,
				shadowOf(gallery).getNextStartedActivity());

		ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// The viewer opens on the position it was given.
		assertEquals(2, pager.getCurrentItem());

		swipe(pager, pager.getWidth() - 10, 10);
		// A right-to-left swipe moves one page forward, from 2 to 3.
		assertEquals(3, pager.getCurrentItem());

		viewer.findViewById(R.id.btnSetAsWallpaper).performClick();
		// Page 3 is levels/level4.png, so the wallpaper is the page shown, not the cell tapped.
		assertEquals(AppHost.centreColour("levels/level4.png"), AppHost.wallpaperCentreColour());
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}
}
