/*
 * Tests GameConfig and UserScore directly against the test application's preferences.
 */
package com.zalrelin.trainsim;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {

	/**
	 * Runs before each test because every GameConfig read or write uses the prefs field set here.
	 */
	@Before
	public void initialize() {
		GameConfig.initialize(RuntimeEnvironment.getApplication());
	}

	@Test
	public void rateDialogAsksUntilRatedButNotAgainAtTheLevelRefused() {
		// Nothing is stored yet, so neither the rated flag nor a refused level blocks the dialog.
		assertTrue(GameConfig.isShowRateDialog(1));
		GameConfig.setFinishRate(false, 2);
		assertFalse(GameConfig.isShowRateDialog(2));
		assertTrue(GameConfig.isShowRateDialog(3));
		GameConfig.setFinishRate(true, 3);
		assertFalse(GameConfig.isShowRateDialog(4));
	}

	@Test
	public void scoreKeepsEachLevelsBestAndIsReadBack() {
		assertEquals(1, GameConfig.readUserScore().level);
		UserScore userScore = new UserScore();
		userScore.level = 3;
		userScore.finishLevel = 2;
		userScore.addNewLevelScore(1, 3, 30, 40, 8500);
		// 8100 is below the stored 8500, so level 1 keeps its first record.
		userScore.addNewLevelScore(1, 3, 50, 60, 8100);
		userScore.addNewLevelScore(2, 4, 90, 100, 14600);
		GameConfig.writeUserScore(userScore);
		UserScore saved = GameConfig.readUserScore();
		assertEquals(3, saved.level);
		assertEquals(2, saved.finishLevel);
		assertArrayEquals(new int[] {3, 30, 40, 8500}, saved.levelScores.get(1));
		assertArrayEquals(new int[] {4, 90, 100, 14600}, saved.levelScores.get(2));
	}

	@Test
	public void scoreRisesWithBoardSizeFallsWithMovesAndTimeNeverBelowZero() {
		// A 4x4 board starts from 16000 points and a 3x3 board from 9000.
		assertTrue(UserScore.calScore(4, 20, 30) > UserScore.calScore(3, 20, 30));
		assertTrue(UserScore.calScore(3, 21, 30) < UserScore.calScore(3, 20, 30));
		assertTrue(UserScore.calScore(3, 20, 31) < UserScore.calScore(3, 20, 30));
		// 9000 - 10000 - 25000 is negative, so the score is clamped to 0.
		assertEquals(0, UserScore.calScore(3, 1000, 5000));
	}
}
