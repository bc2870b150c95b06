/*
 * Central libGDX listener whose static fields hold the single screen, audio player, settings and
 * assets that the rest of the game reads. create builds them, loads assets and then shows the
 * menu; render, pause, resume and resize go straight to the current screen, and dispose clears the
 * statics.
 */
package com.eldavex.yrxm;

import com.eldavex.yrxm.game.Menu;
import com.eldavex.yrxm.game.PopStar;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

public class Game extends Gdx implements ApplicationListener {

	/**
	 * Fixed logical layout size: 480 wide by 800 tall.
	 */
	public static final int width = 480;

	public static final int height = 800;

	public static GameScreen screen;
	public static GamePlayer player;
	public static GameAssets assets;
	public static GameSetting setting;

	public static void onBackPressed() {
		screen.onBackPressed();
	}

	public static boolean exist(Object object) {
		return object != null;
	}

	@Override
	public void create() {
		screen = GameScreen.create();
		player = GamePlayer.create();
		setting = GameSetting.create();
		// Assets are loaded in full before Menu.showScreen runs.
		assets = GameAssets.create();
		assets.loadAssets();
		Menu.showScreen();
	}

	@Override
	public void dispose() {
		// After this the statics are null, so any later screen call such as pause would throw; the
		// launcher's onPause checks Game.screen first for that reason.
		screen = null;
		player = null;
		setting = null;
		assets = null;
		Menu.exit();
		PopStar.exit();
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void render() {
		screen.render();
	}

	@Override
	public void resize(int width, int height) {
		screen.resize(width, height);
	}

	@Override
	public void resume() {
		screen.resume();
	}
}
