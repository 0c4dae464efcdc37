package com.ralvoza.equalizerplayer;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

/**
 * Picks how many weeks count as "recently added" (1 to 12), kept in the default preferences under
 * "numweeks" for the Recently added list.
 */
public class WeekSelector extends Activity implements View.OnClickListener {

	private Spinner weeks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekpicker);
		setTitle(R.string.weekpicker_title);
		weeks = (Spinner) findViewById(R.id.weeks);
		weeks.setSelection(PreferenceManager.getDefaultSharedPreferences(this).getInt("numweeks", 2) - 1);
		findViewById(R.id.set).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putInt("numweeks", weeks.getSelectedItemPosition() + 1).commit();
		setResult(RESULT_OK);
		finish();
	}
}
