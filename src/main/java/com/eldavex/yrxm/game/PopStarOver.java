/*
 * Game-over dialog laid over the game, drawing a shadow, a panel, a title and the final score. Its
 * two buttons either start a new game at level 1 or return to the menu. Either way the whole
 * screen root is replaced, and this dialog goes with it.
 */
package com.eldavex.yrxm.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.eldavex.yrxm.Game;

/**
 * 游戏结束对话框：继续开始新的一局，关闭回到菜单
 */
class PopStarOver extends Group {
	private final int score;
	private Button keep, close;

	PopStarOver(int score) {
		// The score is taken once, when the level ends; later changes do not show.
		this.score = score;
		setBounds(0, 0, Game.width, Game.height);
		ClickListener listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if (actor == keep) {
					PopStar.showScreen();
				} else if (actor == close) {
					Menu.showScreen();
				}
			}
		};
		TextureRegionDrawable d = Menu.drawable(Game.assets.dialog_over_keep);
		keep = new Button(d, d);
		keep.setBounds(158, 230, 164, 64);
		keep.addListener(listener);
		addActor(keep);
		d = Menu.drawable(Game.assets.dialog_close);
		close = new Button(d, d);
		close.setBounds(370, 480, 48, 48);
		close.addListener(listener);
		addActor(close);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(Game.assets.dialog_shadow, 0, 0, Game.width, Game.height);
		batch.draw(Game.assets.dialog_bg, 50, 200, 380, 300);
		batch.draw(Game.assets.dialog_over_title, 140, 510, 200, 80);
		// The white font is shared with other screens, so its scale is set here before drawing.
		Game.assets.white_font.getData().setScale(1.4f);
		Game.assets.white_font.draw(batch, "Score " + score, 170, 400);
		super.draw(batch, parentAlpha);
	}
}
