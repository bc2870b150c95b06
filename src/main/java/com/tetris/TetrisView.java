package com.tetris;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

/**
 * The Tetris well: 10 columns by 20 rows of locked blocks and the falling piece, which it draws.
 * Row 0 is the top.
 */
public class TetrisView extends View {
	public static final int COLS = 10;
	public static final int ROWS = 20;

	/** The seven tetrominoes as cells {column, row} inside a square box of the given size. */
	private static final int[][][] SHAPES = {
			{ { 0, 1 }, { 1, 1 }, { 2, 1 }, { 3, 1 } }, // I
			{ { 0, 0 }, { 1, 0 }, { 0, 1 }, { 1, 1 } }, // O
			{ { 1, 0 }, { 0, 1 }, { 1, 1 }, { 2, 1 } }, // T
			{ { 1, 0 }, { 2, 0 }, { 0, 1 }, { 1, 1 } }, // S
			{ { 0, 0 }, { 1, 0 }, { 1, 1 }, { 2, 1 } }, // Z
			{ { 0, 0 }, { 0, 1 }, { 1, 1 }, { 2, 1 } }, // J
			{ { 2, 0 }, { 0, 1 }, { 1, 1 }, { 2, 1 } }, // L
	};
	private static final int[] BOX = { 4, 2, 3, 3, 3, 3, 3 };
	private static final int[] COLORS = { Color.CYAN, Color.YELLOW, Color.MAGENTA, Color.GREEN,
			Color.RED, Color.BLUE, 0xFFFF8800 };

	/** 0 is empty; otherwise the piece type + 1 that locked there. */
	final int[][] well = new int[ROWS][COLS];
	Random random = new Random();
	private int type = -1;
	private int[][] cells;
	private int boxCol, boxRow;
	private final Paint paint = new Paint();

	public TetrisView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void clear() {
		for (int[] row : well) {
			Arrays.fill(row, 0);
		}
		type = -1;
		invalidate();
	}

	/** Brings in a random piece at the top; false when it cannot enter. */
	public boolean newPiece() {
		type = random.nextInt(SHAPES.length);
		cells = SHAPES[type];
		boxCol = (COLS - BOX[type]) / 2;
		boxRow = 0;
		invalidate();
		return fits(cells, boxCol, boxRow);
	}

	/** Moves the piece by the given columns and rows; a move that does not fit is refused. */
	public boolean move(int dCol, int dRow) {
		if (type < 0 || !fits(cells, boxCol + dCol, boxRow + dRow)) {
			return false;
		}
		boxCol += dCol;
		boxRow += dRow;
		invalidate();
		return true;
	}

	/** Turns the piece a quarter clockwise in its box; a turn that does not fit is refused. */
	public boolean rotate() {
		if (type < 0) {
			return false;
		}
		int n = BOX[type];
		int[][] turned = new int[4][];
		for (int i = 0; i < 4; i++) {
			turned[i] = new int[] { n - 1 - cells[i][1], cells[i][0] };
		}
		if (!fits(turned, boxCol, boxRow)) {
			return false;
		}
		cells = turned;
		invalidate();
		return true;
	}

	/** Locks the piece into the well and removes the full rows; returns how many. */
	public int lock() {
		for (int[] cell : pieceCells()) {
			well[cell[1]][cell[0]] = type + 1;
		}
		type = -1;
		int cleared = 0;
		for (int row = ROWS - 1; row >= 0; row--) {
			boolean full = true;
			for (int col = 0; col < COLS; col++) {
				full &= well[row][col] != 0;
			}
			if (full) {
				for (int r = row; r > 0; r--) {
					well[r] = well[r - 1];
				}
				well[0] = new int[COLS];
				cleared++;
				row++;
			}
		}
		invalidate();
		return cleared;
	}

	/** The falling piece's cells as {column, row} in the well, or none. */
	public int[][] pieceCells() {
		if (type < 0) {
			return new int[0][];
		}
		int[][] result = new int[4][];
		for (int i = 0; i < 4; i++) {
			result[i] = new int[] { boxCol + cells[i][0], boxRow + cells[i][1] };
		}
		return result;
	}

	private boolean fits(int[][] shape, int col, int row) {
		for (int[] cell : shape) {
			int c = col + cell[0], r = row + cell[1];
			if (c < 0 || c >= COLS || r < 0 || r >= ROWS || well[r][c] != 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth() / (float) COLS, getHeight() / (float) ROWS);
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(0, 0, size * COLS, size * ROWS, paint);
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				if (well[row][col] != 0) {
					drawBlock(canvas, col, row, size, COLORS[well[row][col] - 1]);
				}
			}
		}
		for (int[] cell : pieceCells()) {
			drawBlock(canvas, cell[0], cell[1], size, COLORS[type]);
		}
	}

	private void drawBlock(Canvas canvas, int col, int row, float size, int color) {
		paint.setColor(color);
		canvas.drawRect(col * size + 1, row * size + 1, (col + 1) * size - 1, (row + 1) * size - 1,
				paint);
	}
}
