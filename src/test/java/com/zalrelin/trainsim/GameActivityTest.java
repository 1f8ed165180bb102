/*
 * Drives GameActivity under Robolectric as a player would, then checks what the screen, saved
 * preferences, started intents and system-service shadows show afterwards. start() runs the
 * activity up to resumed and cancels its real timer, so the clock moves only when a test calls
 * mTimerTask.run. Every helper that acts ends with idle(), which runs the main looper's queued
 * work so views and toasts are up to date before the assertions. solve() finds a shortest solution
 * of the current board and plays it as taps, through the same touch path a player uses.
 */
package com.zalrelin.trainsim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.ads.AdView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What GameActivity does, driven as a user would: touches, clicks and keys. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Kept so tests can pause, resume or destroy the activity they started.
	 */
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	private GameActivity start(Intent intent) {
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		activity = controller.get();
		idle();
		// The clock's timer runs in real time; the tests tick it by hand.
		activity.mTimer.cancel();
		idle();
		return activity;
	}

	private static void idle() {
		// Advances the paused main looper by 400 ms of simulated time, running every task due by
		// then, including ones posted with a delay of up to 400 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	private JigsawView board() {
		ViewGroup rlMain = (ViewGroup) activity.findViewById(R.id.rlMain);
		for (int i = 0; i < rlMain.getChildCount(); i++) {
			if (rlMain.getChildAt(i) instanceof JigsawView) {
				return (JigsawView) rlMain.getChildAt(i);
			}
		}
		return null;
	}

	private void tap(int cell) {
		JigsawView jv = board();
		int n = jv.getGameLogic().getRows();
		// Aims at the centre of the cell; rows is used for both axes, so the board is taken as
		// square. On a 300-pixel 3x3 board, cell 5 is column 2, row 1: x = 2.5 * 100 = 250 and y =
		// 1.5 * 100 = 150.
		float x = (cell % n + 0.5f) * jv.getWidth() / n;
		float y = (cell / n + 0.5f) * jv.getHeight() / n;
		jv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		jv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private int blank() {
		GameLogic logic = board().getGameLogic();
		int n = logic.getRows();
		for (int cell = 0; cell < n * n; cell++) {
			if (logic.getTile(cell / n, cell % n) == -1) {
				return cell;
			}
		}
		return -1;
	}

	/** Solves the board by touches, in the fewest moves a breadth-first search finds. */
	private void solve() {
		GameLogic logic = board().getGameLogic();
		int n = logic.getRows();
		char[] start = new char[n * n];
		char[] goal = new char[n * n];
		for (int cell = 0; cell < n * n; cell++) {
			// Each board becomes a string: a tile whose home cell is c is the letter 'A' + 1 + c,
			// and the blank, whose getTile is -1, is 'A'. The solved 3x3 board is "BCDEFGHIA".
			start[cell] = (char) ('A' + 1 + logic.getTile(cell / n, cell % n));
			goal[cell] = (char) (cell == n * n - 1 ? 'A' : 'A' + 1 + cell);
		}
		String goalState = new String(goal);
		// from maps each reached state to the state it was reached from; the start maps to null,
		// which ends the walk back.
		HashMap<String, String> from = new HashMap<String, String>();
		from.put(new String(start), null);
		ArrayDeque<String> queue = new ArrayDeque<String>();
		queue.add(new String(start));
		// Breadth-first order means the goal is first recorded along a path with the fewest moves,
		// and the search stops as soon as that happens.
		while (!from.containsKey(goalState)) {
			String state = queue.poll();
			int b = state.indexOf('A');
			// These are the four cells next to the blank. The range check below drops up and down
			// when they fall off the board. Left and right become -1 when the blank is on the
			// row's edge, so no move wraps to another row.
			for (int cell : new int[] {b - n, b + n, b % n > 0 ? b - 1 : -1, b % n < n - 1 ? b + 1 : -1}) {
				if (cell >= 0 && cell < n * n) {
					char[] next = state.toCharArray();
					next[b] = next[cell];
					next[cell] = 'A';
					if (!from.containsKey(new String(next))) {
						from.put(new String(next), state);
						queue.add(new String(next));
					}
				}
			}
		}
		LinkedList<Integer> taps = new LinkedList<Integer>();
		// Each state's blank position is the cell that was tapped to reach it, since a move swaps
		// the blank into the tapped cell. addFirst turns the goal-to-start walk into start-to-goal
		// order.
		for (String state = goalState; from.get(state) != null; state = from.get(state)) {
			taps.addFirst(state.indexOf('A'));
		}
		for (int cell : taps) {
			tap(cell);
		}
	}

	private String nextStartedUri() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Takes the next started activity off the application's queue: null when there is none,
		// and the text "null" when it has no data.
		return intent == null ? null : String.valueOf(intent.getData());
	}

	@Test
	public void startShowsShuffledBoardAdBannerAndAnalytics() {
		start(new Intent());
		JigsawView jv = board();
		assertEquals("1/3", text(R.id.btnCrtLev));
		assertEquals(3, jv.getGameLogic().getRows());
		assertFalse(jv.getGameLogic().isGameOver());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, jv.getWidth());
		assertEquals(jv.getWidth(), jv.getHeight());
		assertEquals(View.GONE, activity.findViewById(R.id.llDone).getVisibility());
		ViewGroup lladlayer = (ViewGroup) activity.findViewById(R.id.lladlayer);
		assertTrue(lladlayer.getChildAt(0) instanceof AdView);
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			logged |= item.msg.equals("begin GameActivityTime");
		}
		assertTrue(logged);
	}

	private ShadowSoundPool sounds() {
		// soundPool is private in GameActivity, so it is read by reflection.
		return shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
	}

	@Test
	public void touchMovesOnlyATileNextToTheBlank() {
		start(new Intent());
		int b = blank();
		// Cell 8 is two or more cells away from cells 0 to 3, and cell 0 from cells 4 to 8.
		tap(b < 4 ? 8 : 0);
		assertEquals("0", text(R.id.tvMoveSteps));
		assertEquals(b, blank());
		assertTrue(sounds().wasResourcePlayed(R.raw.sound_action_down));
		// The left neighbour, or the right one when the blank is in column 0; either is one cell
		// away and inside the row.
		int neighbour = b % 3 > 0 ? b - 1 : b + 1;
		tap(neighbour);
		assertEquals("1", text(R.id.tvMoveSteps));
		assertEquals(neighbour, blank());
		assertEquals(30, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void solvingShowsDoneSavesScoreAndAsksToRateOncePerRules() {
		start(new Intent());
		solve();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llDone).getVisibility());
		// Read back from preferences: level 1 is finished, its record is on a 3-row board, and one
		// play is counted.
		UserScore saved = GameConfig.readUserScore();
		assertEquals(1, saved.finishLevel);
		assertEquals(3, saved.levelScores.get(1)[0]);
		assertEquals(1, GameConfig.getPlayCounts());
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Said no at level 1: solving it again does not ask.
		click(R.id.ibRestar);
		solve();
		// getLatestAlertDialog still returns the dismissed dialog, so not showing means no new
		// dialog was opened.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		click(R.id.ibNext);
		solve();
		assertEquals(2, GameConfig.readUserScore().finishLevel);
		rate = ShadowAlertDialog.getLatestAlertDialog();
		// Agreeing opens the store page and sets the rated flag, so isShowRateDialog is false even
		// for a later level.
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.zalrelin.trainsim", nextStartedUri());
		assertFalse(GameConfig.isShowRateDialog(3));
	}

	@Test
	public void clockCountsWhileUnsolvedAndNotPaused() {
		start(new Intent());
		click(R.id.ibRestar);
		for (int i = 0; i < 5; i++) {
			activity.mTimerTask.run();
		}
		idle();
		// Five ticks after a restart read as minutes and two-digit seconds.
		assertEquals("0:05", text(R.id.tvTimePassed));
		controller.pause();
		// Ticks while paused do not advance the clock, and neither do ticks after the board is
		// solved.
		activity.mTimerTask.run();
		idle();
		assertEquals("0:05", text(R.id.tvTimePassed));
		controller.resume();
		activity.mTimerTask.run();
		idle();
		assertEquals("0:06", text(R.id.tvTimePassed));
		solve();
		activity.mTimerTask.run();
		idle();
		assertEquals("0:06", text(R.id.tvTimePassed));
	}

	@Test
	public void nextPrevAndRestartWithTheToastsAtTheEnds() {
		start(new Intent());
		click(R.id.ibPrev);
		assertEquals(activity.getString(R.string.firstAlready), ShadowToast.getTextOfLatestToast());
		assertEquals("1/3", text(R.id.btnCrtLev));
		click(R.id.ibNext);
		click(R.id.ibNext);
		assertEquals("3/3", text(R.id.btnCrtLev));
		// Next at the last of 3 levels only shows a toast and stays on level 3.
		click(R.id.ibNext);
		assertEquals(activity.getString(R.string.AllDone), ShadowToast.getTextOfLatestToast());
		click(R.id.ibPrev);
		assertEquals("2/3", text(R.id.btnCrtLev));
		// One move, so the restart below has a move count to reset.
		tap(blank() % 3 > 0 ? blank() - 1 : blank() + 1);
		GameLogic before = board().getGameLogic();
		click(R.id.ibRestar);
		// Restart builds a new GameLogic on the same level and sets the move count back to 0.
		assertNotSame(before, board().getGameLogic());
		assertEquals("0", text(R.id.tvMoveSteps));
		assertEquals("2/3", text(R.id.btnCrtLev));
	}

	@Test
	public void levelButtonPicksALevel() {
		start(new Intent());
		click(R.id.btnCrtLev);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof SelLevelDialog);
		assertEquals(activity.getString(R.string.PickupLev), shadowOf(dialog).getTitle().toString());
		((NumberPicker) dialog.findViewById(R.id.npLevel)).setValue(2);
		// Choosing 2 in the picker and pressing OK closes the dialog and loads level 2.
		dialog.findViewById(R.id.btnLevelOk).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("2/3", text(R.id.btnCrtLev));
	}

	@Test
	public void previewShowsTheLevelsPicture() {
		// The level comes from the intent extra; level 2 shows drawable pic_002.
		start(new Intent().putExtra("level", 2));
		click(R.id.ibPicPre);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ViewPicDialog && dialog.isShowing());
		ImageView ivPic = (ImageView) dialog.findViewById(R.id.ivPic);
		assertEquals(R.drawable.pic_002, shadowOf(ivPic.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void settingsTurnSoundOffSizeFromNextStartAndCancelRestartsClock() {
		start(new Intent());
		click(R.id.ibSett);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.cbSound)).performClick();
		((RadioButton) dialog.findViewById(R.id.rbSize4)).performClick();
		// Sound was on by default, so the click turned it off, and size 4 was saved. While the
		// dialog is open a tick leaves the clock unchanged, and the board keeps 3 rows until the
		// next restart.
		String time = text(R.id.tvTimePassed);
		activity.mTimerTask.run();
		idle();
		assertEquals(time, text(R.id.tvTimePassed));
		assertEquals(3, board().getGameLogic().getRows());
		// Close cancels the dialog and the cancel restarts the clock, so the next tick changes the
		// time.
		dialog.findViewById(R.id.btnSettingClose).performClick();
		idle();
		assertFalse(dialog.isShowing());
		activity.mTimerTask.run();
		idle();
		assertNotEquals(time, text(R.id.tvTimePassed));
		sounds().clearPlayed();
		// A tap far from the blank still makes a touch-down, which plays no sound now that sound
		// is off.
		tap(blank() < 4 ? 8 : 0);
		assertFalse(sounds().wasResourcePlayed(R.raw.sound_action_down));
		click(R.id.ibRestar);
		assertEquals(4, board().getGameLogic().getRows());
	}

	@Test
	public void shareWallpaperSaveAndRate() {
		start(new Intent());
		click(R.id.btnshare);
		// Share starts a chooser whose inner intent carries text naming the app and the level
		// picture as an android.resource URI.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
		assertEquals(Uri.parse("android.resource://com.zalrelin.trainsim/" + R.drawable.pic_001), share.getParcelableExtra(Intent.EXTRA_STREAM));
		click(R.id.btnSetWP);
		assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals(activity.getString(R.string.alertsetwallpapersecc), ShadowToast.getTextOfLatestToast());
		// Saving writes moreApps/pic_001.jpg under external storage, which reports mounted here.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(R.id.btnSavePic);
		assertEquals(activity.getString(R.string.saveOK), ShadowToast.getTextOfLatestToast());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "moreApps/pic_001.jpg").length() > 0);
		click(R.id.btnRate);
		assertEquals("market://details?id=com.zalrelin.trainsim", nextStartedUri());
	}

	@Test
	public void saveWithoutStorageShowsSavefail() {
		start(new Intent());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(R.id.btnSavePic);
		assertEquals(activity.getString(R.string.savefail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyOpensExitDialogCancelStaysOkFinishes() {
		start(new Intent());
		key(KeyEvent.KEYCODE_BACK);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		// The exit dialog shows an image view and the exit message.
		assertNotNull(((ImageView) shadowOf(exit).getView()).getDrawable());
		assertEquals(activity.getString(R.string.alertexit), shadowOf(exit).getMessage().toString());
		// The neutral button opens a store page for a package starting com.example.
		exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(nextStartedUri().startsWith("market://details?id=com.example."));
		key(KeyEvent.KEYCODE_BACK);
		exit = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel keeps the activity and restarts the clock; OK then finishes it.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		String time = text(R.id.tvTimePassed);
		activity.mTimerTask.run();
		idle();
		assertNotEquals(time, text(R.id.tvTimePassed));
		key(KeyEvent.KEYCODE_BACK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void volumeKeysChangeTheMusicStream() {
		start(new Intent());
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Volume starts at 5 so one step up and one step down can both be seen.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void progressSurvivesRestartAndTheIntentLevelWinsAndDestroyStopsTheClock() {
		// Built without start(), so the real timer is still scheduled when the activity is
		// destroyed.
		controller = Robolectric.buildActivity(GameActivity.class, new Intent()).setup();
		activity = controller.get();
		idle();
		click(R.id.ibNext);
		controller.pause().stop().destroy();
		final GameActivity destroyed = activity;
		// Timer.schedule throws IllegalStateException once the timer has been cancelled, so the
		// throw shows destroy stopped it.
		assertThrows(IllegalStateException.class, () -> destroyed.mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 1000));
		// The level reached before destroy was saved, and an intent level takes precedence over
		// it.
		start(new Intent());
		assertEquals("2/3", text(R.id.btnCrtLev));
		start(new Intent().putExtra("level", 3));
		assertEquals("3/3", text(R.id.btnCrtLev));
	}
}
