/*
 * Opens the levels grid as a user does, Home then Play, and checks the lock marks and which cells
 * start a puzzle. A locked cell starts nothing, so tap returns null; an open cell starts
 * PuzzleActivity with the Level as the serializable extra named imagePath.
 */
package com.dravorio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.dravorio.bo.SettingsBo;
import com.dravorio.dto.Level;
import com.obrivik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

	private GridView openLevelGrid() {
		HomeActivity home = AppHost.startHome();
		LevelsActivity levels = AppHost.start(LevelsActivity.class,
				AppHost.click(home, R.id.btnPlay));
		return (GridView) levels.findViewById(R.id.gvLevels);
	}

	private boolean shownLocked(GridView grid, int position) {
		// A fresh cell with no recycled view, so the lock state reflects that position alone,
		// whatever the grid has laid out.
		View cell = grid.getAdapter().getView(position, null, grid);
		return cell.findViewById(R.id.imgLock).getVisibility() == View.VISIBLE;
	}

	@Test
	public void firstRunListsEveryLevelInFileOrderAndOpensOnlyTheFirst() {
		GridView grid = openLevelGrid();

		LevelsAdapter adapter = (LevelsAdapter) grid.getAdapter();
		assertEquals(4, adapter.getCount());
		for (int i = 0; i < 4; i++) {
			assertEquals("levels/level" + (i + 1) + ".png", adapter.getItem(i).getImagePath());
			// With no progress stored the last passed level is 0, so only level 0 is open and
			// cells 1 to 3 are locked.
			assertEquals(i > 0, shownLocked(grid, i));
		}

		assertNull(AppHost.tap(grid, 1));
		Intent puzzle = AppHost.tap(grid, 0);
		assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
		assertEquals(0, ((Level) puzzle.getSerializableExtra("imagePath")).getLevelNumber());
	}

	@Test
	public void theLastPassedLevelOpensAndTheOneAboveItIsLocked() {
		// Stored before the grid opens, since the adapter reads progress once when it is built.
		new SettingsBo(AppHost.startHome()).setLastPassedLevel(2);
		GridView grid = openLevelGrid();

		assertFalse(shownLocked(grid, 2));
		// Level 2 equals the last passed level, so it opens; level 3 is above it and stays locked.
		assertEquals(2, ((Level) AppHost.tap(grid, 2).getSerializableExtra("imagePath")).getLevelNumber());
		assertTrue(shownLocked(grid, 3));
		assertNull(AppHost.tap(grid, 3));
	}
}
