/*
 * Stand-in for the Papaya social service, which no registry serves: a leaderboard kept in this
 * process. It keeps the scores it is given, per leaderboard, and shows them in a dialog when asked.
 */
package com.papaya.social;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PPYSocial {
	private static Config config;
	private static final Map<String, List<Integer>> scores = new HashMap<String, List<Integer>>();

	/** The settings that the app hands to initWithConfig. */
	public abstract static class Config {
		public abstract String getApiKey();

		public abstract String getChinaApiKey();

		public abstract String getPreferredLanguage();

		public abstract PPYSNSRegion getSNSRegion();
	}

	public static void initWithConfig(Context context, Config settings) {
		config = settings;
	}

	public static void setScore(Context context, int score, String leaderboard) {
		checkInitialized();
		List<Integer> board = scores.get(leaderboard);
		if (board == null) {
			board = new ArrayList<Integer>();
			scores.put(leaderboard, board);
		}
		board.add(score);
		Collections.sort(board, Collections.reverseOrder());
	}

	/** The flag is the caller's; this stand-in has one board for everyone. */
	public static void showLeaderboard(Context context, String leaderboard, boolean flag) {
		checkInitialized();
		StringBuilder text = new StringBuilder();
		List<Integer> board = scores.get(leaderboard);
		for (int i = 0; board != null && i < board.size(); i++) {
			text.append(i + 1).append(". ").append(board.get(i)).append('\n');
		}
		new AlertDialog.Builder(context).setTitle(leaderboard).setMessage(text.toString().trim()).show();
	}

	private static void checkInitialized() {
		if (config == null) {
			throw new IllegalStateException("initWithConfig has not been called");
		}
	}
}
