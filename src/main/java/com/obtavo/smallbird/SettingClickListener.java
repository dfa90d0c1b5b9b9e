/*
 * Finishes the SettingActivity it was built with on a click of whatever view it is attached to.
 */
package com.obtavo.smallbird;

import android.view.View;

/**
 * The setting screen's button closes it.
 */
public class SettingClickListener implements View.OnClickListener
{
	private final SettingActivity activity;

	public SettingClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.finish();
	}
}
