/*
 * Plays whole games through GameHarness and checks the play layer as a player sees it. It covers
 * the bird's entry, flap and fall, hits, pickups, revival with coins, stages, the pause menu, the
 * game-over board with the stored best, and submitting. Pickups are found by tags above 300 and
 * retagged to force a kind, while calm holds the bird and stops what comes in.
 */
package com.obtavo.smallbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.ixrovo.cloudbird.config.GameState;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.particle.ParticleSystem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlayLayerTest extends GameHarness {
	private static Node withTag(int tag) {
		for (Node node : nodes()) {
			if (node.getTag() == tag) {
				return node;
			}
		}
		return null;
	}

	private static Node pickup() {
		for (Node node : nodes()) {
			// Tags above 300 mark pickups, the same rule calm uses.
			if (node.getTag() > 300) {
				return node;
			}
		}
		return null;
	}

	private static boolean hasParticles() {
		for (Node node : nodes()) {
			if (node instanceof ParticleSystem) {
				return true;
			}
		}
		return false;
	}

	/** Waits, calm, for the next pickup, makes it the given kind, and lets it reach the bird. */
	private void pickUp(int tag) {
		// Waits up to 16 seconds for a pickup to appear, with pickups left moving.
		assertTrue(fly(16, calm(true), () -> pickup() != null));
		// Retagging before it reaches the bird decides which kind it acts as.
		pickup().setTag(tag);
		// Done once no node carries the tag within 3 seconds.
		assertTrue(fly(3, calm(true), () -> withTag(tag) == null));
	}

	@Test
	public void theBirdGlidesInFlapsOnATouchAndFallsOutOfTheBand() {
		start();
		press(sprite("play_"));
		SpriteEx bird = sprite("bird_");
		// The bird starts left of the screen and glides in to a third of the window width in about
		// 1.1 seconds.
		assertTrue(bird.getPositionX() < 0);
		assertEquals(raw("music1"), shadowOf(activity.music).getSourceResId());
		idle(1.1);
		assertEquals(Director.getInstance().getWindowSize().width / 3, bird.getPositionX(), 0.01);

		float height = bird.getPositionY();
		touch(100, 100);
		assertEquals("bird_1", name(bird));
		idle(0.15);
		assertTrue(bird.getPositionY() > height);
		assertEquals("bird_0", name(bird));

		// With no further touches, the bird falls out within 3 seconds: it is removed, the coin
		// box and three coins show, and the music stops.
		idle(3);
		assertNull(sprite("bird_"));
		assertNotNull(sprite("coin_box"));
		assertEquals(3, sprites("coin_0").size());
		assertNull(activity.music);
	}

	@Test
	public void aHitHidesAFollowerAndTheHitBelowZeroLivesEndsTheGame() {
		start();
		play();
		SpriteEx follower = sprite("follower_");
		assertTrue(follower.isVisible());
		// Moves the bird to the height of the nearest enemy ahead of it (one no more than 20 left
		// of the bird), so it is hit on purpose.
		Runnable steer = () -> {
			SpriteEx bird = sprite("bird_");
			SpriteEx next = null;
			for (SpriteEx enemy : sprites("enemy_")) {
				if (enemy.getPositionX() > bird.getPositionX() - 20 && (next == null || enemy.getPositionX() < next.getPositionX())) {
					next = enemy;
				}
			}
			if (next != null) {
				bird.setPosition(bird.getPositionX(), next.getPositionY());
			}
		};
		// The first hit hides a follower and plays sound 2, but the bird flies on.
		assertTrue(fly(5, steer, () -> !follower.isVisible()));
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(raw("sound2")));
		assertNotNull(sprite("bird_"));
		assertNull(sprite("coin_box"));

		// Further hits end the game with sound 3 and the coin box.
		assertTrue(fly(10, steer, () -> sprite("coin_box") != null));
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(raw("sound3")));
	}

	@Test
	public void pickupsGiveALifePowerAndAShield() {
		start();
		play();
		pickUp(301);
		assertEquals(2, visibleFollowers());

		// Tag 303 brings a third follower, particles, an even bird frame and a non-looping track.
		pickUp(303);
		assertEquals(3, visibleFollowers());
		assertTrue(hasParticles());
		assertTrue(name(sprite("bird_")).matches("bird_(2|4|6|8|10|12)"));
		assertFalse(activity.music.isLooping());
		SpriteEx enemy = sprites("enemy_").get(0);
		// Only this enemy moves again; the bird is held on its line until the enemy is knocked
		// away and turns.
		enemy.resumeAllActions();
		int score = GameState.currentScore;
		fly(3, holdBirdAt(enemy.getPositionY()), () -> enemy.getRotation() != 0);
		assertTrue(GameState.currentScore - score >= 100);
		fly(0.5, holdBirdAt(Director.getInstance().getWindowSize().height / 2));
		SpriteEx bird = sprite("bird_");
		assertTrue(Math.hypot(enemy.getPositionX() - bird.getPositionX(), enemy.getPositionY() - bird.getPositionY()) > 100);

		// Ten calm seconds end the particles.
		fly(10, calm(false));
		assertFalse(hasParticles());
		score = GameState.currentScore;
		pickUp(301);
		assertTrue(hasParticles());
		assertTrue(GameState.currentScore - score >= 2000);
		assertNotNull(sprite("popup_9"));

		fly(11, calm(false));
		pickUp(304);
		assertNotNull(sprite("shield_"));
		// Tag 304 shows a shield that is gone after 9.5 calm seconds, while the bird lives on.
		fly(9.5, calm(false));
		assertNull(sprite("shield_"));
		assertNotNull(sprite("bird_"));
	}

	@Test
	public void aShieldedFallAndTwoQuickCoinTapsGiveOneRevivedBirdThatFliesOn() {
		start();
		play();
		boolean revived = false;
		// Revival does not happen on every try, so up to 40 rounds are played, each going through
		// the board and again when it fails.
		for (int i = 0; i < 40 && !revived; i++) {
			pickUp(304);
			assertNotNull(sprite("shield_"));
			assertTrue(fly(5, () -> { }, () -> sprite("coin_0") != null));
			press(sprites("coin_0").get(0));
			press(sprites("coin_0").get(0));
			// award_0 showing marks a revival: one coin turns to coin_1, and within 3 seconds one
			// bird flies again.
			revived = sprite("award_0") != null;
			if (revived) {
				assertEquals(1, sprites("coin_1").size());
				assertEquals(1, sprites("award_").size());
				idle(3);
				assertEquals(1, sprites("bird_").size());
				fly(2, calm(false));
				assertNotNull(sprite("bird_"));
			} else {
				toBoard();
				press(sprite("again_"));
				idle(1.1);
			}
		}
		assertTrue(revived);
	}

	private static int visibleFollowers() {
		int visible = 0;
		for (SpriteEx follower : sprites("follower_")) {
			// Only followers tagged 0 and visible are counted.
			visible += follower.getTag() == 0 && follower.isVisible() ? 1 : 0;
		}
		return visible;
	}

	@Test
	public void stagesChangeTheSceneryAndEvenStagesTheTrackAndBonus() {
		start();
		play();
		assertNotNull(sprite("background_0"));
		// By 15.5 seconds, the second stage shows a new background, plant and cloud but keeps
		// track 1.
		fly(15.5, calm(false));
		assertNotNull(sprite("background_1"));
		assertNotNull(sprite("plant_1"));
		assertNotNull(sprite("cloud_2"));
		assertEquals(raw("music1"), shadowOf(activity.music).getSourceResId());

		// The next stage, by 30 seconds, shows popup_8 and switches to looping track 2; a label
		// shows GameState.currentScore.
		fly(14.5, calm(false), () -> sprite("popup_8") != null);
		assertNotNull(sprite("popup_8"));
		assertEquals(raw("music2"), shadowOf(activity.music).getSourceResId());
		assertTrue(activity.music.isLooping());
		assertTrue(GameState.currentScore > 1500);
		assertTrue(labels().contains(String.valueOf(GameState.currentScore)));
	}

	@Test
	public void pauseOffersResumeNewGameAndTheMainMenu() {
		start();
		play();
		press(sprite("pause"));
		assertNotNull(sprite("resume_"));
		// Pausing stops the music and freezes the bird.
		assertNull(activity.music);
		float height = sprite("bird_").getPositionY();
		idle(0.5);
		assertEquals(height, sprite("bird_").getPositionY(), 0);

		press(sprite("resume_"));
		assertNull(sprite("resume_"));
		assertTrue(activity.music.isPlaying());
		idle(0.2);
		assertTrue(sprite("bird_").getPositionY() < height);

		// Back during play opens the pause menu instead of finishing.
		back();
		assertFalse(activity.isFinishing());
		press(sprite("newgame_"));
		assertNull(sprite("newgame_"));
		assertTrue(sprite("bird_").getPositionX() < 0);

		idle(1.1);
		back();
		press(sprite("mainmenu_"));
		assertNotNull(sprite("play_"));
		assertNull(playLayer());
	}

	@Test
	public void gameOverShowsTheBoardKeepsTheBestAndPlaysAgain() {
		// A stored best of 5, which this run's score replaces.
		RuntimeEnvironment.getApplication().getSharedPreferences("CloudBird", 0).edit().putInt("maxScore", 5).commit();
		start();
		play();
		assertTrue(fly(5, () -> { }, () -> sprite("coin_0") != null));
		// The second of the three coins; a tap turns it to coin_1.
		SpriteEx coin = sprites("coin_0").get(1);
		press(coin);
		assertEquals("coin_1", name(coin));
		idle(3);
		toBoard();
		int score = GameState.currentScore;
		assertTrue(labels().contains("Your Score: " + score));
		assertTrue(labels().contains("Your Best: " + score));

		// Destroying the activity and zeroing the field shows that the new best was written to the
		// preferences.
		controller.pause().stop().destroy();
		GameState.bestScore = 0;
		start();
		assertEquals(score, GameState.bestScore);

		play();
		toBoard();
		press(sprite("again_"));
		assertNull(sprite("board"));
		assertTrue(sprite("bird_").getPositionX() < 0);
		toBoard();
		press(sprite("menu_"));
		assertNotNull(sprite("play_"));
	}

	@Test
	public void aScoreBelowTheBestLeavesTheBest() {
		// A stored best above this run's score stays on the board and in the preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("CloudBird", 0).edit().putInt("maxScore", 999999).commit();
		start();
		play();
		toBoard();
		assertTrue(labels().contains("Your Best: 999999"));
		assertEquals(999999, activity.getSharedPreferences("CloudBird", 0).getInt("maxScore", 0));
	}

	@Test
	public void submitSendsTheBestScoreToTheLeaderboard() {
		start();
		play();
		toBoard();
		// The board's submit sends the best score, and the latest dialog shows it.
		press(sprite("submit"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains(String.valueOf(GameState.bestScore)));
	}
}
