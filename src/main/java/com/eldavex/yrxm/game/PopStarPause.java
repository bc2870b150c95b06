/*
 * Shows a full-screen pause dialog with close, resume and back-to-menu buttons. Pausing is tied to
 * the dialog's place in the actor tree: setParent pauses the player and screen when the group is
 * attached and resumes both when it is detached. Because of this, each button closes the dialog
 * simply by calling remove(). The back button also calls Game.screen.pause() and then
 * Menu.showScreen().
 */
package com.eldavex.yrxm.game;

import com.eldavex.yrxm.Game;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 暂停对话框弹窗
 */
public class PopStarPause extends Group {
	private ClickListener listener;
	private Button back, close;
	private Button keep, keep_circle;
	private Texture shadow;
	private Texture pause_bg;
	private Texture title_pause;
	private Texture title_bg;

	public PopStarPause() {
		// Spanning the whole screen lets the shadow cover the viewport, and touches outside the
		// buttons land on this group rather than on the game underneath.
		setBounds(0, 0, Game.width, Game.height);
		shadow = Game.assets.dialog_shadow;
		pause_bg = Game.assets.dialog_bg;
		title_bg = Game.assets.dialog_title_bg;
		title_pause = Game.assets.dialog_title_pause;
		initButton();
	}

	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if (actor == close) {
					remove();
				} else if (actor == keep_circle) {
					remove();
				} else if (actor == keep) {
					remove();
				} else if (actor == back) {
					// Game.screen.pause() runs before remove(). Removal still goes through
					// setParent(null), which resumes the player and clears the pause flag before
					// the menu is shown.
					Game.screen.pause();
					remove();
					Menu.showScreen();
				}
			}
		};
		
		TextureRegionDrawable d = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_close));
		close = new Button(d, d);
		// These are fixed pixel positions. The close button spans x 320–368 and y 490–538, which
		// puts it across the top edge of the 50–430 by 200–500 panel that draw paints.
		close.setBounds(320, 490, 48, 48);
		close.addListener(listener);
		addActor(close);
		
		d = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_pause_back));
		back = new Button(d, d);
		back.setBounds(65, 215, 164, 64);
		back.addListener(listener);
		addActor(back);
		
		d = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_pause_keep_circle));
		keep_circle = new Button(d, d);
		keep_circle.setBounds(170, 300, 140, 140);
		keep_circle.addListener(listener);
		addActor(keep_circle);
		
		d = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_pause_keep));
		keep = new Button(d, d);
		keep.setBounds(251, 215, 164, 64);
		keep.addListener(listener);
		addActor(keep);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The backgrounds are painted before super.draw, so the child buttons appear on top of
		// them. The two title textures are placed relative to Game.height, while the panel uses
		// fixed bottom-based coordinates.
		batch.draw(shadow, 0, 0, Game.width, Game.height);
		batch.draw(pause_bg, 50, 200, 380, 300);
		batch.draw(title_bg, 17, Game.height - 370, 446, 130);
		batch.draw(title_pause, 185, Game.height - 305, 110, 54);
		super.draw(batch, parentAlpha);
	}

	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		if (parent == null) {
			Game.player.resume();
			Game.screen.setPause(false);
		} else {
			Game.player.pause();
			Game.screen.setPause(true);
		}
	}
}
