package com.obtavo.smallbird;

/**
 * The start screen: a placeholder of one solid colour.
 */
public class StartView extends GameScene
{
	public StartView(SmallBird activity)
	{
		super(activity, 0xFF81C784);
	}
}
