/*
 * Builds the root of one game: a new score bar, shop, prop bar and star board. These are stored in
 * static fields that PopStarWorld reaches through PopStar.score. Each showScreen makes a fresh
 * root, so a new game starts at level 1 with 0 points.
 */
package com.eldavex.yrxm.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.eldavex.yrxm.Game;

/**
 * 消灭星星：一局游戏的根，含分数栏、星星世界和道具栏
 */
public class PopStar extends Group {
	static PopStarWorld starWorld;
	static PopStarScore score;
	static PopStarShop youhun;

	/** Starts a new game: level 1, score 0. */
	public static void showScreen() {
		Game.screen.show(new PopStar());
		Game.player.playSound(Game.assets.sound_readygo);
	}

	public static void exit() {
		starWorld = null;
		score = null;
		youhun = null;
	}

	private PopStar() {
		setBounds(0, 0, Game.width, Game.height);
		score = new PopStarScore();
		youhun = new PopStarShop();
		PopStarProp prop = new PopStarProp();
		starWorld = new PopStarWorld(prop);
		// Children draw in the order they are added, so the props sit above the board.
		addActor(score);
		addActor(starWorld);
		addActor(prop);
		starWorld.newStars();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(Game.assets.bg_popstar, 0, 0, Game.width, Game.height);
		super.draw(batch, parentAlpha);
	}
}
