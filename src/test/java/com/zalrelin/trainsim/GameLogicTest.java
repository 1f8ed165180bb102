/*
 * Checks GameLogic's sliding-tile rules: the blank reads as tile -1, only a cell orthogonally next
 * to the blank can move, and fresh boards are unsolved permutations.
 */
package com.zalrelin.trainsim;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameLogicTest {

	/**
	 * Scans cells row-major (cell = row * cols + col, so on a 4x4 board cell 6 is row 1, column
	 * 2); -1 means no blank was found.
	 */
	private static int blank(GameLogic logic) {
		for (int cell = 0; cell < logic.getRows() * logic.getCols(); cell++) {
			if (logic.getTile(cell / logic.getCols(), cell % logic.getCols()) == -1) {
				return cell;
			}
		}
		return -1;
	}

	@Test
	public void onlyANeighbourOfTheBlankMoves() {
		GameLogic logic = new GameLogic(4, 4);
		int row = blank(logic) / 4;
		int col = blank(logic) % 4;
		// A row and a column next to the blank's.
		int diagonalRow = row == 0 ? 1 : row - 1;
		int diagonalCol = col == 0 ? 1 : col - 1;
		assertFalse(logic.move(diagonalRow, diagonalCol));
		assertFalse(logic.move(row, col));
		// Two columns away in the same row, so never adjacent.
		assertFalse(logic.move(row, (col + 2) % 4));
		assertFalse(logic.move(row == 0 ? -1 : 4, col));
		assertEquals(row * 4 + col, blank(logic));
		int tile = logic.getTile(diagonalRow, col);
		assertTrue(logic.move(diagonalRow, col));
		assertEquals(tile, logic.getTile(row, col));
		assertEquals(diagonalRow * 4 + col, blank(logic));
	}

	@Test
	public void shuffledBoardsAreNeverSolvedAndHoldEveryTileOnce() {
		for (int i = 0; i < 300; i++) {
			int n = 3 + i % 3;
			GameLogic logic = new GameLogic(n, n);
			assertFalse(logic.isGameOver());
			boolean[] seen = new boolean[n * n];
			for (int cell = 0; cell < n * n; cell++) {
				int tile = logic.getTile(cell / n, cell % n);
				// The blank stands for value n*n-1, so tiles 0..n*n-2 plus the blank set every
				// entry only if none repeats.
				seen[tile == -1 ? n * n - 1 : tile] = true;
			}
			for (boolean s : seen) {
				assertTrue(s);
			}
		}
	}
}
