/*
 * Keeps one game's level, target and score, and pays points for pops and level ends. It shows a
 * prompt image with a sound for big pops and for passing the target. PopStarWorld calls popped and
 * levelEnd; nextLevel resets the per-level state.
 */
package com.eldavex.yrxm.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.eldavex.yrxm.Game;

/**
 * 分数栏：关卡、目标分和得分，以及夸奖和过关的提示
 */
class PopStarScore extends Group {
	int level = 1;
	int target = 1000;
	int score = 0;
	private boolean cleared;
	private final Image prompt = new Image();

	PopStarScore() {
		prompt.setBounds(140, 490, 200, 60);
	}

	/** A popped group of n pays 5 x n x n; larger groups are praised. */
	void popped(int n) {
		score += 5 * n * n;
		// The largest praise is tested first, so a group of 12, paying 720, gets only the top
		// prompt. Groups under 5 get no prompt.
		if (n >= 12) {
			showPrompt(Game.assets.prompt_diaozhatian, Game.assets.sound_combo_3);
		} else if (n >= 8) {
			showPrompt(Game.assets.prompt_niub, Game.assets.sound_combo_2);
		} else if (n >= 5) {
			showPrompt(Game.assets.prompt_zhan, Game.assets.sound_combo_1);
		}
		checkTarget();
	}

	/** Adds the bonus for the stars left, 2000 - 20 x r x r and never below 0; true if the target is met. */
	boolean levelEnd(int remaining) {
		// With 5 stars left the bonus is 2000 - 500 = 1500. From 10 stars left onward it is 0.
		score += Math.max(0, 2000 - 20 * remaining * remaining);
		checkTarget();
		return score >= target;
	}

	void nextLevel() {
		level++;
		// Targets go 1000, 3000, 5000 for levels 1, 2, 3.
		target += 2000;
		cleared = false;
		fadePrompt();
	}

	public void fadePrompt() {
		prompt.remove();
	}

	private void checkTarget() {
		// The cleared flag lets the level-clear prompt and sound fire once per level, while the
		// score keeps rising past the target.
		if (!cleared && score >= target) {
			cleared = true;
			showPrompt(Game.assets.prompt_level_clear, Game.assets.sound_clear);
		}
	}

	private void showPrompt(Texture texture, Sound sound) {
		prompt.setDrawable(Menu.drawable(texture));
		addActor(prompt);
		Game.player.playSound(sound);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		BitmapFont font = Game.assets.white_font;
		// The fonts are shared, so each scale is set right before its own draw.
		font.getData().setScale(1.2f);
		font.draw(batch, "Level " + level, 110, 790);
		Game.assets.blue_font.getData().setScale(1.2f);
		Game.assets.blue_font.draw(batch, "Target " + target, 110, 760);
		Game.assets.black_font.getData().setScale(1.6f);
		Game.assets.black_font.draw(batch, "Score " + score, 160, 575);
		super.draw(batch, parentAlpha);
	}
}
