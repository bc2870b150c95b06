/*
 * Drives a Tetris game from six buttons and a main-thread timer, keeping the score and the running
 * and paused states while TetrisView holds the board. One Runnable, tick, moves the piece down
 * every 500 ms and reposts itself while the game runs. Start, pause and game over remove pending
 * ticks, so at most one is queued. fall is where pieces lock, rows pay and the game ends.
 */
package com.tetris;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.njjzw.R;

import lqs.honglian.fccc.FirstActivity;
import lqs.honglian.fccc.Sounds;

/**
 * Tetris: start (re)starts, stop pauses and resumes, the arrows move, bianxing rotates. The piece
 * falls one row per tick; each removed row pays 100.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	static final long TICK = 500;
	private TetrisView tetv;
	private TextView score;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int points;
	private boolean running, paused;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			fall();
			if (running) {
				handler.postDelayed(this, TICK);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tetris_gamerun);
		tetv = (TetrisView) findViewById(R.id.tetv);
		score = (TextView) findViewById(R.id.score);
		int[] buttons = { R.id.start, R.id.stop, R.id.left, R.id.right, R.id.down, R.id.bianxing };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		showScore();
	}

	@Override
	public void onClick(View v) {
		Sounds sounds = Sounds.getInstance(this);
		switch (v.getId()) {
		case R.id.start:
			sounds.playready_go(FirstActivity.isSound);
			// Removing any queued tick first keeps a restart from running two timers.
			handler.removeCallbacks(tick);
			tetv.clear();
			points = 0;
			paused = false;
			running = tetv.newPiece();
			showScore();
			handler.postDelayed(tick, TICK);
			break;
		case R.id.stop:
			// Stop only acts in a running game; pressing it again resumes.
			if (running) {
				sounds.playstop(FirstActivity.isSound);
				setPaused(!paused);
			}
			break;
		case R.id.left:
			if (playing() && tetv.move(-1, 0)) {
				sounds.playleft(FirstActivity.isSound);
			}
			break;
		case R.id.right:
			if (playing() && tetv.move(1, 0)) {
				sounds.playleft(FirstActivity.isSound);
			}
			break;
		case R.id.down:
			if (playing()) {
				sounds.playleft(FirstActivity.isSound);
				// Down drops one row the same way the timer does, locking the piece if it is
				// blocked.
				fall();
			}
			break;
		case R.id.bianxing:
			if (playing() && tetv.rotate()) {
				sounds.playbianxing(FirstActivity.isSound);
			}
			break;
		}
	}

	private boolean playing() {
		return running && !paused;
	}

	private void setPaused(boolean pause) {
		paused = pause;
		// Removing before reposting leaves exactly one pending tick on resume and none while
		// paused.
		handler.removeCallbacks(tick);
		if (!paused) {
			handler.postDelayed(tick, TICK);
		}
	}

	/** One row down; a piece that cannot fall locks and the next one enters. */
	private void fall() {
		if (tetv.move(0, 1)) {
			return;
		}
		int rows = tetv.lock();
		if (rows > 0) {
			// Each removed row pays 100, so clearing two at once adds 200.
			points += 100 * rows;
			Sounds.getInstance(this).playdelete1(FirstActivity.isSound);
		}
		showScore();
		if (!tetv.newPiece()) {
			// With running false, the tick does not repost itself and every move is refused.
			running = false;
			handler.removeCallbacks(tick);
			score.setText("游戏结束  得分：" + points);
			Toast.makeText(this, "游戏结束，得分：" + points, Toast.LENGTH_LONG).show();
		}
	}

	private void showScore() {
		score.setText("得分：" + points);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (running) {
			// Leaving the activity pauses a running game; it stays paused until stop is pressed.
			setPaused(true);
		}
	}
}
