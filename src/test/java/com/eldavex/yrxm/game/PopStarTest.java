/*
 * Plays the star game on the headless host inside the Android launcher. It covers the menu,
 * popping and scoring, falling stars and closing columns, the level bonus, game over, the props
 * that cost diamonds, the shop, the pause dialog and the sound switch. setUp starts a fresh
 * launcher and host for each test and tearDown exits it. Game state is read and written through
 * host.run, and input comes as taps in 480 x 800 game space with y measured up from the bottom.
 * Boards are laid out as rows of digits, and each column is read back bottom first.
 */
package com.eldavex.yrxm.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.eldavex.yrxm.AndroidLauncher;
import com.eldavex.yrxm.Game;
import com.eldavex.yrxm.GameAssets;
import com.eldavex.yrxm.HeadlessHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The star game on the headless host, inside the Android launcher that the app starts it from. */
@RunWith(RobolectricTestRunner.class)
public class PopStarTest {
	/**
	 * Marks an empty cell; layouts write it as '.' and column strings show it as '.'.
	 */
	private static final int E = PopStarWorld.EMPTY;
	private HeadlessHost host;

	@Before
	public void setUp() {
		Robolectric.buildActivity(AndroidLauncher.class).create();
		host = HeadlessHost.start();
	}

	@After
	public void tearDown() {
		host.exit();
	}

	/**
	 * Sets the diamonds before the start button at (240,335) is pressed, so the game opens with
	 * that many.
	 */
	private void startGame(long diamonds) {
		host.run(() -> Game.setting.setDiamondAmount(diamonds));
		host.tap(240, 335);
	}

	private void tapStar(int col, int row) {
		// Taps the centre of a cell, each cell being 48 units wide; for example column 2, row 0 is
		// tapped at (120, 24).
		host.tap(col * 48 + 24, row * 48 + 24);
	}

	/** Lays the stars out from rows given top first; '.' is no star. */
	private void layout(String... rows) {
		// Clears the whole board first, so any cell the rows do not name stays empty. rows.length
		// - 1 - i turns the top-first strings into bottom-up rows; with 4 strings, the first goes
		// to row 3.
		host.run(() -> {
			for (int[] column : PopStar.starWorld.stars) {
				Arrays.fill(column, E);
			}
			for (int i = 0; i < rows.length; i++) {
				for (int col = 0; col < rows[i].length(); col++) {
					char c = rows[i].charAt(col);
					PopStar.starWorld.stars[col][rows.length - 1 - i] = c == '.' ? E : c - '0';
				}
			}
		});
	}

	private String column(int col) {
		StringBuilder s = new StringBuilder();
		for (int star : PopStar.starWorld.stars[col]) {
			// Index 0 is the bottom row, and colours 0 to 4 are written as digits.
			s.append(star == E ? '.' : (char) ('0' + star));
		}
		return s.toString();
	}

	private SnapshotArray<Actor> onStage() {
		return Game.screen.getStage().getRoot().getChildren();
	}

