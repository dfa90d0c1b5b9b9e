/*
 * Submits two scores to one board under Robolectric and reads the latest alert dialog, which is
 * titled with the board's name.
 */
package com.ixrovo.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardFacadeTest {
	@Test
	public void submittedScoresShowOnTheirLeaderboardBestFirst() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LeaderboardFacade facade = new LeaderboardFacade(activity);
		facade.init();
		facade.submitScore("facade-test", 120);
		facade.submitScore("facade-test", 4321);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("facade-test", shadowOf(dialog).getTitle().toString());
		// The later, higher score comes first; entries are numbered from 1 and joined by newlines.
		assertEquals("1. 4321\n2. 120", shadowOf(dialog).getMessage().toString());
	}
}
