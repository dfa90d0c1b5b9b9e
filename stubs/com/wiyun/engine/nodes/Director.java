/*
 * Stand-in for the WiEngine engine's director: runs one scene in the engine's view, with a frame
 * loop on the main Looper that fires the scheduler's timers and steps the scene's actions, and hands
 * the view's touches and keys to the scene. No rendering.
 */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

public final class Director {
	private static final Director instance = new Director();
	private static final long FRAME_MILLIS = 16;
	private Context context;
	private Handler handler;
	private long lastFrame;
	private Scene runningScene;
	private MenuItemSprite pressedItem;

	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000F;
			lastFrame = now;
			Scheduler.getInstance().tick(dt);
			for (Node node : nodes()) {
				node.stepActions(dt);
			}
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public static Director getInstance() {
		return instance;
	}

	/** Starts the engine anew in the view: no scene, no timers. */
	public void attachInView(View view) {
		end();
		context = view.getContext();
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public void end() {
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
		if (runningScene != null) {
			runningScene.onExit();
		}
		runningScene = null;
		pressedItem = null;
		Scheduler.getInstance().unscheduleAll();
	}

	public Context getContext() {
		return context;
	}

	public WYSize getWindowSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return WYSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	/** View coordinates, y growing downward, to the engine's, y growing upward. */
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, getWindowSize().height - y);
	}

	public void runWithScene(Scene scene) {
		replaceScene(scene);
	}

	public void replaceScene(Scene scene) {
		if (runningScene != null) {
			runningScene.onExit();
		}
		runningScene = scene;
		pressedItem = null;
		scene.onEnter();
	}

	public Scene getRunningScene() {
		return runningScene;
	}

	private List<Node> nodes() {
		List<Node> nodes = new ArrayList<Node>();
		if (runningScene != null) {
			runningScene.collect(nodes);
		}
		return nodes;
	}

	/** Menu items and buttons first, then the touch-enabled layers, the topmost first. */
	public boolean dispatchTouch(MotionEvent event) {
		WYPoint point = convertToGL(event.getX(), event.getY());
		List<Node> nodes = nodes();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = nodes.size() - 1; i >= 0; i--) {
				if (nodes.get(i) instanceof MenuItemSprite && nodes.get(i).isShown() && contains(nodes.get(i), point)) {
					pressedItem = (MenuItemSprite) nodes.get(i);
					pressedItem.setSelected(true);
					return true;
				}
			}
			for (int i = nodes.size() - 1; i >= 0; i--) {
				if (nodes.get(i) instanceof Layer && ((Layer) nodes.get(i)).isTouchEnabled()
						&& ((Layer) nodes.get(i)).wyTouchesBegan(event)) {
					return true;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && pressedItem != null) {
			MenuItemSprite item = pressedItem;
			pressedItem = null;
			item.setSelected(false);
			if (contains(item, point)) {
				item.activate();
			}
		}
		return true;
	}

	/** To the key-enabled layers, the topmost first; false when none takes the key. */
	public boolean dispatchKey(KeyEvent event) {
		List<Node> nodes = nodes();
		for (int i = nodes.size() - 1; i >= 0; i--) {
			if (nodes.get(i) instanceof Layer && ((Layer) nodes.get(i)).isKeyEnabled()
					&& ((Layer) nodes.get(i)).wyKeyDown(event)) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(Node node, WYPoint point) {
		WYSize size = WYSize.make(node.getWidth() * node.getScale(), node.getHeight() * node.getScale());
		return WYRect.make(node.getOrigin(), size).containsPoint(point);
	}
}
