/*
 * Drives CloudBirdActivity through GameHarness under Robolectric. Startup shows the loading scene
 * and then the menu, the menu items show their pressed drawable and open a game or help, and
 * sounds and one-at-a-time music go through the activity's players.
 */
package com.obtavo.smallbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixrovo.cloudbird.config.GameState;
import com.ixrovo.cloudbird.config.Textures;
import com.ixrovo.cloudbird.help.HelpScene;
import com.ixrovo.cloudbird.loading.LoadingScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYPoint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

public class CloudBirdActivityTest extends GameHarness {
	@Test
	public void startShowsLoadingThenTheMenuWithTheBestScoreRead() {
		// Stored before create, so onCreate reads it into GameState.bestScore.
		RuntimeEnvironment.getApplication().getSharedPreferences("CloudBird", 0).edit().putInt("maxScore", 777).commit();
		// The activity is only created, not started, so the posted texture load has not run and
		// the loading scene still shows.
		controller = Robolectric.buildActivity(CloudBirdActivity.class).create();
		activity = controller.get();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof WYGLSurfaceView);
		assertTrue(Director.getInstance().getRunningScene() instanceof LoadingScene);
		assertEquals(777, GameState.bestScore);

		controller.start().resume().visible();
		// Lets the posted runnable load the textures and switch to the menu.
		idle(0.1);
		assertNotNull(sprite("play_"));
		assertNotNull(sprite("help_"));
		assertTrue(Textures.groundTexture.getWidth() >= Director.getInstance().getWindowSize().width);
	}

	@Test
	public void menuItemsShowPressedThenStartAGameOrOpenHelp() {
		start();
		SpriteEx play = sprite("play_");
		WYPoint origin = play.getOrigin();
		// Engine y grows upward and view y downward, so the sprite's centre is flipped against the
		// window height.
		float viewY = Director.getInstance().getWindowSize().height - origin.y - play.getHeight() / 2;
		long now = SystemClock.uptimeMillis();
		activity.findViewById(android.R.id.content).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, origin.x + play.getWidth() / 2, viewY, 0));
		// While the finger is down, the item shows its pressed drawable, play_2.
		assertEquals("play_2", name(play));
		activity.findViewById(android.R.id.content).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, origin.x + play.getWidth() / 2, viewY, 0));
		// Lifting over the item runs playGame, so a PlayLayer is in the running scene.
		assertNotNull(playLayer());

		activity.goToMenu();
		press(sprite("help_"));
		assertTrue(Director.getInstance().getRunningScene() instanceof HelpScene);
	}

	@Test
	public void soundsPlayAndOneTrackPlaysAtATime() {
		start();
		for (int sound = 1; sound <= 5; sound++) {
			activity.playSound(sound);
			// Sound n plays resource soundn, the 1-based mapping.
			assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(raw("sound" + sound)));
		}
		activity.playMusic(3, true);
		MediaPlayer first = activity.music;
		assertEquals(raw("music3"), shadowOf(first).getSourceResId());
		assertTrue(first.isPlaying() && first.isLooping());

		activity.playMusic(10, false);
		// Starting a second track leaves the first released, in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		MediaPlayer second = activity.music;
		assertEquals(raw("music10"), shadowOf(second).getSourceResId());
		assertTrue(second.isPlaying());
		assertFalse(second.isLooping());

		activity.stopMusic();
		// stopMusic releases the remaining track too.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}
}
