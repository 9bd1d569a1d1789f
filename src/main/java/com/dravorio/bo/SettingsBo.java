/*
 * Stores the puzzle grid size and the player's progress as integers in a private SharedPreferences
 * file. Each setter writes one key and commits it at once, and each getter falls back to a fixed
 * default when the key has never been written.
 */
package com.dravorio.bo;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsBo {

	private static final String PREFS_FILE_NAME = "Puzzle";
	private static final String SETTINGS_COLUMNS = "settings_colums";
	private static final String SETTINGS_ROWS = "settings_rows";
	private static final String SETTINGS_LAST_PASSED_LEVEL = "last_passed_level";

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;

	public SettingsBo(Context ctx) {
		mSharedPreferences = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		// A single editor is created here and reused by every setter; commit writes each change
		// synchronously before the setter returns.
		mEditor = mSharedPreferences.edit();
	}

	public void setRows(int rows) {
		mEditor.putInt(SETTINGS_ROWS, rows);
		mEditor.commit();
	}

	public int getRows() {
		return mSharedPreferences.getInt(SETTINGS_ROWS, 3); // By default 3 rows.
	}

	public void setColumns(int columns) {
		mEditor.putInt(SETTINGS_COLUMNS, columns);
		mEditor.commit();
	}

	public int getColumns() {
		return mSharedPreferences.getInt(SETTINGS_COLUMNS, 3);  // By default 3 columns.
	}
	
	public void setLastPassedLevel(int level){
		mEditor.putInt(SETTINGS_LAST_PASSED_LEVEL, level);
		mEditor.commit();
	}
	
	public int getLastPassedLevel(){
		// Returns 0 until a level is first recorded, so with no saved progress only level number 0
		// passes the unlock check in LevelsActivity.
		return mSharedPreferences.getInt(SETTINGS_LAST_PASSED_LEVEL, 0);
	}
}
