package com.eldavex.yrxm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.eldavex.yrxm.game.PopStar;
import com.eldavex.yrxm.game.PopStarPause;

/**
 * The one screen: a stage on the 480 x 800 game space that takes the input and shows one root at
 * a time, the menu or the star game. While paused it draws but does not act.
 */
public class GameScreen {
	private final Stage stage;
	private Actor root;
	private PopStarPause pauseDialog;
	private boolean paused;

	public static GameScreen create() {
		return new GameScreen();
	}

	private GameScreen() {
		stage = new Stage(new StretchViewport(Game.width, Game.height));
		Gdx.input.setInputProcessor(stage);
	}

	public Stage getStage() {
		return stage;
	}

	/** Shows the given root in place of the current one. */
	public void show(Actor root) {
		stage.clear();
		this.root = root;
		stage.addActor(root);
	}

	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (!paused) {
			stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		}
		stage.draw();
	}

	public void setPause(boolean pause) {
		paused = pause;
	}

	public boolean isPaused() {
		return paused;
	}

	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	public void pause() {
		Game.player.pause();
	}

	public void resume() {
		Game.player.resume();
	}

	/** Back leaves the app from the menu and opens the pause dialog, once, in the star game. */
	public void onBackPressed() {
		if (root instanceof PopStar) {
			if (pauseDialog == null) {
				pauseDialog = new PopStarPause();
			}
			if (pauseDialog.getStage() == null) {
				stage.addActor(pauseDialog);
			}
		} else {
			Gdx.app.exit();
		}
	}
}
