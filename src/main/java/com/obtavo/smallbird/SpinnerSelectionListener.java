/*
 * Saves each spinner choice at once into the activity's settings, taking the value from its
 * musicValues by position.
 */
package com.obtavo.smallbird;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen music, musicValues[i] for position i, under "music".
 */
public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
	private final SettingActivity activity;

	public SpinnerSelectionListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// position must be a valid index of musicValues; choosing position 5 stores "6".
		activity.settings.edit().putString("music", activity.musicValues[position]).commit();
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
