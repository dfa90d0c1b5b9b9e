package com.obtavo.smallbird;

/**
 * The screen shown when the bird fails: a placeholder of one solid colour.
 */
public class FailView extends GameScene
{
	public FailView(SmallBird activity)
	{
		super(activity, 0xFFE57373);
	}
}
