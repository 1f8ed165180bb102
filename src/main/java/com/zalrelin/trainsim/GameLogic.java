package com.zalrelin.trainsim;

import java.util.Random;

/**
 * The board: tiles[cell] is the home cell of the tile standing at cell (row * cols + col). The
 * blank's home is the last cell, so a new board is solved until it is shuffled.
 */
public class GameLogic {
	private int rows;
	private int cols;
	private int[] tiles;
	private int blank;

	public GameLogic(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		tiles = new int[rows * cols];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = i;
		}
		blank = tiles.length - 1;
		// Shuffled by legal moves of the blank only, so the board can always be solved.
		Random rand = new Random();
		int[][] steps = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
		while (isGameOver()) {
			for (int i = 0; i < tiles.length * 50; i++) {
				int[] step = steps[rand.nextInt(steps.length)];
				move(blank / cols + step[0], blank % cols + step[1]);
			}
		}
	}

	public int getRows() {
		return rows;
	}

	public int getCols() {
		return cols;
	}

	/** The home cell of the tile at (row, col), or -1 where the blank is. */
	public int getTile(int row, int col) {
		int cell = row * cols + col;
		return cell == blank ? -1 : tiles[cell];
	}

	/** Slides the tile at (row, col) into the blank when the two are neighbours. */
	public boolean move(int row, int col) {
		if (row < 0 || row >= rows || col < 0 || col >= cols
				|| Math.abs(row - blank / cols) + Math.abs(col - blank % cols) != 1) {
			return false;
		}
		int cell = row * cols + col;
		tiles[blank] = tiles[cell];
		tiles[cell] = tiles.length - 1;
		blank = cell;
		return true;
	}

	public boolean isGameOver() {
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i] != i) {
				return false;
			}
		}
		return true;
	}
}