	private boolean shows(Class<?> type) {
		// Only the first root child is searched, so this expects the game, not the pause dialog,
		// to be first.
		for (Actor actor : ((PopStar) onStage().first()).getChildren()) {
			if (type.isInstance(actor)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void createLoadsEveryAssetShowsTheMenuAndStartShowsTenByTenStars() throws Exception {
		for (Field field : GameAssets.class.getFields()) {
			assertNotNull(field.getName(), field.get(Game.assets));
		}
		assertTrue(onStage().first() instanceof Menu);

		startGame(0);
		assertTrue(onStage().first() instanceof PopStar);
		for (int[] column : PopStar.starWorld.stars) {
			assertEquals(10, column.length);
			for (int star : column) {
				assertTrue(star >= 0 && star < 5);
			}
		}
		assertEquals(10, PopStar.starWorld.stars.length);
		assertEquals(1, PopStar.score.level);
		assertEquals(1000, PopStar.score.target);
		assertEquals(0, PopStar.score.score);
		assertTrue(PopStar.starWorld.starsAlive());
	}

	@Test
	public void aGroupPopsForFiveNSquaredAndALoneStarStays() {
		startGame(0);
		// The lone 3 at column 6 has no same-coloured neighbour, so tapping it changes nothing.
		// The 2 at (2,0) joins (2,1), (3,1), (3,2) and (4,2); the 2 at (2,3) touches none of them.
		// Five stars pay 5 x 5 x 5 = 125. The stray 2 falls to the bottom, and the empty columns
		// 1, 3, 4 and 5 close up, so the 3 ends in column 2.
		layout("..2.......", "1..22.....", "1.22......", "1.2...3...");
		tapStar(6, 0);
		assertEquals("3.........", column(6));
		assertEquals(0, PopStar.score.score);

		tapStar(2, 0);
		assertEquals(125, PopStar.score.score);
		assertEquals(1, PopStar.score.getChildren().size);
		assertEquals("111.......", column(0));
		assertEquals("2.........", column(1));
		assertEquals("3.........", column(2));
		assertEquals("..........", column(3));
	}

	@Test
	public void starsFallAndEmptyColumnsCloseToTheLeft() {
		startGame(0);
		// Popping the two 0s on the bottom row pays 5 x 2 x 2 = 20. The 1 and 2 drop in column 0
		// and column 1 empties, so the 3 and the two 4s close up into columns 1 and 2.
		layout("2.........", "1....4....", "00.3.4....");
		tapStar(0, 0);
		assertEquals(20, PopStar.score.score);
		assertEquals("12........", column(0));
		assertEquals("3.........", column(1));
		assertEquals("44........", column(2));
		assertEquals("..........", column(3));
		assertTrue(PopStar.starWorld.starsAlive());
	}

	@Test
	public void aLevelEndsWithItsBonusThenTheNextLevelOrGameOver() {
		startGame(0);
		layout("1.2", "003");
		tapStar(0, 0);
		// Popping the 0s leaves three stars, so the bonus is 2000 - 20 x 3 x 3 = 1820. Added to
		// the 20 it passes the 1000 target, and level 2 opens with a full board and a 3000 target.
		assertEquals(20 + 2000 - 20 * 3 * 3, PopStar.score.score);
		assertEquals(2, PopStar.score.level);
		assertEquals(3000, PopStar.score.target);
		assertFalse(colours().contains(E));
		assertTrue(PopStar.starWorld.starsAlive());

		layout("0012341234");
		tapStar(0, 0);
		// After the 0s pop, eight stars remain with no matching neighbours. The bonus 2000 - 20 x
		// 64 = 720 brings the score to 1840 + 20 + 720 = 2580, short of 3000, so the game-over
		// dialog shows.
		assertEquals(1840 + 20 + 2000 - 20 * 8 * 8, PopStar.score.score);
		assertFalse(PopStar.starWorld.starsAlive());
		assertTrue(shows(PopStarOver.class));

		// AGAIN at (240,262) restarts at level 1 with a score of 0; the close button at (394,504)
		// later returns to the menu.
		host.tap(240, 262);
		assertEquals(0, PopStar.score.score);
		assertEquals(1, PopStar.score.level);
		assertFalse(shows(PopStarOver.class));
		layout("0012341234");
		tapStar(0, 0);
		assertTrue(shows(PopStarOver.class));
		host.tap(394, 504);
		assertTrue(onStage().first() instanceof Menu);
	}

	@Test
	public void propsSpendFiveDiamondsEachAndTheShopShowsWithoutThem() {
		startGame(15);
		// 15 diamonds pay for three props at 5 each. The bomb at (313,682), then a tap on (1,1),
		// clears the 3 x 3 block of columns 0-2 and rows 0-2 and scores nothing. Column 1 empties
		// and the columns to its right close left.
		layout("3.4.3.....", "21024.....", "10201.....", "01013...00");
		host.tap(313, 682);
		assertEquals(PopStarProp.prop_bomb, propType());
		tapStar(1, 1);
		assertEquals("3.........", column(0));
		assertEquals("4.........", column(1));
		assertEquals("102.......", column(2));
		assertEquals("3143......", column(3));
		assertEquals(10, Game.setting.getDiamondAmount());
		assertEquals(PopStarProp.prop_normal, propType());
		assertEquals(0, PopStar.score.score);

		// The second prop turns the star at (1,0), a 4 after the bomb, into a 0 and takes another
		// 5 diamonds.
		host.tap(376, 682);
		tapStar(1, 0);
		assertEquals("0.........", column(1));
		assertEquals(5, Game.setting.getDiamondAmount());
		assertEquals(PopStarProp.prop_normal, propType());

		layout("0000000000", "0000000000", "0000100000");
		List<Integer> colours = colours();
		// The third prop spends the last 5 diamonds and leaves the sorted list of colours as it
		// was.
		host.tap(439, 682);
		assertEquals(0, Game.setting.getDiamondAmount());
		assertEquals(colours, colours());
		assertEquals(PopStarProp.prop_normal, propType());

		ShadowLog.clear();
		// With no diamonds left, a prop tap opens the shop (youhun joins the game actor) and logs
		// something under the ad tag once the looper runs. Closing at (404,604) detaches the shop;
		// another prop tap only reopens it and leaves the bar normal.
		host.tap(313, 682);
		assertSame(onStage().first(), PopStar.youhun.getParent());
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowLog.getLogsForTag("AD_DEMO").size() > 0);
		host.tap(404, 604);
		assertNull(PopStar.youhun.getParent());
		host.tap(376, 682);
		assertSame(onStage().first(), PopStar.youhun.getParent());
		assertEquals(PopStarProp.prop_normal, propType());
	}

	private int propType() {
		for (Actor actor : ((PopStar) onStage().first()).getChildren()) {
			if (actor instanceof PopStarProp) {
				return ((PopStarProp) actor).getPropType();
			}
		}
		throw new AssertionError("no prop bar");
	}

	private List<Integer> colours() {
		List<Integer> colours = new ArrayList<Integer>();
		for (int[] column : PopStar.starWorld.stars) {
			for (int star : column) {
				colours.add(star);
			}
		}
		// Sorting lets two boards compare as counts of each colour, whatever the stars' positions.
		colours.sort(null);
		return colours;
	}

	@Test
	public void backPausesInTheDialogKeepResumesAndItsBackReturnsToTheMenu() {
		startGame(0);
		host.tap(56, 684);
		// Run on the host so the back press reaches the stage from the game's side; it adds the
		// pause dialog as a second root child and pauses the screen.
		host.run(Game::onBackPressed);
		assertEquals(2, onStage().size);
		assertTrue(onStage().peek() instanceof PopStarPause);
		assertTrue(Game.screen.isPaused());

		host.tap(333, 247);
		assertEquals(1, onStage().size);
		assertFalse(Game.screen.isPaused());

		host.run(Game::onBackPressed);
		// MENU at (147,247) returns to the menu and leaves the screen unpaused.
		host.tap(147, 247);
		assertTrue(onStage().first() instanceof Menu);
		assertFalse(Game.screen.isPaused());

		host.run(Game::onBackPressed);
		host.exit();
		// A back press on the menu followed by exit leaves Game.screen null.
		assertNull(Game.screen);
	}

	@Test
	public void theSoundButtonSwitchesThePlayer() {
		// The same button at (240,210) toggles the player, so a second tap turns it back on.
		host.tap(240, 210);
		assertFalse(Game.player.isEnabled());
		host.tap(240, 210);
		assertTrue(Game.player.isEnabled());
	}
}
