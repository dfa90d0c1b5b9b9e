/*
 * Hosts the bird game on the engine's GL view. onCreate sets a full-screen landscape window, shows
 * a loading scene, reads the best score, starts the leaderboard and loads the sounds. On a later
 * turn of the main looper it fills Textures and switches to a menu, whose two items reach playGame
 * and showHelp by method name, each replacing the running scene. Scenes call back through instance
 * for sounds, the single music player, saving and submitting; onDestroy releases both players and
 * ends the director.
 */
package com.obtavo.smallbird;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.ixrovo.cloudbird.config.GameState;
import com.ixrovo.cloudbird.config.Textures;
import com.ixrovo.cloudbird.help.HelpScene;
import com.ixrovo.cloudbird.loading.LoadingScene;
import com.ixrovo.cloudbird.play.PlayLayer;
import com.ixrovo.social.LeaderboardFacade;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/**
 * The bird game's activity: the engine's view, the scenes, sound and music, the best score and the
 * leaderboard. The scenes reach it through instance.
 */
public class CloudBirdActivity extends Activity {
	/**
	 * Set first in onCreate, so it points at the most recently created activity.
	 */
	public static CloudBirdActivity instance;
	private static final String LEADERBOARD = "CloudBird";
	/** playSound(n) plays SOUNDS[n - 1], playMusic(n, loop) MUSIC[n - 1]. */
	private static final int[] SOUNDS = { R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5 };
	/**
	 * Track numbers run from 1: playMusic(10, ...) loads MUSIC[9], and 0 or 11 is out of range.
	 */
	private static final int[] MUSIC = { R.raw.music1, R.raw.music2, R.raw.music3, R.raw.music4, R.raw.music5,
			R.raw.music6, R.raw.music7, R.raw.music8, R.raw.music9, R.raw.music10 };
	private SharedPreferences settings;
	private LeaderboardFacade leaderboard;
	/**
	 * It has as many streams as SOUNDS has entries, so all five sounds can play together.
	 */
	SoundPool soundPool;
	/**
	 * soundIds[i] is the pool's id for SOUNDS[i], so playSound(n) looks up soundIds[n - 1].
	 */
	private int[] soundIds = new int[SOUNDS.length];
	/**
	 * Null when no track is loaded; only playMusic sets it and only stopMusic clears it.
	 */
	MediaPlayer music;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		WYGLSurfaceView view = new WYGLSurfaceView(this);
		setContentView(view);
		// The director must be attached to the view before it can run a scene.
		Director.getInstance().attachInView(view);
		Director.getInstance().runWithScene(new LoadingScene());

