/*
 * Plays real puzzles through the whole app, with ShadowDrawingSurfaceView capturing what
 * PuzzleView draws. Tests tell the full image, shown before the shuffle and after solving, from
 * tiles on black by reading screen pixels, read the view's private mTiles to know which tile sits
 * in each slot, and solve by dragging. Main-looper time advances only when a test moves it, so
 * tiles appear only after waitForTiles.
 */
package com.dravorio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.dravorio.bo.SettingsBo;
import com.dravorio.dto.Tile;
import com.dravorio.host.ShadowDrawingSurfaceView;
import com.obrivik.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {

	private PuzzleActivity game;
	private PuzzleView view;

	/** Home > Play > a level, then the surface is created as it is once the screen shows. */
	private void play(int levelNumber) {
		HomeActivity home = AppHost.startHome();
		LevelsActivity levels = AppHost.start(LevelsActivity.class,
				AppHost.click(home, R.id.btnPlay));
		game = AppHost.start(PuzzleActivity.class,
				AppHost.tap((GridView) levels.findViewById(R.id.gvLevels), levelNumber));
		view = (PuzzleView) game.findViewById(R.id.puzzleView);
		// Called directly so the view starts drawing; its first frame is the full level image.
		view.surfaceCreated(view.getHolder());
	}

	private void waitForTiles() {
		// Moves the main looper 3 s ahead, which the tests take as long enough for the tiles to
		// replace the full image.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private Bitmap screen() {
		return ((ShadowDrawingSurfaceView) Shadow.extract(view)).getScreen();
	}

	/** Tiles start 5 px in, on black; the full image covers that corner. */
	private boolean showsTiles() {
		return screen().getPixel(1, 1) == Color.BLACK;
	}

	private int screenCentre() {
		return screen().getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	private Point slotCentre(int slot) {
		int columns = new SettingsBo(game).getColumns();
		// Slot s sits in column s % columns and row s / columns, 5 px in; e.g. with 3 columns and
		// 100 px tiles slot 4 is column 1, row 1, centre (100 + 5 + 50, 100 + 5 + 50) = (155,
		// 155).
		return new Point(view.getTileWidth() * (slot % columns) + 5 + view.getTileWidth() / 2,
				view.getTileHeight() * (slot / columns) + 5 + view.getTileHeight() / 2);
	}

	private void touch(View target, int action, Point at) {
		long now = SystemClock.uptimeMillis();
		// Coordinates are view-local because the event goes straight to the target; down time and
		// event time are the same instant.
		target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.x, at.y, 0));
	}

	/**
	 * One move only, so the drop lands where that move ended.
	 */
	private void drag(Point from, Point to) {
		touch(view, MotionEvent.ACTION_DOWN, from);
		touch(view, MotionEvent.ACTION_MOVE, to);
		touch(view, MotionEvent.ACTION_UP, to);
	}

	private Tile[] tiles() {
		// Read by field name, so renaming mTiles in PuzzleView breaks these tests; the array index
		// is the slot.
		return ReflectionHelpers.getField(view, "mTiles");
	}

	/** Drags each misplaced tile onto its slot; returns the number of drags. */
	private int solve() {
		int drags = 0;
		// Fills slots in order, finding the tile that belongs there at or after it and dragging it
		// in, which assumes a drop swaps the two tiles; e.g. rightPositions [2, 0, 1] take drags 1
		// to 0 giving [0, 2, 1], then 2 to 1 giving [0, 1, 2].
		for (int slot = 0; slot < tiles().length; slot++) {
			int from = slot;
			while (tiles()[from].getRightPosition() != slot) {
				from++;
			}
			if (from != slot) {
				drag(slotCentre(from), slotCentre(slot));
				drags++;
			}
		}
		return drags;
	}

	private int playAndSolve(int levelNumber) {
		play(levelNumber);
		waitForTiles();
		return solve();
	}

	private void click(int buttonId) {
		game.findViewById(buttonId).performClick();
	}

	private int panelVisibility() {
		return game.findViewById(R.id.llBotones).getVisibility();
	}

	@Test
	public void thePuzzleShowsTheImageThenTilesAndWhenSolvedUnlocksTheNextLevel() throws Exception {
		play(0);
		// Before the looper runs, the full image covers the screen, so its centre matches the
		// decoded asset.
		assertFalse(showsTiles());
		assertEquals(AppHost.centreColour("levels/level1.png"), screenCentre());

		waitForTiles();
		assertTrue(showsTiles());
		// Tile size is the view size over the default 3 columns or rows, minus 5 px; e.g. a 480 px
		// wide view gives 155 px tiles.
		assertEquals(view.getWidth() / 3 - 5, view.getTileWidth());
		assertEquals(view.getHeight() / 3 - 5, view.getTileHeight());
		assertEquals(Color.WHITE, screen().getPixel(5, 5)); // level 1's border, stroke 4
		assertEquals(View.GONE, panelVisibility());

		Tile first = tiles()[0];
		drag(slotCentre(0), new Point(1, 1)); // dropped outside every slot
		// The same object still sits in slot 0: the drop neither moved nor swapped it.
		assertSame(first, tiles()[0]);

		// At least one drag, so the shuffle did change the order.
		assertTrue(solve() > 0);
		assertFalse(showsTiles());
		// Solving level 0 stores 1 as the last passed level, which opens level 1.
		assertEquals(1, new SettingsBo(game).getLastPassedLevel());
		assertEquals(View.VISIBLE, panelVisibility());
	}

	@Test
	public void holdingShowHintShowsTheImageAndReleasingShowsTheTiles() {
		play(0);
		waitForTiles();
		View hint = game.findViewById(R.id.btnShowHint);

		// The button reacts to the press itself, so down and up are sent with no click between
		// them.
		touch(hint, MotionEvent.ACTION_DOWN, new Point(1, 1));
		assertFalse(showsTiles());
		touch(hint, MotionEvent.ACTION_UP, new Point(1, 1));
		assertTrue(showsTiles());
	}

	@Test
	public void retryReshufflesTheSameLevelAndHidesThePanel() throws Exception {
		// Starts from a solved level so the button panel is showing.
		playAndSolve(0);

		click(R.id.btnRetry);
		assertEquals(View.GONE, panelVisibility());
		// Retry shows the full image first, as a fresh start does.
		assertEquals(AppHost.centreColour("levels/level1.png"), screenCentre());
		waitForTiles();
		assertTrue(showsTiles());
		assertTrue(solve() > 0);
		assertEquals(View.VISIBLE, panelVisibility());
	}

	@Test
	public void nextLevelLoadsTheNextPuzzleAndAfterTheLastSaysThereAreNoMore() throws Exception {
		playAndSolve(0);
		click(R.id.btnNextLevel);
		assertEquals(View.GONE, panelVisibility());
		assertEquals(AppHost.centreColour("levels/level2.png"), screenCentre());
		waitForTiles();
		assertTrue(showsTiles());

		// Level 3 is locked until this is stored; otherwise the tap would start nothing and play
		// would fail.
		new SettingsBo(game).setLastPassedLevel(3);
		playAndSolve(3);
		click(R.id.btnNextLevel);
		// Level 3 is the last of the four, so Next level shows this dialog instead of loading a
		// puzzle.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("There are no more levels", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dismissal runs through the main looper, so it is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void setAsWallpaperSetsTheSolvedLevelsImage() throws Exception {
		playAndSolve(0);

		click(R.id.btnSetAsWallpaper);
		// The stored wallpaper copy's centre must match the level 1 image decoded the same way.
		assertEquals(AppHost.centreColour("levels/level1.png"), AppHost.wallpaperCentreColour());
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replayingAnEarlierLevelStoresNoProgress() {
		// With 3 stored, solving level 1 must not lower it to 2.
		new SettingsBo(AppHost.startHome()).setLastPassedLevel(3);
		assertTrue(playAndSolve(1) > 0);
		assertEquals(3, new SettingsBo(game).getLastPassedLevel());
		assertEquals(View.VISIBLE, panelVisibility());
	}
}
