/*
 * Shows a settings screen with a spinner of music names, preselected from the "music" string
 * stored in the "GeiliBird_Setting" preferences. musicNames and musicValues are matched by index.
 * Spinner selection changes and the done button are handed to listener objects that receive this
 * activity.
 */
package com.obtavo.smallbird;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public class SettingActivity extends Activity 
{
	SharedPreferences settings;
	private String[] musicNames = { "0-1", "1", "1-1", "1-4", "2", "new1-1", "new1-2", "new2"};
	/**
	 * Parallel to musicNames: entry i is the stored value for displayed name i, so both arrays
	 * must keep the same length and order.
	 */
	String[] musicValues= {"1", "2", "3", "4", "5", "6", "7", "8" };
	private ArrayAdapter spinnerAdapter;
	private Spinner musicSpinner;
	private Button doneButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		settings = getSharedPreferences("GeiliBird_Setting", MODE_PRIVATE);
		musicSpinner = (Spinner)findViewById(R.id.sp1);
    	spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, musicNames);
    	spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	musicSpinner.setAdapter(spinnerAdapter);
    	
    	// With an empty or unknown stored value no index matches, so the spinner keeps its first
    	// entry, "0-1"; a stored "3" selects index 2, shown as "1-1".
    	String selected= settings.getString("music", "");
    	for (int i = 0; i < musicValues.length; i++)
    	{
    		if (musicValues[i].equals(selected))
    		{
    			musicSpinner.setSelection(i);
    		}
    	}
    	
    	musicSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
    	doneButton = (Button)findViewById(R.id.b1);
    	doneButton.setOnClickListener(new SettingClickListener(this));
	}
}
