package com.obtavo.smallbird;

/**
 * The game's main screen: a placeholder of one solid colour.
 */
public class MainView extends GameScene
{
	public MainView(SmallBird activity)
	{
		super(activity, 0xFF4FC3F7);
	}
}
