package com.obtavo.smallbird;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK in askUserName's dialog: the typed name becomes the recorder, kept under "recorder".
 */
public class NameInputListener implements DialogInterface.OnClickListener
{
	private final SmallBird activity;
	private final EditText inputText;

	public NameInputListener(SmallBird activity, EditText inputText)
	{
		this.activity = activity;
		this.inputText = inputText;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		GameConfig.recorder = inputText.getText().toString();
		activity.settings.edit().putString("recorder", GameConfig.recorder).commit();
	}
}
