package com.eldavex.yrxm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's lasting settings, kept in libGDX Preferences: the diamond count, 0 for a new
 * player.
 */
public class GameSetting {
	private static final String DIAMOND = "diamond";
	private final Preferences preferences;

	public static GameSetting create() {
		return new GameSetting();
	}

	private GameSetting() {
		preferences = Gdx.app.getPreferences("popstar");
	}

	public long getDiamondAmount() {
		return preferences.getLong(DIAMOND, 0);
	}

	public void setDiamondAmount(long amount) {
		preferences.putLong(DIAMOND, amount);
		preferences.flush();
	}
}
