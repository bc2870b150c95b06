/*
 * Runs the star game's board: a 10 x 10 grid of colour numbers that taps change, gravity compacts
 * and a scan judges finished. A tap goes to tap, which pops a same-coloured group or applies the
 * armed prop; then fall and checkLevelEnd run in that order. The level end passes the score to
 * PopStar.score, then either deals a new board or adds the game-over dialog. The playing flag is
 * set by newStars and cleared at the level end; it keeps out taps and a second level end until a
 * new board is dealt.
 */
package com.eldavex.yrxm.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.eldavex.yrxm.Game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 星星世界：10 x 10 颗五色星星，48 像素一格，从屏幕底部排起
 */
class PopStarWorld extends Group {
	static final int SIZE = 10;
	/**
	 * Ten cells of 48 pixels make the board 480 by 480.
	 */
	static final int CELL = 48;
	static final int EMPTY = -1;
	static final int COLOURS = 5;

	/** stars[column][row], row 0 at the bottom; a colour 0 to 4 or EMPTY. */
	final int[][] stars = new int[SIZE][SIZE];
	private final Random random = new Random();
	private final PopStarProp prop;
	private final Texture[] textures;
	private boolean playing;

	PopStarWorld(PopStarProp prop) {
		this.prop = prop;
		setBounds(0, 0, SIZE * CELL, SIZE * CELL);
		textures = new Texture[] { Game.assets.star_blue, Game.assets.star_green,
				Game.assets.star_purple, Game.assets.star_red, Game.assets.star_yellow };
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The listener gets x and y in the board's own coordinates, y up from its bottom,
				// so dividing by CELL gives the column and row directly. A tap at (100, 30) lands
				// on column 2, row 0.
				tap((int) (x / CELL), (int) (y / CELL));
			}
		});
	}

	void newStars() {
		for (int col = 0; col < SIZE; col++) {
			for (int row = 0; row < SIZE; row++) {
				stars[col][row] = random.nextInt(COLOURS);
			}
		}
		playing = true;
	}

	/** True while stars remain in a level that is still being played. */
	boolean starsAlive() {
		return playing && remaining() > 0;
	}

	/** The rainbow prop: the remaining colours change places among the remaining stars. */
	void rainbowClearStars() {
		// Nothing changes if the five diamonds cannot be spent.
		if (!prop.spendDiamond(5)) {
			return;
		}
		List<Integer> colours = new ArrayList<Integer>();
		for (int[] column : stars) {
			for (int star : column) {
				if (star != EMPTY) {
					colours.add(star);
				}
			}
		}
		// Only the colours already on the board are shuffled and written back into the same
		// occupied cells. Every star keeps its place and each colour keeps its count; only which
		// star has which colour changes.
		Collections.shuffle(colours, random);
		int next = 0;
		for (int[] column : stars) {
			for (int row = 0; row < SIZE; row++) {
				if (column[row] != EMPTY) {
					column[row] = colours.get(next++);
				}
			}
		}
		Game.player.playSound(Game.assets.sound_proprainbow);
		prop.reset();
		// The board keeps its shape, so only the end check runs here, not fall.
		checkLevelEnd();
	}

	void tap(int col, int row) {
		// Taps outside the board, on an empty cell, or after the level has ended are ignored.
		if (!starsAlive() || col < 0 || col >= SIZE || row < 0 || row >= SIZE
				|| stars[col][row] == EMPTY) {
			return;
		}
		switch (prop.getPropType()) {
		case PopStarProp.prop_bomb:
			if (!prop.spendDiamond(5)) {
				return;
			}
			// The bomb empties the 3 x 3 block around the tapped star, clipped at the edges, so a
			// corner tap clears 4 cells. It adds no score.
			for (int c = Math.max(0, col - 1); c <= Math.min(SIZE - 1, col + 1); c++) {
				for (int r = Math.max(0, row - 1); r <= Math.min(SIZE - 1, row + 1); r++) {
					stars[c][r] = EMPTY;
				}
			}
			Game.player.playSound(Game.assets.sound_propbomb);
			prop.reset();
			break;
		case PopStarProp.prop_paint:
			if (!prop.spendDiamond(5)) {
				return;
			}
			// Paint moves the star to the next colour, wrapping 4 back to 0.
			stars[col][row] = (stars[col][row] + 1) % COLOURS;
			Game.player.playSound(Game.assets.sound_proppaint);
			prop.reset();
			break;
		default:
			List<int[]> group = group(col, row);
			// A lone star cannot be popped.
			if (group.size() < 2) {
				return;
			}
			for (int[] star : group) {
				stars[star[0]][star[1]] = EMPTY;
			}
			Game.player.playSound(Game.assets.sound_pop);
			PopStar.score.popped(group.size());
		}
		// Gravity must run before the end check, so the check sees the board as it will be played.
		fall();
		checkLevelEnd();
	}

	/** The stars joined to the given one, up, down, left or right, in its colour. */
	private List<int[]> group(int col, int row) {
		int colour = stars[col][row];
		boolean[][] seen = new boolean[SIZE][SIZE];
		List<int[]> group = new ArrayList<int[]>();
		seen[col][row] = true;
		group.add(new int[] { col, row });
		// The list doubles as a breadth-first queue: i walks it while new neighbours are appended.
		// The seen array keeps any cell from entering twice, so the loop ends once the group stops
		// growing.
		for (int i = 0; i < group.size(); i++) {
			int[] star = group.get(i);
			int[][] next = { { star[0] - 1, star[1] }, { star[0] + 1, star[1] },
					{ star[0], star[1] - 1 }, { star[0], star[1] + 1 } };
			for (int[] n : next) {
				if (n[0] >= 0 && n[0] < SIZE && n[1] >= 0 && n[1] < SIZE && !seen[n[0]][n[1]]
						&& stars[n[0]][n[1]] == colour) {
					seen[n[0]][n[1]] = true;
					group.add(n);
				}
			}
		}
		return group;
	}

	/** Stars fall into the gaps below them, then empty columns close to the left. */
	private void fall() {
		boolean moved = false;
		// Within each column, to is the next free row from the bottom. Each star is copied down to
		// it, keeping the stars' order.
		for (int[] column : stars) {
			int to = 0;
			for (int row = 0; row < SIZE; row++) {
				if (column[row] != EMPTY) {
					if (to != row) {
						column[to] = column[row];
						column[row] = EMPTY;
						moved = true;
					}
					to++;
				}
			}
		}
		// After gravity, a column is empty exactly when its bottom cell is, so only row 0 is
		// tested. Swapping whole column arrays moves each non-empty column left to index to and
		// the empty one into its old place. With columns 0 and 2 filled and column 1 empty, column
		// 2 becomes column 1.
		int to = 0;
		for (int col = 0; col < SIZE; col++) {
			if (stars[col][0] != EMPTY) {
				if (to != col) {
					int[] column = stars[to];
					stars[to] = stars[col];
					stars[col] = column;
					moved = true;
				}
				to++;
			}
		}
		if (moved) {
			Game.player.playSound(Game.assets.sound_landing);
		}
	}

	/** With no group of two left, the level ends: bonus, then the next level or game over. */
	private void checkLevelEnd() {
		if (!playing) {
			return;
		}
		for (int col = 0; col < SIZE; col++) {
			for (int row = 0; row < SIZE; row++) {
				int star = stars[col][row];
				// Checking only the right and upper neighbours finds every adjacent pair, since
				// each left or lower pair is seen from the other star.
				if (star != EMPTY && ((col + 1 < SIZE && stars[col + 1][row] == star)
						|| (row + 1 < SIZE && stars[col][row + 1] == star))) {
					return;
				}
			}
		}
		// The playing flag goes false before scoring, so the level end cannot run twice.
		playing = false;
		if (PopStar.score.levelEnd(remaining())) {
			PopStar.score.nextLevel();
			newStars();
			Game.player.playSound(Game.assets.sound_nextgame);
		} else {
			// The dialog is added last to the game root, so it draws above the board and props.
			getParent().addActor(new PopStarOver(PopStar.score.score));
		}
	}

	private int remaining() {
		int count = 0;
		for (int[] column : stars) {
			for (int star : column) {
				if (star != EMPTY) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (int col = 0; col < SIZE; col++) {
			for (int row = 0; row < SIZE; row++) {
				if (stars[col][row] != EMPTY) {
					batch.draw(textures[stars[col][row]], getX() + col * CELL,
							getY() + row * CELL, CELL, CELL);
				}
			}
		}
		super.draw(batch, parentAlpha);
	}
}
