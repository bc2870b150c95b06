/*
 * Shows the prop bar: the bomb, paint and rainbow buttons, a pause button, and a diamond counter
 * with its own buttons. The click listener records the chosen prop in propType, shows a shared
 * PropPrompt caption and hides the score prompt. If the player has fewer than 5 diamonds, it
 * attaches PopStar.youhun to the parent instead. The diamond count is cached in diamondAmount and
 * reloaded from Game.setting in the constructor, obtainDiamond, spendDiamond and reset.
 * getPropType, setPropTypeToNormal and spendDiamond let callers read and apply the selection.
 */
package com.eldavex.yrxm.game;

import com.eldavex.yrxm.AndroidLauncher;
import com.eldavex.yrxm.Game;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 道具显示
 */
class PopStarProp extends Group {
	/**
	 * These are the values propType can take; prop_normal means no prop is selected.
	 */
	public static final int prop_normal = 0;
	public static final int prop_bomb = 1;
	public static final int prop_paint = 2;
	public static final int prop_rainbow = 3;

	private int propType;
	private Button bomb, paint, rainbow;
	private Button pause;
	private Button diamond, add;
	/**
	 * This cached count is what draw displays. It only changes when one of the methods that reload
	 * it from Game.setting is called.
	 */
	private long diamondAmount = 0;
	/**
	 * A single prompt actor is reused for every prop. Calling addActor again only moves it, so it
	 * never appears twice.
	 */
	private PropPrompt prompt = new PropPrompt();
	private ClickListener listener;
	private BitmapFont white_font;
	private Texture diamond_bg;
	
	public PopStarProp() {
		setBounds(0, 580, Game.width, 280);
		diamondAmount = Game.setting.getDiamondAmount();
		white_font = Game.assets.white_font;
		diamond_bg = Game.assets.prop_diamond_bg;
		initButton();
	}

	public int getPropType() {
		return propType;
	}

