/*
 * Drives the settings screen's two seek bars and its Save and Back buttons, checking the labels
 * beside the bars, what SettingsBo stores, and that a saved size changes the tile size of the next
 * puzzle. Each label is the bar's progress plus 3 with a leading space, so progress 0 means 3 rows
 * or columns.
 */
package com.dravorio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravorio.bo.SettingsBo;
import com.obrivik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private HomeActivity home;

	private SettingsActivity openSettings() {
		home = AppHost.startHome();
		return AppHost.start(SettingsActivity.class, AppHost.click(home, R.id.btnSettings));
	}

	private String text(SettingsActivity settings, int viewId) {
		return ((TextView) settings.findViewById(viewId)).getText().toString();
	}

	/**
	 * setProgress from code still reaches the bar's change listener, which updates the label;
	 * nothing is stored until Save.
	 */
	private void moveBar(SettingsActivity settings, int barId, int progress) {
		((SeekBar) settings.findViewById(barId)).setProgress(progress);
	}

	@Test
	public void savedGridSizeIsShownAgainAndCutsTheNextPuzzle() {
		SettingsActivity settings = openSettings();
		// Default 3 by 3, shown for progress 0.
		assertEquals(" 3", text(settings, R.id.txtNroRows));
		assertEquals(" 3", text(settings, R.id.txtNroColumns));

		moveBar(settings, R.id.skbRows, 2);
		moveBar(settings, R.id.skbColumns, 1);
		// Progress 2 gives 5 rows and progress 1 gives 4 columns.
		assertEquals(" 5", text(settings, R.id.txtNroRows));
		assertEquals(" 4", text(settings, R.id.txtNroColumns));
		settings.findViewById(R.id.btnSave).performClick();
		assertTrue(settings.isFinishing());

		settings = openSettings();
		assertEquals(" 5", text(settings, R.id.txtNroRows));
		// The stored 4 columns come back as progress 1, the inverse of the plus-3 mapping.
		assertEquals(1, ((SeekBar) settings.findViewById(R.id.skbColumns)).getProgress());

		LevelsActivity levels = AppHost.start(LevelsActivity.class,
				AppHost.click(home, R.id.btnPlay));
		PuzzleActivity game = AppHost.start(PuzzleActivity.class,
				AppHost.tap((GridView) levels.findViewById(R.id.gvLevels), 0));
		PuzzleView view = (PuzzleView) game.findViewById(R.id.puzzleView);
		view.surfaceCreated(view.getHolder());
		// A 5 by 4 grid: tile height is view height / 5 - 5 and width is view width / 4 - 5.
		assertEquals(view.getHeight() / 5 - 5, view.getTileHeight());
		assertEquals(view.getWidth() / 4 - 5, view.getTileWidth());
	}

	@Test
	public void backStoresNothingAndSaveUntouchedKeepsTheStoredSize() {
		SettingsActivity settings = openSettings();
		moveBar(settings, R.id.skbRows, 4);
		settings.findViewById(R.id.btnBack).performClick();
		assertTrue(settings.isFinishing());
		// Back finished the screen without storing the moved bar, so rows stay at the default 3.
		assertEquals(3, new SettingsBo(home).getRows());

		new SettingsBo(home).setRows(6);
		settings = openSettings();
		// Save right after opening keeps 6 rows and 3 columns: the bars start from the stored
		// values, so saving them changes nothing.
		settings.findViewById(R.id.btnSave).performClick();
		assertEquals(6, new SettingsBo(home).getRows());
		assertEquals(3, new SettingsBo(home).getColumns());

		// Built on its own rather than through Home; only its Back button is checked.
		PuzzleSetting second = Robolectric.buildActivity(PuzzleSetting.class).setup().get();
		second.findViewById(R.id.btnBack).performClick();
		assertTrue(second.isFinishing());
	}
}
