package com.obtavo.smallbird;

import android.os.Handler;
import android.os.Looper;

/**
 * The SmallBird activity's handler, on the main thread. It is made as the activity is built, before
 * the activity has a context of its own, so it takes the main looper directly.
 */
public class MessageHandler extends Handler
{
	public MessageHandler(SmallBird activity)
	{
		super(Looper.getMainLooper());
	}
}
