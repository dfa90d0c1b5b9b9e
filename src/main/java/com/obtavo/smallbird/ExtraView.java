package com.obtavo.smallbird;

/**
 * An extra screen: a placeholder of one solid colour.
 */
public class ExtraView extends GameScene
{
	public ExtraView(SmallBird activity)
	{
		super(activity, 0xFFFFB74D);
	}
}
