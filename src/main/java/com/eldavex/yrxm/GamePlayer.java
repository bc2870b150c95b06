/*
 * Plays background music and sound effects, with one enabled flag and separate volumes for each.
 * At most one Music track is tracked in playingMusic: playMusic replaces or resumes it, pause and
 * resume act on it, and stopMusic or dispose stop it and drop the reference.
 */
package com.eldavex.yrxm;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

public class GamePlayer implements Disposable {

	private Music playingMusic;

	private float soundVolume = 1;
	private float musicVolume = 1;
	/**
	 * Checked only when starting playback; setting it false does not stop a track that is already
	 * playing.
	 */
	private boolean enabled = true;

	public static GamePlayer create() {
		return new GamePlayer();
	}

	private GamePlayer() {
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Asking for the current track only restarts it if paused; a different track stops the old
	 * one, then plays looping at musicVolume. With enabled false or a null music nothing changes.
	 */
	public void playMusic(Music music) {
		if (enabled && Game.exist(music)) {
			if (playingMusic == music) {
				if (!playingMusic.isPlaying()) {
					playingMusic.play();
				}
			} else {
				stopMusic();

				playingMusic = music;
				playingMusic.setLooping(true);
				playingMusic.setVolume(musicVolume);
				playingMusic.play();
			}
		}
	}

	public void stopMusic() {
		if (Game.exist(playingMusic)) {
			playingMusic.stop();
			playingMusic= null;
		}
	}

	/**
	 * Keeps the reference, unlike stopMusic, so resume can continue the same track; resume does
	 * not check enabled.
	 */
	public void pause() {
		if (Game.exist(playingMusic)) {
			playingMusic.pause();
		}
	}

	public void resume() {
		if (Game.exist(playingMusic)) {
			if (!playingMusic.isPlaying()) {
				playingMusic.play();
			}
		}
	}

	public void playSound(Sound sound) {
		if (enabled) {
			sound.play(soundVolume);
		}
	}

	/**
	 * Takes effect on the next playSound; sounds already playing keep the volume they started
	 * with.
	 */
	public void setSoundVolume(float soundVolume) {
		this.soundVolume = soundVolume;
	}

	/**
	 * Applied at once to the current track, and to later tracks through playMusic.
	 */
	public void setMusicVolume(float musicVolume) {
		this.musicVolume = musicVolume;

		if (Game.exist(playingMusic)) {
			playingMusic.setVolume(musicVolume);
		}
	}

	@Override
	public void dispose() {
		if (Game.exist(playingMusic)) {
			playingMusic.stop();
			playingMusic = null;
		}
	}
}
