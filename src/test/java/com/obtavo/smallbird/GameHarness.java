package com.obtavo.smallbird;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrovo.cloudbird.play.PlayLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.types.WYPoint;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives CloudBirdActivity as a player would: touches and keys on the engine's view, and the main
 * looper's time. The host's part is here too: Robolectric's MediaPlayer is told of every track.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected ActivityController<CloudBirdActivity> controller;
	protected CloudBirdActivity activity;

	@Before
	public void host() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	protected CloudBirdActivity start() {
		controller = Robolectric.buildActivity(CloudBirdActivity.class).setup();
		activity = controller.get();
		idle(0.1);
		return activity;
	}

	protected void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** Idles in frames, calling the pilot before each, until done or the time is up; says if done. */
	protected boolean fly(double seconds, Runnable pilot, BooleanSupplier done) {
		for (int i = 0; i < seconds * 60; i++) {
			if (done.getAsBoolean()) {
				return true;
			}
			pilot.run();
			idle(1 / 60.0);
		}
		return done.getAsBoolean();
	}

	protected void fly(double seconds, Runnable pilot) {
		fly(seconds, pilot, () -> false);
	}

	/** A touch at engine coordinates, y growing upward. */
	protected void touch(float x, float y) {
		float viewY = Director.getInstance().getWindowSize().height - y;
		long now = SystemClock.uptimeMillis();
		activity.findViewById(android.R.id.content).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, viewY, 0));
		activity.findViewById(android.R.id.content).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, viewY, 0));
		idle(0.02);
	}

	protected void press(Node node) {
		WYPoint origin = node.getOrigin();
		touch(origin.x + node.getWidth() / 2, origin.y + node.getHeight() / 2);
	}

	protected void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0.02);
	}

	protected static List<Node> nodes() {
		List<Node> nodes = new ArrayList<Node>();
		collect(Director.getInstance().getRunningScene(), nodes);
		return nodes;
	}

	private static void collect(Node node, List<Node> nodes) {
		nodes.add(node);
		for (Node child : node.getChildren()) {
			collect(child, nodes);
		}
	}

	/** The sprites showing the drawables whose names start with the prefix. */
	protected static List<SpriteEx> sprites(String prefix) {
		List<SpriteEx> sprites = new ArrayList<SpriteEx>();
		for (Node node : nodes()) {
			if (node instanceof SpriteEx && name((SpriteEx) node).startsWith(prefix)) {
				sprites.add((SpriteEx) node);
			}
		}
		return sprites;
	}

	protected static SpriteEx sprite(String prefix) {
		List<SpriteEx> sprites = sprites(prefix);
		return sprites.isEmpty() ? null : sprites.get(0);
	}

	protected static String name(SpriteEx sprite) {
		return Director.getInstance().getContext().getResources().getResourceEntryName(sprite.getTexture().getResourceId());
	}

	protected static List<String> labels() {
		List<String> texts = new ArrayList<String>();
		for (Node node : nodes()) {
			if (node instanceof Label) {
				texts.add(((Label) node).getText());
			}
		}
		return texts;
	}

	protected static PlayLayer playLayer() {
		for (Node node : nodes()) {
			if (node instanceof PlayLayer) {
				return (PlayLayer) node;
			}
		}
		return null;
	}

	/** From the menu into a game, with the bird glided in. */
	protected void play() {
		press(sprite("play_"));
		idle(1.1);
	}

	/** Holds the bird at a height while the game runs. */
	protected Runnable holdBirdAt(final float y) {
		return new Runnable() {
			public void run() {
				SpriteEx bird = sprite("bird_");
				if (bird != null) {
					bird.setPosition(bird.getPositionX(), y);
				}
			}
		};
	}

	/** Holds the bird at mid height and stops the enemies, and pickups unless they are wanted, where they come in. */
	protected Runnable calm(final boolean pickups) {
		final Runnable hold = holdBirdAt(Director.getInstance().getWindowSize().height / 2);
		return new Runnable() {
			public void run() {
				hold.run();
				for (Node node : nodes()) {
					// Not one knocked away, which turns.
					if (node instanceof SpriteEx && node.getPositionX() > Director.getInstance().getWindowSize().width
							&& node.getRotation() == 0
							&& (name((SpriteEx) node).startsWith("enemy_") || !pickups && node.getTag() > 300)) {
						node.pauseAllActions();
					}
				}
			}
		};
	}

	/** Lets the bird fall, and touches a coin each time they come, until the game-over board shows. */
	protected void toBoard() {
		for (int i = 0; i < 20 && sprite("board") == null; i++) {
			fly(5, () -> { }, () -> sprite("coin_0") != null || sprite("board") != null);
			if (sprite("coin_0") != null) {
				press(sprite("coin_0"));
				idle(3);
			}
		}
	}

	protected static int raw(String name) {
		return Director.getInstance().getContext().getResources().getIdentifier(name, "raw", "com.obtavo.smallbird");
	}
}