		settings = getSharedPreferences("CloudBird", MODE_PRIVATE);
		// 0 when no best score has been stored yet.
		GameState.bestScore = settings.getInt("maxScore", 0);
		leaderboard = new LeaderboardFacade(this);
		leaderboard.init();
		soundPool = new SoundPool(SOUNDS.length, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < SOUNDS.length; i++) {
			// load returns an id at once while the sound loads in the background; priority 1.
			soundIds[i] = soundPool.load(this, SOUNDS[i], 1);
		}
		// The textures load once the loading scene is up, then the menu replaces it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// Textures must be filled before goToMenu, since the menu and the scenes after it
				// read them.
				loadTextures();
				goToMenu();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Music is stopped and released first, then the sound pool, and the director is ended
		// before the activity's own teardown.
		stopMusic();
		soundPool.release();
		Director.getInstance().end();
		super.onDestroy();
	}

	private void loadTextures() {
		// textures(prefix, n) loads prefix0 to prefix(n-1), so this loads bird_0 through bird_13.
		Textures.birdFrames = textures("bird_", 14);
		Textures.followerFrames = textures("follower_", 2);
		Textures.featherTextures = textures("feather_", 1);
		Textures.scoreTextures = textures("popup_", 10);
		Textures.backgroundTextures = textures("background_", 8);
		Textures.firstCloudTexture = texture("cloud_0");
		Textures.secondCloudTexture = texture("cloud_1");
		Textures.thirdCloudTexture = texture("cloud_2");
		Textures.groundTexture = texture("ground");
		Textures.plantTextures = textures("plant_", 2);
		Textures.enemyTextures = textures("enemy_", 8);
		Textures.powerTextures = textures("power_", 2);
		Textures.shieldItemTextures = textures("shield_item_", 2);
		Textures.shieldTextures = textures("shield_", 4);
		Textures.awardTextures = textures("award_", 3);
		Textures.coinBoxTexture = texture("coin_box");
		Textures.coinTextures = textures("coin_", 2);
		Textures.gameOverTexture = texture("board");
		Textures.pauseTexture = texture("pause");
		Textures.helpBackground = texture("help_background");
		Textures.helpPanelTop = texture("help_panel_top");
		Textures.helpPanelBottom = texture("help_panel_bottom");
		Textures.helpGuide = texture("help_guide");
	}

	private Texture2D texture(String name) {
		// The drawable is looked up by name at runtime, so a renamed drawable is not caught at
		// compile time.
		return Texture2D.makePNG(getResources().getIdentifier(name, "drawable", getPackageName()));
	}

	private Texture2D[] textures(String prefix, int count) {
		Texture2D[] textures = new Texture2D[count];
		for (int i = 0; i < count; i++) {
			textures[i] = texture(prefix + i);
		}
		return textures;
	}

	public void goToMenu() {
		WYSize win = Director.getInstance().getWindowSize();
		// Each item has a normal and a pressed drawable. The selectors name playGame and showHelp
		// as strings, so a renamed method must be matched here.
		Menu menu = Menu.make(
				MenuItemSprite.make(R.drawable.play_1, R.drawable.play_2, new TargetSelector(this, "playGame", null)),
				MenuItemSprite.make(R.drawable.help_1, R.drawable.help_2, new TargetSelector(this, "showHelp", null)));
		menu.alignItemsVertically();
		menu.setPosition(win.width / 2.F, win.height / 2.F);
		Scene scene = new Scene();
		scene.addChild(menu);
		Director.getInstance().replaceScene(scene);
	}

	public void playGame() {
		// A new scene and PlayLayer on each call, so every game starts from a fresh layer.
		Scene scene = new Scene();
		scene.addChild(new PlayLayer());
		Director.getInstance().replaceScene(scene);
	}

	public void showHelp() {
		Director.getInstance().replaceScene(new HelpScene());
	}

	public void playSound(int sound) {
		// Both volumes 1, priority 0, no loop, normal rate.
		soundPool.play(soundIds[sound - 1], 1, 1, 0, 0, 1);
	}

	/** One track at a time: the one playing stops first. */
	public void playMusic(int track, boolean loop) {
		// Releasing the old player first keeps at most one track alive.
		stopMusic();
		music = MediaPlayer.create(this, MUSIC[track - 1]);
		music.setLooping(loop);
		music.start();
	}

	public void stopMusic() {
		if (music != null) {
			music.stop();
			music.release();
			// Clearing the field makes a second call do nothing.
			music = null;
		}
	}

	public void saveMaxScore(int score) {
		// Writes whatever score it is given, without comparing it with the stored one; commit
		// writes at once.
		settings.edit().putInt("maxScore", score).commit();
	}

	/** Submits the best score, which also shows the leaderboard. */
	public void onPressDown() {
		leaderboard.submitScore(LEADERBOARD, GameState.bestScore);
	}

	/** Called as the play scene stops for the pause menu or the game-over board; no file tells more. */
	public void clearScene() {
	}

	/** Called as play resumes or starts again; no file tells more. */
	public void resetScene() {
	}

	/** Called with the game-over board; no file tells more. */
	public void startNewGame() {
	}
}
