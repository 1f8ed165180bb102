/*
 * Draws a sliding-tile board from a GameLogic and a picture, and turns touches into moves. The
 * caller sets the picture and the GameLogic, then calls reDrawGame to cut the tiles; until then
 * onDraw draws nothing. On each touch-up the touch point is mapped to a cell and handed to
 * GameLogic.move. The result is reported through OnGameListener, and the move count is kept here
 * rather than in GameLogic.
 */
package com.zalrelin.trainsim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class JigsawView extends View {

	public interface OnGameListener {
		void OnActionDown();
		void OnActionUp(boolean canMove);
		void OnMove(int moveCount);
		void OnGameOver(int moveCount);
	}

	private Bitmap bitmap;
	private Bitmap[] tileBitmaps;
	private GameLogic gameLogic;
	private OnGameListener onGameListener;
	private int moveCount = 0;

	public JigsawView(Context context) {
		super(context);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setGameLogic(GameLogic gameLogic) {
		this.gameLogic = gameLogic;
	}

	public GameLogic getGameLogic() {
		return gameLogic;
	}

	public void setOnGameListener(OnGameListener onGameListener) {
		this.onGameListener = onGameListener;
	}

	/** Cuts the picture into the board's tiles and starts the move count at 0. */
	public void reDrawGame() {
		moveCount = 0;
		int rows = gameLogic.getRows();
		// Uses rows for both sides, so the board is taken as square. Tile i comes from row i /
		// rows and column i % rows, matching GameLogic's home-cell numbering.
		tileBitmaps = new Bitmap[rows * rows];
		for (int i = 0; i < tileBitmaps.length; i++) {
			tileBitmaps[i] = BaseUtility.getRowColBitmap(bitmap, i / rows, i % rows, rows);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (gameLogic == null || tileBitmaps == null) {
			return;
		}
		int tileWidth = getWidth() / gameLogic.getCols();
		int tileHeight = getHeight() / gameLogic.getRows();
		for (int row = 0; row < gameLogic.getRows(); row++) {
			for (int col = 0; col < gameLogic.getCols(); col++) {
				int tile = gameLogic.getTile(row, col);
				if (tile >= 0) {
					// Each tile is inset 1 pixel on every side, leaving a 2-pixel gap: with width
					// 300 and 3 columns, column 1 is drawn from x 101 to 199.
					Rect dst = new Rect(col * tileWidth + 1, row * tileHeight + 1, (col + 1) * tileWidth - 1, (row + 1) * tileHeight - 1);
					canvas.drawBitmap(tileBitmaps[tile], null, dst, null);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A solved board takes no more moves.
		if (gameLogic == null || gameLogic.isGameOver() || onGameListener == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			onGameListener.OnActionDown();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int row = (int) (event.getY() * gameLogic.getRows() / getHeight());
			int col = (int) (event.getX() * gameLogic.getCols() / getWidth());
			boolean canMove = gameLogic.move(row, col);
			onGameListener.OnActionUp(canMove);
			if (canMove) {
				moveCount++;
				invalidate();
				onGameListener.OnMove(moveCount);
				if (gameLogic.isGameOver()) {
					onGameListener.OnGameOver(moveCount);
				}
			}
		}
		return true;
	}
}
