/*
 * The PopStar start: opens the Android launcher in Robolectric, runs new Game() on the
 * headless host (HeadlessHost), prints what the screen shows, then passes each tap of the
 * "taps" property ("x,y x,y ...", 480 x 800 game space, y up from the bottom) to the stage
 * and prints the screen after it. Run it with the README's command; it is not part of the
 * test run.
 */
package com.eldavex.yrxm.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.eldavex.yrxm.AndroidLauncher;
import com.eldavex.yrxm.Game;
import com.eldavex.yrxm.HeadlessHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PopStarStart {
	private static final String COLOURS = "BGPRY";

	@Test
	public void start() {
		Robolectric.buildActivity(AndroidLauncher.class).create();
		HeadlessHost host = HeadlessHost.start();
		print(host);
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty()) {
				continue;
			}
			String[] xy = tap.split(",");
			System.out.println("> tap " + tap);
			host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			ShadowLooper.idleMainLooper();
			print(host);
		}
		host.exit();
	}

	private static void print(HeadlessHost host) {
		host.run(() -> {
			StringBuilder s = new StringBuilder();
			for (Actor actor : Game.screen.getStage().getActors()) {
				if (actor instanceof Menu) {
					s.append("Menu: START at (240,335), sound ")
							.append(Game.player.isEnabled() ? "on" : "off").append(" at (240,210)\n");
				} else if (actor instanceof PopStar) {
					s.append("Level ").append(PopStar.score.level).append("  Target ")
							.append(PopStar.score.target).append("  Score ")
							.append(PopStar.score.score).append("  Diamonds ")
							.append(Game.setting.getDiamondAmount()).append('\n');
					for (int row = PopStarWorld.SIZE - 1; row >= 0; row--) {
						s.append(String.format("%3d ", row * PopStarWorld.CELL + 24));
						for (int[] column : PopStar.starWorld.stars) {
							s.append(column[row] == PopStarWorld.EMPTY ? '.' : COLOURS.charAt(column[row]));
						}
						s.append('\n');
					}
					s.append("    x = 24 + 48 * column; B blue, G green, P purple, R red, Y yellow\n");
					for (Actor child : ((PopStar) actor).getChildren()) {
						if (child instanceof PopStarOver) {
							s.append("Game over: AGAIN at (240,262), close at (394,504)\n");
						} else if (child instanceof PopStarShop) {
							s.append("Shop (nothing to buy): close at (404,604)\n");
						}
					}
				} else if (actor instanceof PopStarPause) {
					s.append("Pause: RESUME at (333,247), MENU at (147,247)\n");
				}
			}
			System.out.print(s);
		});
	}
}
