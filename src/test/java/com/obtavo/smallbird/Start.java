/*
 * Starts the activity named by the activity system property under Robolectric, lets a second of
 * simulated time pass, and prints its view tree. For CloudBirdActivity it also prints the engine's
 * running scene as a node tree. The two print overloads both recurse depth-first, each level
 * indented two more spaces, and put size, position, colour, texture or text on each line as the
 * node offers them.
 */
package com.obtavo.smallbird;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.SpriteEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts one activity under Robolectric, as the README says, and prints what its screen then shows:
 * mvn -q test -Dtest=Start -Dactivity=CloudBirdActivity (or SmallBird, SettingActivity). Surefire's
 * test names leave it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// The host's part: Robolectric's MediaPlayer plays what it is told of.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// With no -Dactivity the run falls back to CloudBirdActivity.
		String name = System.getProperty("activity", "CloudBirdActivity");
		// An unknown name fails the run with ClassNotFoundException, and a class that is not an
		// Activity fails it with ClassCastException from asSubclass.
		Class<? extends Activity> type = Class.forName("com.obtavo.smallbird." + name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		// Advances the main looper's clock by one second, running work posted within it; the
		// Director's 16 ms frame loop thus runs about 62 frames, at 16, 32 and so on up to 992 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println(name + " shows:");
		print(activity.getWindow().getDecorView(), "  ");
		// Director is a single shared instance, so the scene printed is whichever one the activity
		// last ran.
		if (activity instanceof CloudBirdActivity) {
			System.out.println("The engine's running scene:");
			print(Director.getInstance().getRunningScene(), "  ");
		}
	}

	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		// Views without an id have -1, so only positive ids are looked up and printed by their
		// resource entry name.
		if (view.getId() > 0) {
			line += " @id/" + view.getResources().getResourceEntryName(view.getId());
		}
		// Width and height are those after layout, so views that were never laid out print 0x0.
		line += " " + view.getWidth() + "x" + view.getHeight();
		if (view.getBackground() instanceof ColorDrawable) {
			// Prints the ARGB colour as eight hex digits; opaque grey, 0xFF888888, prints as
			// "#FF888888".
			line += String.format(" colour #%08X", ((ColorDrawable) view.getBackground()).getColor());
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		System.out.println(line);
		// The instanceof check is part of the loop condition, so a view that is not a group prints
		// no children.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}

	private static void print(Node node, String indent) {
		// Positions are in engine coordinates, with y growing upward, and width and height are
		// unscaled.
		String line = indent + node.getClass().getSimpleName() + " at (" + node.getPositionX() + ", "
				+ node.getPositionY() + ") " + node.getWidth() + "x" + node.getHeight();
		if (node instanceof SpriteEx) {
			Resources resources = Director.getInstance().getContext().getResources();
			// The sprite's texture is named by the entry name of the resource it was made from.
			line += " " + resources.getResourceEntryName(((SpriteEx) node).getTexture().getResourceId());
		}
		if (node instanceof Label) {
			line += " \"" + ((Label) node).getText() + "\"";
		}
		// The word hidden marks nodes whose own visibility is off; their children are still
		// printed.
		System.out.println(line + (node.isVisible() ? "" : " hidden"));
		for (Node child : node.getChildren()) {
			print(child, indent + "  ");
		}
	}
}
