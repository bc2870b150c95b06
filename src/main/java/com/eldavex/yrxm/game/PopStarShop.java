/*
 * Full-screen shop panel with a shaded backdrop, a titled board and three item slots drawn as
 * pictures. Its one close button takes the panel off the stage; nothing in it can be bought.
 */
package com.eldavex.yrxm.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.eldavex.yrxm.Game;

/**
 * 钻石不足时的商店对话框；这里不能购买，只能关闭
 */
class PopStarShop extends Group {

	PopStarShop() {
		setBounds(0, 0, Game.width, Game.height);
		TextureRegionDrawable d = Menu.drawable(Game.assets.dialog_close);
		Button close = new Button(d, d);
		close.setBounds(380, 580, 48, 48);
		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This remove() belongs to the shop group, not to the button, so the whole panel
				// goes.
				remove();
			}
		});
		addActor(close);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(Game.assets.dialog_shadow, 0, 0, Game.width, Game.height);
		batch.draw(Game.assets.dialog_bg, 40, 180, 400, 420);
		batch.draw(Game.assets.dialog_title_bg, 17, 560, 446, 130);
		batch.draw(Game.assets.dialog_title_shop, 170, 610, 140, 54);
		for (int i = 0; i < 3; i++) {
			// The slots stand 110 pixels apart from y 430 downward, at 430, 320 and 210.
			batch.draw(Game.assets.dialog_shop_item, 70, 430 - i * 110, 340, 90);
		}
		super.draw(batch, parentAlpha);
	}
}
