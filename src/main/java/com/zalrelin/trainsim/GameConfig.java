/*
 * Keeps the game's progress and settings in the private SharedPreferences file "GameConfig", all
 * through static methods that share the one prefs field. initialize must be called first: it sets
 * prefs and GameInfo.context, and every other method except the four that return constants reads
 * prefs. Settings are single keys, read with a default and written with commit, which saves
 * synchronously. Each level's record is written as a string, and readUserScore finds these again
 * by scanning every key for the score_ prefix.
 */
package com.zalrelin.trainsim;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class GameConfig {
	private static final String SCORE = "score_";
	private static SharedPreferences prefs;

	public static void initialize(Context context) {
		GameInfo.context = context;
		prefs = context.getSharedPreferences("GameConfig", Context.MODE_PRIVATE);
	}

	/** Each level's record is kept as "rows,moves,seconds,score" under score_<level>. */
	public static UserScore readUserScore() {
		UserScore userScore = new UserScore();
		userScore.level = prefs.getInt("level", 1);
		userScore.finishLevel = prefs.getInt("finishLevel", 0);
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			if (entry.getKey().startsWith(SCORE)) {
				// Rebuilds the record from its parts: "4,90,100,14600" under score_2 gives level 2
				// the record {4, 90, 100, 14600}. A part that is not a number makes parseInt throw
				// NumberFormatException.
				String[] values = entry.getValue().toString().split(",");
				int[] record = new int[values.length];
				for (int i = 0; i < values.length; i++) {
					record[i] = Integer.parseInt(values[i]);
				}
				userScore.levelScores.put(Integer.parseInt(entry.getKey().substring(SCORE.length())), record);
			}
		}
		return userScore;
	}

	public static void writeUserScore(UserScore userScore) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("level", userScore.level);
		editor.putInt("finishLevel", userScore.finishLevel);
		for (Map.Entry<Integer, int[]> entry : userScore.levelScores.entrySet()) {
			int[] record = entry.getValue();
			// Every record needs at least four entries. Only levels in the map are written, and
			// any score_ key already saved stays as it is.
			editor.putString(SCORE + entry.getKey(), record[0] + "," + record[1] + "," + record[2] + "," + record[3]);
		}
		editor.commit();
	}

	public static int getGameMatrix() {
		return prefs.getInt("matrix", 3);
	}

	public static void setGameMatrix(int matrix) {
		prefs.edit().putInt("matrix", matrix).commit();
	}

	public static boolean getSoundMode() {
		return prefs.getBoolean("sound", true);
	}

	public static void setSoundMode(boolean on) {
		prefs.edit().putBoolean("sound", on).commit();
	}

	public static boolean getVibrationMode() {
		return prefs.getBoolean("vibration", true);
	}

	public static void setVibrationMode(boolean on) {
		prefs.edit().putBoolean("vibration", on).commit();
	}

	public static int getPlayCounts() {
		return prefs.getInt("playCounts", 0);
	}

	public static void setPlayCounts(int playCounts) {
		prefs.edit().putInt("playCounts", playCounts).commit();
	}

	/** True until the user has rated, except at the level where the user last said no. */
	public static boolean isShowRateDialog(int level) {
		return !prefs.getBoolean("rated", false) && prefs.getInt("rateRefusedLevel", 0) != level;
	}

	/**
	 * A refusal overwrites rateRefusedLevel, so only the latest refused level is skipped: refusing
	 * at 2 and then at 5 lets level 2 ask again.
	 */
	public static void setFinishRate(boolean rated, int level) {
		if (rated) {
			prefs.edit().putBoolean("rated", true).commit();
		} else {
			prefs.edit().putInt("rateRefusedLevel", level).commit();
		}
	}

	public static boolean isADShow() {
		return true;
	}

	public static boolean isShowAdmob() {
		return true;
	}

	public static String getAdmobId() {
		return "YOUR_ADMOB_BANNER_ID";
	}

	public static String getMarketDevName() {
		return "YOUR_MARKET_DEV_NAME";
	}
}
