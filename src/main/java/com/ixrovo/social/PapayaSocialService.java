/*
 * Implements SocialService by calling the static PPYSocial methods of the Papaya SDK with a config
 * from PapayaConfig.
 */
package com.ixrovo.social;

import android.content.Context;

import com.papaya.social.PPYSocial;

public final class PapayaSocialService implements SocialService{
	@Override
	public void initialize(Context context) {
		PPYSocial.initWithConfig(context, new PapayaConfig(this));
	}
	
	@Override
	public void showLeaderboard(Context context, String leaderboardId) {
		PPYSocial.showLeaderboard(context, leaderboardId, true);
	}
	
	@Override
	public void submitScore(Context context, String leaderboardId, long highScore) {
		// The long score is narrowed to int, so values outside the int range wrap around.
		// Submitting also opens the leaderboard.
		PPYSocial.setScore(context, (int)highScore, leaderboardId);
		PPYSocial.showLeaderboard(context, leaderboardId, true);
	}

}
