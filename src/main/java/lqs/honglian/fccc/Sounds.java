/*
 * Keeps one shared SoundPool of game sound effects, built on the first getInstance call, whose
 * constructor loads every clip and keeps the returned sound IDs in fields. Each play method plays
 * its clip once only when its boolean argument is true, so callers can pass a sound-on setting
 * straight through. releaseSounds frees the pool.
 */
package lqs.honglian.fccc;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.eldavex.njjzw.R;

import java.util.Random;

public class Sounds {
	private SoundPool sounds;
	private static Sounds instance = null;
	private int choose;
	private int coin;
	private int error;
	private int jietu;
	private int bianxing;
	private int delete1;
	private int left;
	private int stop;
	private int ready_go;
	private int get_free;
	private int oo;
	/**
	 * Two alternative win clips, picked at random by playGame_Win.
	 */
	private int[] nzb;
	private int btn;

	private Sounds(Context c) {
		loadSound(c);
	}

	/**
	 * Only the first call's Context is used; later calls return the same object whatever Context
	 * they pass.
	 */
	public static Sounds getInstance(Context c) {
		if (null == instance) {
			instance = new Sounds(c);
		}
		return instance;
	}

	public void loadSound(Context c) {
		// At most 25 clips play at once on the music stream. SoundPool loads asynchronously, so a
		// clip played before its load finishes is not heard.
		sounds = new SoundPool(25, AudioManager.STREAM_MUSIC, 100);
		choose = sounds.load(c, R.raw.cancel, 1);
		coin = sounds.load(c, R.raw.coin, 1);
		error = sounds.load(c, R.raw.error, 1);
		jietu = sounds.load(c, R.raw.jietu, 1);
		bianxing = sounds.load(c, R.raw.bianxing, 1);
		delete1 = sounds.load(c, R.raw.delete1, 1);
		left = sounds.load(c, R.raw.left, 1);
		stop = sounds.load(c, R.raw.stop, 1);
		ready_go = sounds.load(c, R.raw.ready_go, 1);
		get_free = sounds.load(c, R.raw.get_free, 1);
		btn = sounds.load(c, R.raw.btnm, 1);
		oo = sounds.load(c, R.raw.oo, 1);
		nzb = new int[2];
		nzb[0] = sounds.load(c, R.raw.nzb, 1);
		nzb[1] = sounds.load(c, R.raw.nzcm, 1);
	}
	

	public void playdelete1(boolean s) {
		if (s) {
			// Left and right volume 1, priority 1, loop 0 (play once) and rate 1f (normal speed);
			// every play method uses these values.
			sounds.play(delete1, 1, 1, 1, 0, 1f);
		}
	}
	
	public void playready_go(boolean s) {
		if (s) {
			sounds.play(ready_go, 1, 1, 1, 0, 1f);
		}
	}
	
	
	public void playstop(boolean s) {
		if (s) {
			sounds.play(stop, 1, 1, 1, 0, 1f);
		}
	}
	public void playGame_error(boolean s) {
		if (s) {
			// Same oo clip as playGame_Lose.
			sounds.play(oo, 1, 1, 1, 0, 1f);
		}
	}
	public void playGame_Win(boolean s) {
		if (s) {
			Random r=new Random();
			// nextInt(2) yields 0 or 1, one index per nzb clip.
			int i=r.nextInt(2);
			sounds.play(nzb[i], 1, 1, 1, 0, 1f);
		}
	}
	public void playGame_Lose(boolean s) {
		if (s) {
			sounds.play(oo, 1, 1, 1, 0, 1f);
		}
	}
	public void playGame_jinbi(boolean s) {
		if (s) {
			sounds.play(coin, 1, 1, 1, 0, 1f);
		}
	}
	public void playJietu(boolean s) {
		if (s) {
			sounds.play(jietu, 1, 1, 1, 0, 1f);
		}
	}
	public void playleft(boolean s) {
		if (s) {
			sounds.play(left, 1, 1, 1, 0, 1f);
		}
	}
	public void playbianxing(boolean s) {
		if (s) {
			sounds.play(bianxing, 1, 1, 1, 0, 1f);
		}
	}
	public void playBtn(boolean s) {
		if (s) {
			sounds.play(btn, 1, 1, 1, 0, 1f);
		}
	}

	public void playError(boolean s) {
		if (s) {
			sounds.play(error, 1, 1, 1, 0, 1f);
		}
	}

	public void playGet_free(boolean s) {
		if (s) {
			sounds.play(get_free, 1, 1, 1, 0, 1f);
		}
	}

	public void playChoose(boolean s) {
		if (s) {
			sounds.play(choose, 1, 1, 1, 0, 1f);
		}
	}

	public void releaseSounds() {
		// Skips release when no pool was created.
		if (null != sounds) {
			sounds.release();
		}
	}
}
