/*
 * Shows the settings layout with the button typeface applied and closes itself when the back
 * button is tapped. The save button and the rows and columns seek bars are looked up and kept in
 * package-visible fields.
 */
package com.dravorio.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.obrivik.R;

public class PuzzleSetting extends Activity {

	// //////////
	// Fields //
	// //////////

	Button btnSave;
	Button btnBack;
	SeekBar skbRows;
	SeekBar skbColumns;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyt_settings);
		
		initComponents();
	}
	
	private void initComponents(){
		Typeface fontButtons = Typeface.createFromAsset(getAssets(),
				"fonts/fontButtons.ttf");
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setTypeface(fontButtons);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Back finishes the activity without writing anything.
				finish();
			}
		});

		btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setTypeface(fontButtons);
		skbRows = (SeekBar) findViewById(R.id.skbRows);
		skbColumns = (SeekBar) findViewById(R.id.skbColumns);
	}

}
