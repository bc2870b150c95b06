/*
 * Main menu, kept as one instance between visits. It has a start button that opens a new star game
 * and a sound button that switches the player's sound and music. showScreen reuses the instance
 * until exit drops it, and starts the background music on each visit.
 */
package com.eldavex.yrxm.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.eldavex.yrxm.Game;

/**
 * 主菜单：开始按钮和声音开关
 */
public class Menu extends Group {
	private static Menu menu;
	private Button start, sound;

	public static void showScreen() {
		if (menu == null) {
			menu = new Menu();
		}
		Game.screen.show(menu);
		Game.player.playMusic(Game.assets.music_bgm);
	}

	public static void exit() {
		menu = null;
	}

	private Menu() {
		setBounds(0, 0, Game.width, Game.height);
		ClickListener listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if (actor == start) {
					// PopStar.showScreen replaces this menu on the stage, but the menu instance
					// survives for the next visit.
					PopStar.showScreen();
				} else if (actor == sound) {
					// The button is checked while sound is off.
					Game.player.setEnabled(!sound.isChecked());
					if (sound.isChecked()) {
						Game.player.stopMusic();
					} else {
						Game.player.playMusic(Game.assets.music_bgm);
					}
				}
			}
		};
		TextureRegionDrawable d = drawable(Game.assets.button_start);
		start = new Button(d, d);
		// The start button is centred: 140 + 200 + 140 = 480.
		start.setBounds(140, 300, 200, 70);
		start.addListener(listener);
		addActor(start);

		TextureRegionDrawable on = drawable(Game.assets.button_sound_on);
		sound = new Button(on, on, drawable(Game.assets.button_sound_off));
		// The checked state starts from the player's current setting, so with sound off the button
		// first shows the off image.
		sound.setChecked(!Game.player.isEnabled());
		sound.setBounds(210, 180, 60, 60);
		sound.addListener(listener);
		addActor(sound);
	}

	/**
	 * Helper that the game's dialogs also use to wrap a texture as a drawable.
	 */
	static TextureRegionDrawable drawable(Texture texture) {
		return new TextureRegionDrawable(new TextureRegion(texture));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(Game.assets.bg_menu, 0, 0, Game.width, Game.height);
		batch.draw(Game.assets.bg_menu_title, 40, 480, 400, 200);
		super.draw(batch, parentAlpha);
	}
}
