/*
 * Opens help from the menu and checks the bird there. It rests on the guide, flaps only when the
 * top panel is touched, and falls back within 3 seconds; back then returns to the menu.
 */
package com.obtavo.smallbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixrovo.cloudbird.help.HelpScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.SpriteEx;

import org.junit.Test;

public class HelpLayerTest extends GameHarness {
	@Test
	public void tappingThePanelFlapsTheBirdWhichFallsBackWithinTheGuide() {
		start();
		press(sprite("help_"));
		assertTrue(Director.getInstance().getRunningScene() instanceof HelpScene);
		SpriteEx bird = sprite("bird_");
		SpriteEx guide = sprite("help_guide");
		// The bird's centre when its bottom edge meets the guide's bottom edge.
		float floor = guide.getPositionY() - guide.getHeight() / 2 + bird.getHeight() / 2;
		idle(2);
		assertEquals(floor, bird.getPositionY(), 0.01);

		// A touch on the bird itself does not flap it.
		touch(bird.getPositionX(), bird.getPositionY());
		idle(0.2);
		assertEquals(floor, bird.getPositionY(), 0.01);

		press(sprite("help_panel_top"));
		assertEquals("bird_1", name(bird));
		idle(0.2);
		assertTrue(bird.getPositionY() > floor);
		assertEquals("bird_0", name(bird));
		idle(3);
		assertEquals(floor, bird.getPositionY(), 0.01);

		back();
		// Back leaves help for the menu without finishing the activity.
		assertFalse(activity.isFinishing());
		assertNotNull(sprite("play_"));
	}
}
