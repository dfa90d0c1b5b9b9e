package com.obtavo.smallbird;

/**
 * The screen of a new record: a placeholder of one solid colour.
 */
public class RecordView extends GameScene
{
	public RecordView(SmallBird activity)
	{
		super(activity, 0xFFBA68C8);
	}
}
