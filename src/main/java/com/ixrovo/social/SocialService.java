package com.ixrovo.social;

import android.content.Context;

/**
 * A contract for a social backend: set up with a Context, show a leaderboard by id, and submit a
 * score.
 */
public interface SocialService {
	public void initialize(Context context);
	
	public void showLeaderboard(Context context, String leaderboardId);
	
	public void submitScore(Context context, String leaderboardId, long score);
	
}
