/*
 * Checks that SettingActivity's spinner lists eight music choices, opens on the stored "music"
 * value, and stores a new choice under "music" in GeiliBird_Setting; its button finishes the
 * activity.
 */
package com.obtavo.smallbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	@Test
	public void theSpinnerShowsTheStoredMusicStoresTheChoiceAndTheButtonCloses() {
		SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("GeiliBird_Setting", 0);
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Spinner spinner = (Spinner) activity.findViewById(R.id.sp1);
		assertEquals(8, spinner.getCount());
		// With nothing stored, the first entry, "0-1", is selected.
		assertEquals("0-1", spinner.getItemAtPosition(0));
		assertEquals(0, spinner.getSelectedItemPosition());

		// A stored "4" shows as position 3 on the next launch.
		settings.edit().putString("music", "4").commit();
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		spinner = (Spinner) activity.findViewById(R.id.sp1);
		assertEquals(3, spinner.getSelectedItemPosition());
		spinner.setSelection(5);
		// The selection callback is posted to the main looper, so the looper must be idled before
		// the preference is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6", settings.getString("music", ""));

		activity.findViewById(R.id.b1).performClick();
		assertTrue(activity.isFinishing());
	}
}
