/*
 * Lets the user pick the puzzle's row and column counts with two seek bars whose progress is the
 * count minus 3. The stored counts are loaded into the bars and labels, each bar's listener copies
 * its progress into mRows or mColumns and refreshes its label, and save writes progress plus 3
 * back to SettingsBo before closing. Back closes without saving, and the interstitial held by
 * HomeActivity is shown on every open.
 */
package com.dravorio.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obrivik.R;
import com.dravorio.bo.SettingsBo;

public class SettingsActivity extends Activity {

	// //////////
	// Fields //
	// //////////

	private Button btnSave;
	private Button btnBack;
	private SeekBar skbRows;
	private SeekBar skbColumns;
	private TextView txtNroRows;
	private TextView txtNroColumns;
	private TextView txtRows;
	private TextView txtColumns;

	/**
	 * These hold seek bar progress, not counts; 3 is added when displaying and when saving.
	 */
	private int mRows;
	private int mColumns;
	
	private SettingsBo mSettings;
	// ///////////
	// Methods //
	// ///////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyt_settings);
		HomeActivity.interstitial.show();
		mSettings = new SettingsBo(this);
		// Listeners are attached in initViews before loadData calls setProgress, so the stored
		// values reach mRows and mColumns.
		initViews();
		loadData();
	}

	private void loadData() {
		int col =mSettings.getColumns(); 
		int row = mSettings.getRows();
		
		// Example: 5 stored rows give the label 5 and progress 2, which the listener puts in
		// mRows, so saving writes 5 again.
		txtNroColumns.setText(" "+String.valueOf(col));
		txtNroRows.setText(" "+String.valueOf(row));
		// Seek bar progress 0 corresponds to 3 rows/columns.
		skbRows.setProgress(row-3);
		// If a stored count is 3, the bar may already be at 0 and its listener not run; the
		// field's default 0 still saves as 3.
		skbColumns.setProgress(col-3);
		
	}

	private void initViews() {
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/font.ttf");
		Typeface fontButtons = Typeface.createFromAsset(getAssets(),
				"fonts/fontButtons.ttf");
				
		txtNroRows = (TextView) findViewById(R.id.txtNroRows);
		txtNroRows.setTypeface(font);
		
		txtNroColumns = (TextView) findViewById(R.id.txtNroColumns);
		txtNroColumns.setTypeface(font);
		
		txtRows = (TextView) findViewById(R.id.txtRows);
		txtRows.setTypeface(font);
		
		txtColumns = (TextView) findViewById(R.id.txtColumns);
		txtColumns.setTypeface(font);
		
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setTypeface(fontButtons);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setTypeface(fontButtons);
		btnSave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btnSaveOnClick();
			}
		});

		skbRows = (SeekBar) findViewById(R.id.skbRows);
		skbRows.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mRows = progress;
				txtNroRows.setText(" "+String.valueOf(mRows+3));				
			}

			
			});

		skbColumns = (SeekBar) findViewById(R.id.skbColumns);
		skbColumns.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mColumns = progress;
				txtNroColumns.setText(" "+String.valueOf(mColumns+3));
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
	}

	private void btnSaveOnClick() {
		// Progress is turned back into counts here, and the screen closes right after writing.
		mSettings.setColumns(mColumns+3);
		mSettings.setRows(mRows+3);
		finish();
	}
}
