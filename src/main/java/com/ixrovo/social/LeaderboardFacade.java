package com.ixrovo.social;

import android.content.Context;

/**
 * Ties a SocialService to one Context and forwards each call with that context. The service is
 * always a PapayaSocialService; init passes the context to its initialize method.
 */
public final class LeaderboardFacade {
	private SocialService service;
	private Context context;
	
	public LeaderboardFacade(Context context) {
		this.context = context;
		service = new PapayaSocialService();
	}
	
	public void init() {
		service.initialize(context);
	}
	
	public void showLeaderboard(String leaderboardId) {
		service.showLeaderboard(context, leaderboardId);
	}
	
	public void submitScore(String leaderboardId, long score) {
		service.submitScore(context, leaderboardId, score);
	}
}
