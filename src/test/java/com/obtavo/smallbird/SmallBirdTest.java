/*
 * Robolectric tests of the SmallBird activity: how it loads and saves its settings in the
 * GeiliBird_Setting preferences, and how it lays out and switches its screens. Each test builds
 * its own activity through start(), and settings() opens the same preference file, so a test can
 * seed values before launch or read back what the activity wrote. The screen helper checks that a
 * root holds exactly its view and then an AdView, and returns that AdView, so a test can use
 * assertSame to show that one ad moves from screen to screen. GameConfig's static fields are read
 * and set directly, because the activity keeps its loaded settings there.
 */
package com.obtavo.smallbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs on the JVM with Robolectric's Android shadows, so activities, dialogs and preferences work
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallBirdTest {
	private static SharedPreferences settings() {
		// Mode 0 is MODE_PRIVATE; the first test shows that the activity reads its settings from
		// this file.
		return RuntimeEnvironment.getApplication().getSharedPreferences("GeiliBird_Setting", 0);
	}

	private static SmallBird start() {
		// setup() drives the activity through create, start and resume, so its screen is built
		// before get() returns it.
		return Robolectric.buildActivity(SmallBird.class).setup().get();
	}

	/** The screen's root, holding its view and then the ad, sized from the screen height. */
	private static View screen(SmallBird activity, int rootId, Class<?> viewType) {
		ViewGroup root = (ViewGroup) activity.findViewById(rootId);
		assertEquals(2, root.getChildCount());
		assertTrue(viewType.isInstance(root.getChildAt(0)));
		AbsoluteLayout.LayoutParams ad = (AbsoluteLayout.LayoutParams) root.getChildAt(1).getLayoutParams();
		assertTrue(root.getChildAt(1) instanceof AdView);
		// With the screenHeight of 320 asserted in the first test, the ad must be 330 pixels wide.
		assertEquals(GameConfig.screenHeight + 10, ad.width);
		assertEquals(51, ad.height);
		// The ad is returned rather than the screen's view so callers can compare it by identity
		// across screen changes.
		return root.getChildAt(1);
	}

	@Test
	public void startReadsTheSettingsAndShowsTheMainViewUnderTheAd() {
		// The values are committed before start() so that the activity's launch reads them.
		settings().edit().putString("music", "3").putBoolean("sound", false).putLong("highscore", 99)
				.putString("recorder", "Ann").putInt("helpcountnew", 4).commit();
		SmallBird activity = start();
		assertEquals("3", GameConfig.music);
		assertFalse(GameConfig.sound);
		assertEquals(99, GameConfig.highScore);
		assertEquals("Ann", GameConfig.recorder);
		assertEquals(4, GameConfig.helpCount);
		assertEquals(320, GameConfig.screenHeight);
		screen(activity, R.id.linerlayout, MainView.class);
	}

	@Test
	public void screensChangeWithTheAdAndTheRecordScreenKeepsTheOutgoingView() {
		SmallBird activity = start();
		View ad = screen(activity, R.id.linerlayout, MainView.class);
		activity.showStartView();
		// The start screen is checked only as the content frame's first child, not through the
		// root-and-ad helper.
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof StartView);
		activity.showMainView();
		// assertSame proves that the ad view is reused when the main screen comes back, not built
		// anew.
		assertSame(ad, screen(activity, R.id.linerlayout, MainView.class));
		activity.showFailView();
		assertSame(ad, screen(activity, R.id.fail, FailView.class));

		// The outgoing screen is captured here because showRecordView should keep it in
		// previousView rather than drop it.
		GameScene outgoing = activity.currentView;
		activity.showRecordView();
		assertSame(ad, screen(activity, R.id.record, RecordView.class));
		assertSame(outgoing, activity.previousView);
		activity.releasePreviousView();
		// Releasing must clear the kept view's background as well as the reference to it.
		assertNull(outgoing.getBackground());
		assertNull(activity.previousView);
	}

	@Test
	public void theNameAskedForIsCappedAndStoredAsTheRecorder() {
		SmallBird activity = start();
		activity.askUserName();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		// Twelve letters go in, so the check below shows the name cut to its first ten,
		// "ABCDEFGHIJ".
		input.setText("ABCDEFGHIJKL");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the button click posted to the main looper before the result is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ABCDEFGHIJ", GameConfig.recorder);
		assertEquals("ABCDEFGHIJ", settings().getString("recorder", ""));
	}

	@Test
	public void highScoreHelpCountAndSoundArePersisted() {
		SmallBird activity = start();
		// saveHighScore writes the value held in GameConfig, so the test sets the static directly.
		GameConfig.highScore = 1234;
		activity.saveHighScore();
		activity.incrementHelpCount();
		// Two increments must leave 2 stored, so the count is expected to start from nothing in
		// this test.
		activity.incrementHelpCount();
		activity.saveSound(false);
		assertEquals(1234, settings().getLong("highscore", 0));
		assertEquals(2, settings().getInt("helpcountnew", 0));
		assertFalse(settings().getBoolean("sound", true));
	}

	@Test
	public void theFirstBackPressAndSearchAreConsumed() {
		SmallBird activity = start();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A full back press, down then up, must leave the activity running.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		// True from onKeyDown means the search key is handled and goes no further.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
	}
}
