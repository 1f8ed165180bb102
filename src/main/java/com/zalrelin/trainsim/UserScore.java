package com.zalrelin.trainsim;

import java.util.HashMap;

public class UserScore {
	public int level = 1;
	public int finishLevel = 0;
	/** The best result of each level: {rows, moves, seconds, score}. */
	public HashMap<Integer, int[]> levelScores = new HashMap<Integer, int[]>();

	/**
	 * 1000 points a cell of the board, less 10 a move and 5 a second, never below 0. A 3x3 board
	 * solved in 20 moves and 30 seconds gives 9000 - 200 - 150 = 8650.
	 */
	public static int calScore(int rows, int moves, int seconds) {
		int score = rows * rows * 1000 - moves * 10 - seconds * 5;
		return score < 0 ? 0 : score;
	}

	/** Keeps the result as the level's record unless the record scores higher. */
	public void addNewLevelScore(int level, int rows, int moves, int seconds, int score) {
		int[] record = levelScores.get(level);
		if (record == null || record[3] <= score) {
			levelScores.put(level, new int[] {rows, moves, seconds, score});
		}
	}
}