	public void setPropTypeToNormal() {
		propType = prop_normal;
	}

	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if (actor == bomb) {
					// Prop clicks are ignored entirely when the board reports no stars alive.
					if (PopStar.starWorld.starsAlive()) {
						// Clicking the already selected prop toggles it back to normal and hides
						// its caption.
						if (propType == prop_bomb) {
							propType = prop_normal;
							fadePrompt();
						} else {
							// Selection only checks for a balance of at least 5. No diamonds are
							// deducted here.
							if (diamondAmount >= 5) {
								propType = prop_bomb;
								prompt.setDetails("\u0568\ufffd\ufffd3\ufffd\ufffd3\ufffd\ufffd\ufffd\ufffd");
								prompt.setX(115);
								PopStar.score.fadePrompt();
								addActor(prompt);
							} else {
								getParent().addActor(PopStar.youhun);
								AndroidLauncher.adopen();
							}
						}
					}
				} else if (actor == paint) {
					if (PopStar.starWorld.starsAlive()) {
						if (propType == prop_paint) {
							propType = prop_normal;
							fadePrompt();
						} else {
							if (diamondAmount >= 5) {
								propType = prop_paint;
								prompt.setDetails("\u0461\ufffd\ufffd\ufffd\ufffd\u04aa\ufffd\ufffd\u026b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
								prompt.setX(40);
								PopStar.score.fadePrompt();
								addActor(prompt);
							} else {
								getParent().addActor(PopStar.youhun);
							}
						}
					}
				} else if (actor == rainbow) {
					if (PopStar.starWorld.starsAlive()) {
						if (diamondAmount >= 5) {
							// Unlike bomb and paint, rainbow has no toggle-off branch. It acts
							// immediately through rainbowClearStars instead of waiting for a star
							// to be tapped.
							propType = prop_rainbow;
							prompt.setDetails("\ufffd\ufffd\u05ea\ufffd\ufffd\ufffd\ufffd5\ufffd\ufffd\ufffd\ufffd\u02af");
							prompt.setX(75);
							PopStar.score.fadePrompt();
							addActor(prompt);
							PopStar.starWorld.rainbowClearStars();
						} else {
							getParent().addActor(PopStar.youhun);
						}
					}
				} else if (actor == pause) {
					AndroidLauncher.adopen();
					// The pause button goes through the same path as the device back key.
					Game.onBackPressed();
				} else if (actor == diamond) {
					AndroidLauncher.adopen();
					getParent().addActor(PopStar.youhun);
				} else if(actor==add) {
					AndroidLauncher.adopen();
					getParent().addActor(PopStar.youhun);
				}
			}
		};
		TextureRegionDrawable d = new TextureRegionDrawable(
				new TextureRegion(Game.assets.prop_bomb));
		bomb = new Button(d, d);
		bomb.addListener(listener);
		bomb.setBounds(291, 80, 45, 45);
		this.addActor(bomb);

		d = new TextureRegionDrawable(
				new TextureRegion(Game.assets.prop_paint));
		paint = new Button(d, d);
		paint.addListener(listener);
		paint.setBounds(354, 80, 45, 45);
		this.addActor(paint);
		
		d = new TextureRegionDrawable(
				new TextureRegion(Game.assets.prop_rainbow));
		rainbow = new Button(d, d);
		rainbow.addListener(listener);
		rainbow.setBounds(417, 80, 45, 45);
		this.addActor(rainbow);
		
		d = new TextureRegionDrawable(
				new TextureRegion(Game.assets.prop_pause));
		pause = new Button(d, d);
		pause.addListener(listener);
		pause.setBounds(32, 80, 48, 48);
		this.addActor(pause);
		
		d = new TextureRegionDrawable(new TextureRegion(Game.assets.prop_diamond));
		diamond = new Button(d, d);
		diamond.addListener(listener);
		diamond.setBounds(310, 160, 40, 40);
		addActor(diamond);
		
		d = new TextureRegionDrawable(new TextureRegion(Game.assets.prop_add));
		add = new Button(d, d);
		add.addListener(listener);
		add.setBounds(430, 160, 40, 40);
		addActor(add);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(diamond_bg, 325, 740, 130, 40);
		super.draw(batch, parentAlpha);
		// The font is shared with PropPrompt, which sets a scale of 1.4, so the scale must be
		// restored here on every frame.
		white_font.getData().setScale(0.9f);
		String amount = "" + diamondAmount;
		// The text shifts left by 10 per digit, which keeps the number roughly right-aligned. For
		// example, 125 starts at 400 − 30 = 370, and 7 starts at 390.
		white_font.draw(batch, amount, 400 - amount.length() * 10, 770);
	}

	public void fadePrompt() {
		prompt.remove();
	}

	public void obtainDiamond(int amount) {
		// Reloading first means a stale cached value never overwrites the stored count.
		diamondAmount = Game.setting.getDiamondAmount();
		diamondAmount += amount;
		Game.setting.setDiamondAmount(diamondAmount);
	}

	public boolean spendDiamond(int amount) {
		diamondAmount = Game.setting.getDiamondAmount();
		// An amount of 0 or less always succeeds. On failure nothing is stored, youhun is shown
		// and false is returned.
		if (diamondAmount >= amount) {
			diamondAmount -= amount;
			Game.setting.setDiamondAmount(diamondAmount);
			return true;
		} else {
			getParent().addActor(PopStar.youhun);
			return false;
		}
	}
	
	public void reset() {
		// Resyncs the count and clears any selected prop along with its caption.
		diamondAmount = Game.setting.getDiamondAmount();
		propType = prop_normal;
		fadePrompt();
	}

	/**
	 * Draws the caption at a fixed y of 65. The x position is set per prop (115, 40 or 75) to fit
	 * each caption.
	 */
	class PropPrompt extends Actor {
		private String details = "";

		@Override
		public void draw(Batch batch, float parentAlpha) {
			white_font.getData().setScale(1.4f);
			white_font.draw(batch, details, getX(), 65);
		}

		public void setDetails(String details) {
			this.details = details;
		}
	}
}
