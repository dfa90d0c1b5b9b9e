package com.obtavo.smallbird;

import android.content.Context;
import android.view.View;

/**
 * A screen of the view-based game, shown as a plain placeholder of one solid colour.
 */
public class GameScene extends View
{
	public GameScene(Context context, int color)
	{
		super(context);
		setBackgroundColor(color);
	}

	/** Lets go of what the screen holds, its placeholder drawable here. */
	public void release()
	{
		setBackgroundDrawable(null);
	}
}
