/*
 * Drives the Tetris activity through its buttons and the main looper's clock. start replaces the
 * well's Random with one that returns the given piece types in turn, then presses start. tick
 * advances the looper by one MainActivity.TICK, which drops the piece one row. Cells are [column,
 * row] pairs with row 0 at the top; pieceCells reads them and they are compared as strings.
 */
package com.tetris;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.eldavex.njjzw.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TetrisTest {
	private MainActivity game;
	private TetrisView well;

	/** Starts a game whose pieces are the given types (0 I, 1 O, 2 T ...), in turn. */
	private void start(final int... types) {
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
		well = (TetrisView) game.findViewById(R.id.tetv);
		well.random = new Random() {
			int next;

			@Override
			public int nextInt(int bound) {
				// The bound is ignored and types are returned in a cycle, so with a single type
				// every piece is the same.
				return types[next++ % types.length];
			}
		};
		game.findViewById(R.id.start).performClick();
	}

	private void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.TICK));
	}

	private String cells() {
		return Arrays.deepToString(well.pieceCells());
	}

	private String score() {
		return ((TextView) game.findViewById(R.id.score)).getText().toString();
	}

	@Test
	public void theStartedPieceFallsOneRowPerTick() {
		start(2);
		// The T starts with its point at column 4 on row 0 and its bar across columns 3-5 on row
		// 1; each tick adds one to every row.
		assertEquals("[[4, 0], [3, 1], [4, 1], [5, 1]]", cells());
		tick();
		assertEquals("[[4, 1], [3, 2], [4, 2], [5, 2]]", cells());
		tick();
		assertEquals("[[4, 2], [3, 3], [4, 3], [5, 3]]", cells());
	}

	@Test
	public void movesAndTurnsChangeTheCellsAndTheWallRefusesThem() {
		start(0);
		assertEquals("[[3, 1], [4, 1], [5, 1], [6, 1]]", cells());
		game.findViewById(R.id.bianxing).performClick();
		assertEquals("[[5, 0], [5, 1], [5, 2], [5, 3]]", cells());
		game.findViewById(R.id.left).performClick();
		assertEquals("[[4, 0], [4, 1], [4, 2], [4, 3]]", cells());
		game.findViewById(R.id.bianxing).performClick();
		for (int i = 0; i < 5; i++) {
			game.findViewById(R.id.right).performClick();
		}
		// Turned flat again, the bar is pushed right five times but stops with its end at column
		// 9, the last one; the presses that would cross the wall change nothing.
		assertEquals("[[9, 2], [8, 2], [7, 2], [6, 2]]", cells());
		game.findViewById(R.id.bianxing).performClick();
		game.findViewById(R.id.right).performClick();
		game.findViewById(R.id.right).performClick();
		// Upright against the wall, two more turns end on the same cells. The expected cells for a
		// down press are then built by adding one to each row of atWall.
		int[][] atWall = well.pieceCells();
		for (int[] cell : atWall) {
			assertEquals(TetrisView.COLS - 1, cell[0]);
		}
		game.findViewById(R.id.bianxing).performClick();
		game.findViewById(R.id.bianxing).performClick();
		assertEquals(Arrays.deepToString(atWall), cells());
		game.findViewById(R.id.down).performClick();
		for (int[] cell : atWall) {
			cell[1]++;
		}
		assertEquals(Arrays.deepToString(atWall), cells());
	}

	@Test
	public void aFullRowIsRemovedAndPaysOneHundred() {
		start(0);
		Arrays.fill(well.well[19], 1);
		Arrays.fill(well.well[19], 3, 7, 0);
		well.well[18][0] = 1;
		for (int i = 0; i < 19; i++) {
			game.findViewById(R.id.down).performClick();
		}
		assertEquals("得分：100", score());
		int[] bottom = new int[TetrisView.COLS];
		bottom[0] = 1;
		assertArrayEquals(bottom, well.well[19]);
		assertEquals(0, well.well[18][0]);
	}

	@Test
	public void aBlockedEntryEndsTheGame() {
		start(1);
		// A block at row 2, column 4, in the O's path, stops it within two ticks and ends the game
		// with a score of 0. After that, ticks and moves leave the piece where it is.
		well.well[2][4] = 1;
		tick();
		tick();
		assertEquals("游戏结束  得分：0", score());
		assertEquals("游戏结束，得分：0", ShadowToast.getTextOfLatestToast());
		String ended = cells();
		tick();
		game.findViewById(R.id.left).performClick();
		assertEquals(ended, cells());
	}

	@Test
	public void stopHaltsTheTicksAndASecondStopResumesThem() {
		start(2);
		// Stop freezes both falling and moves: after two ticks and a left press the T is still
		// where it started. A second stop lets the next tick drop it one row.
		game.findViewById(R.id.stop).performClick();
		tick();
		tick();
		game.findViewById(R.id.left).performClick();
		assertEquals("[[4, 0], [3, 1], [4, 1], [5, 1]]", cells());
		game.findViewById(R.id.stop).performClick();
		tick();
		assertEquals("[[4, 1], [3, 2], [4, 2], [5, 2]]", cells());
		assertFalse(game.isFinishing());
	}
}
