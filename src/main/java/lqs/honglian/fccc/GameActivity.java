/*
 * Runs one guessing screen of a word puzzle: a clue is shown, a grid offers shuffled characters,
 * and the player fills one to six answer slots whose joined text is compared with the stored
 * answer. onResume loads a question through initData and then wires the grid listener through
 * answer_number; grid taps, hints and full reveals all fill the slots and then call answer_result,
 * which leads to answer_correct or answer_error. Level mode keeps progress and coins in the
 * private "level" SharedPreferences file and opens PassActivity after each win. Timed mode gives
 * every question a 15-second CountDownTimer, chains wins straight into the next random question,
 * and ends the run through time_up_handler when a countdown runs out. A separate five-minute
 * MyTimer paces free coin grants, and an hour read from network time decides grant and bonus
 * sizes.
 */
package lqs.honglian.fccc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.njjzw.R;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.umeng.analytics.MobclickAgent;

import data.Answer_Data;
import data.Pic_Data;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import tool.RandomArray;
import tool.ScreenShot;

public class GameActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * When true, the next onResume finishes this activity and resets the flag instead of loading a
	 * question. It is static, so its value is shared by every instance of the class.
	 */
	public static boolean game_out = false;
	/**
	 * Set true when a timed run's countdown ends and set false again by the solved-question
	 * handler.
	 */
	public static boolean game_over = false;
	/**
	 * Becomes true when the last entry of answers is solved in level mode; the stored "gameover"
	 * key is written at the same moment.
	 */
	public static boolean game_full = false;
	/**
	 * External storage root; answer_help builds the shared screenshot path from it.
	 */
	private static final String SDCARD_ROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Both are read once in onCreate. A non-null adshow turns on the banner, and adshow set with
	 * ad_clear absent also changes where the back key leads outside timed mode.
	 */
	private String ad_clear;
	private String adshow;
	private LinearLayout linearlay_answer;
	private LinearLayout grid_cell;
	private TextView answer01, answer02, answer03, answer04, answer05,
			answer06, moneytv, titlebartext, get_free, time_text;
	private GridView gridView;
	/**
	 * After initData this refers to the map of the last grid item built there. The grid listeners
	 * also store each hidden grid cell here under a1 to a6, so that emptying a slot or a wrong
	 * answer can make the matching cell visible again.
	 */
	private Map<String, Object> listItem;
	private List<Map<String, Object>> listItems;
	private TextView game_help, game_hint, game_daan, game_jinbi;
	private TextView game_text;
	private InputStream inputStream;
	/**
	 * Answer strings of the chosen script. An index into this array is a level, and the length of
	 * the current answer (1 to 6) sets how many slots are shown and filled.
	 */
	private String[] answers;
	/**
	 * Characters placed in slots 1 to 6, which answer_result joins in order. Emptying a slot does
	 * not reset its field; the next fill overwrites it.
	 */
	private String answerone = null;
	private String answertwo = null;
	private String answerthree = null;
	private String answerfour = null;
	private String answerfive = null;
	private String answersix = null;
	private Animation shake01, fade;
	private SharedPreferences gamePreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Index into answers of the question being played; every slot, hint and check method reads it.
	 */
	private int level_count;
	/**
	 * done_level is the stored "level" value, the index of the next unsolved level; temp_level is
	 * the stored index of the level being replayed.
	 */
	private int done_level, temp_level;
	private Pic_Data pic;
	/**
	 * Number of questions solved in the current timed run; shown in the title as record + 1 and
	 * reset to 0 when the countdown ends.
	 */
	int record = 0;
	/**
	 * Countdown of the current timed question; it is null whenever none is running, and every
	 * cancel site checks for that.
	 */
	private CountDownTimer cdt = null;
	private static final int HOUR_SECONDS = 3600;
	/**
	 * Free-coin cooldown timer; it is null when no cooldown is counting down on screen.
	 */
	private MyTimer timer;
	/**
	 * Hour of day taken from network time by asyncGetTime. The start value 25 equals none of the
	 * checked hours (19, 20, 21), so no hour-based bonus or reduced grant applies until a fetch
	 * succeeds.
	 */
	int hour = 25;
	/**
	 * Count of consecutive wrong answers; answer_correct sets it back to 0.
	 */
	int error_count = 0;
	private int money_count;
	/**
	 * Runs on the main thread when a timed countdown finishes. It charges 20 coins, stores a new
	 * best streak and opens PassActivity with the result, using record - 1 as the level extra.
	 * During hours 19 to 21 a bonus is added to the already charged balance: 500 coins and a
	 * streak of 12 at hour 20 give 480, then 1480.
	 */
	Handler time_up_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			game_over = true;
			money_count = gamePreferences.getInt("money_count", 0);
			moneytv.setText("" + (money_count - 20));
			editor.putInt("money_count", money_count - 20).commit();
			money_count = money_count - 20;
			Intent intent = new Intent();
			intent.putExtra("level", record - 1);
			// A streak equal to the stored best does not count as new; the text then shows the
			// stored best.
			int best_record = gamePreferences.getInt("best_record", 0);
			if (record > best_record) {
				editor.putInt("best_record", record).commit();
				intent.putExtra("answer", "新记录:" + record);
			} else {
				intent.putExtra("answer",
						"最佳:" + gamePreferences.getInt("best_record", 0));
			}
			if (hour == 19 || hour == 20 || hour == 21) {
				// Only the highest matching tier pays: more than 19 solved gives 3000, 10 to 19
				// gives 1000, 5 to 9 gives 100, and fewer than 5 gives nothing.
				if (record > 19) {
					MobclickAgent.onEvent(GameActivity.this, "qd_20");
					moneytv.setText("" + (money_count + 3000));
					editor.putInt("money_count", money_count + 3000).commit();
					FirstActivity.GameToast("+ 3000", Gravity.TOP | Gravity.LEFT);
				} else if (record > 9) {
					MobclickAgent.onEvent(GameActivity.this, "qd_10");
					moneytv.setText("" + (money_count + 1000));
					editor.putInt("money_count", money_count + 1000).commit();
					FirstActivity.GameToast("+ 1000", Gravity.TOP | Gravity.LEFT);
				} else if (record > 4) {
					MobclickAgent.onEvent(GameActivity.this, "qd_5");
					moneytv.setText("" + (money_count + 100));
					editor.putInt("money_count", money_count + 100).commit();
					FirstActivity.GameToast("+ 100", Gravity.TOP | Gravity.LEFT);
				}
			}
			// Cleared before leaving so the next timed run starts its title at question 1.
			record = 0;
			intent.setClass(GameActivity.this, PassActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Handles message 0 posted by answer_correct, so the outcome runs after the current click
	 * handling returns. It picks one of three paths: a replay of an earlier level, a timed-mode
	 * chain to the next question, or a normal level advance.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				game_over = false;
				Intent intent = new Intent();
				// Replay path: the solved level is below the stored progress, so no coins are
				// given (award X0) and only temp_level moves on; replaying index 3 with progress
				// 10 stores temp_level 4.
				if (temp_level < done_level && FirstActivity.game_temporary) {
					intent.putExtra("answer", answers[temp_level]);
					intent.putExtra("level", temp_level + 1);
					intent.putExtra("award", "X0");
					temp_level = temp_level + 1;
					editor.putInt("temp_level", temp_level).commit();
					intent.setClass(GameActivity.this, PassActivity.class);
					startActivity(intent);
				} else {
					intent.putExtra("answer", answers[level_count]);
					intent.putExtra("level", level_count + 1);
					// The balance is re-read from storage so that coins spent since the screen
					// loaded are counted.
					money_count = gamePreferences.getInt("money_count", 0);
					// Timed mode stays on this screen: it pays 20 coins, counts the win and loads
					// a new question in place, so the intent built above is not started on this
					// path.
					if (FirstActivity.game_timeMode) {
						moneytv.setText("" + (money_count + 20));
						editor.putInt("money_count", money_count + 20).commit();
						FirstActivity.GameToast("+ 20", Gravity.TOP | Gravity.LEFT);
						record++;
						// The running countdown must be cancelled before initData starts a new
						// one. Otherwise the old timer would still reach onFinish and end the run
						// through time_up_handler.
						if (cdt != null) {
							cdt.cancel();
						}
						cdt = null;
						initData();
						answer_number();
					} else {
						// Level mode pays 5 coins, and PassActivity shows the award as X5.
						moneytv.setText("" + (money_count + 5));
						editor.putInt("money_count", money_count + 5).commit();
						intent.putExtra("award", "X5");
						// Any regular win ends replay mode.
						FirstActivity.game_temporary = false;
						// Progress advances only while a next entry exists. Solving the last index
						// (answers.length - 1) leaves the stored level unchanged and marks the
						// game as full instead.
						if (level_count < answers.length - 1) {
							level_count = level_count + 1;
							editor.putInt("level", level_count).commit();
						} else {
							game_full = true;
							editor.putString("gameover", "yes").commit();
						}
						intent.setClass(GameActivity.this, PassActivity.class);
						startActivity(intent);
					}
				}
				break;

			}
		}
	};

	int countdown_seconds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_main);
		linearlay_answer = (LinearLayout) findViewById(R.id.linearlay_answer);
		answer01 = (TextView) findViewById(R.id.answer01);
		answer02 = (TextView) findViewById(R.id.answer02);
		answer03 = (TextView) findViewById(R.id.answer03);
		answer04 = (TextView) findViewById(R.id.answer04);
		answer05 = (TextView) findViewById(R.id.answer05);
		answer06 = (TextView) findViewById(R.id.answer06);
		moneytv = (TextView) findViewById(R.id.moneytv);
		titlebartext = (TextView) findViewById(R.id.titlebartext);
		gridView = (GridView) findViewById(R.id.grid);
		game_help = (TextView) findViewById(R.id.game_help);
		game_hint = (TextView) findViewById(R.id.game_hint);
		game_daan = (TextView) findViewById(R.id.game_daan);
		game_jinbi = (TextView) findViewById(R.id.game_jinbi);
		get_free = (TextView) findViewById(R.id.get_free);
		game_text = (TextView) findViewById(R.id.game_text);
		time_text = (TextView) findViewById(R.id.time_text);
		shake01 = AnimationUtils.loadAnimation(GameActivity.this, R.anim.shake);
		fade = AnimationUtils.loadAnimation(GameActivity.this, R.anim.fade);
		// The countdown label is hidden outside timed mode; the mode flag is read here only once,
		// when the activity is created.
		if (!FirstActivity.game_timeMode) {
			time_text.setVisibility(View.GONE);
		}
		game_text.setOnClickListener(this);
		answer01.setOnClickListener(this);
		answer02.setOnClickListener(this);
		answer03.setOnClickListener(this);
		answer04.setOnClickListener(this);
		answer05.setOnClickListener(this);
		answer06.setOnClickListener(this);
		moneytv.setOnClickListener(this);
		get_free.setOnClickListener(this);
		game_hint.setOnClickListener(this);
		game_help.setOnClickListener(this);
		game_daan.setOnClickListener(this);
		game_jinbi.setOnClickListener(this);
		// All coins, progress and flags live in the private "level" preferences file, and the
		// single editor is shared by every method that commits a value.
		gamePreferences = getSharedPreferences("level", Context.MODE_PRIVATE);
		editor = gamePreferences.edit();
		ad_clear = gamePreferences.getString("ad_clear", null);
		adshow = gamePreferences.getString("adshow", null);
		// No question is loaded here; onResume does that each time the screen returns.
		banner();
	}

	/**
	 * Adds a banner ad at the bottom centre over the content, and only when the adshow preference
	 * exists.
	 */
	public void banner() {
		if (adshow != null) {
			BannerView bv = new BannerView(GameActivity.this, ADSize.BANNER,
					"YOUR_APP_ID", "YOUR_BANNER_POS_ID");
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			addContentView(bv, params);
			bv.loadAD();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (cdt != null) {
			cdt.cancel();
			cdt = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (cdt != null) {
			cdt.cancel();
			cdt = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A raised game_out closes the screen at once, and the flag is cleared so that a later
		// instance loads normally.
		if (game_out) {
			finish();
			game_out = false;
		} else {
			initData();
			// Must follow initData, which sets answers and level_count, used here to pick the slot
			// count.
			answer_number();
			// Shows the stored balance, which already includes the 5-coin charge that initData
			// makes in timed mode.
			money_count = gamePreferences.getInt("money_count", 0);
			moneytv.setText("" + money_count);
			time_remaining();
			// The network hour is fetched again on every resume; until it arrives, hour keeps its
			// previous value.
			new asyncGetTime().execute();
		}
	}

	/**
	 * An answer length outside 1 to 6 matches no branch, and the grid keeps whatever item listener
	 * it had before.
	 */
	public void answer_number() {
		// 按答案字数设置答案格和点击处理
		if (answers[level_count].length() == 1) {
			anwone();
		} else if (answers[level_count].length() == 2) {
			anwtwo();
		} else if (answers[level_count].length() == 3) {
			anwthree();
		} else if (answers[level_count].length() == 4) {
			anwfour();
		} else if (answers[level_count].length() == 5) {
			anwfive();
		} else if (answers[level_count].length() == 6) {
			anwsix();
		}
	}

	/**
	 * anwone to anwsix share one pattern: show the first N slots, hide the rest, and install a
	 * grid listener that puts the tapped character into the first empty slot, hides that cell and
	 * stores it under the slot's key in listItem. Once every shown slot holds text, answer_result
	 * judges the answer. A tap while all slots are already full changes nothing but still runs the
	 * check again.
	 */
	public void anwone() {
		answer01.setVisibility(View.VISIBLE);
		answer02.setVisibility(View.GONE);
		answer03.setVisibility(View.GONE);
		answer04.setVisibility(View.GONE);
		answer05.setVisibility(View.GONE);
		answer06.setVisibility(View.GONE);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each grid item view is cast to LinearLayout, so the gridview_cell layout's root
				// is expected to be one.
				grid_cell = (LinearLayout) view;
				Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
				if (answer01.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a1", grid_cell);
					answer01.setText(listItems.get(position).get("text").toString());
					answerone = listItems.get(position).get("text").toString();
				}
				if (!answer01.getText().toString().equals("")) {
					answer_result();
				}
			}
		});
	}

	/**
	 * With two slots, the first tap fills slot 1 and the second fills slot 2 and starts the check;
	 * emptying slot 1 first makes the next tap go back to slot 1.
	 */
	public void anwtwo() {
		answer01.setVisibility(View.VISIBLE);
		answer02.setVisibility(View.VISIBLE);
		answer03.setVisibility(View.GONE);
		answer04.setVisibility(View.GONE);
		answer05.setVisibility(View.GONE);
		answer06.setVisibility(View.GONE);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				grid_cell = (LinearLayout) view;
				Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
				if (answer01.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a1", grid_cell);
					answer01.setText(listItems.get(position).get("text").toString());
					answerone = listItems.get(position).get("text").toString();
				} else if (answer02.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a2", grid_cell);
					answer02.setText(listItems.get(position).get("text").toString());
					answertwo = listItems.get(position).get("text").toString();
				}
				if (!answer01.getText().toString().equals("")
						&& !answer02.getText().toString().equals("")) {
					answer_result();
				}
			}
		});

	}

	/**
	 * Three-slot version of the same fill-first-empty-slot listener.
	 */
	public void anwthree() {
		answer01.setVisibility(View.VISIBLE);
		answer02.setVisibility(View.VISIBLE);
		answer03.setVisibility(View.VISIBLE);
		answer04.setVisibility(View.GONE);
		answer05.setVisibility(View.GONE);
		answer06.setVisibility(View.GONE);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				grid_cell = (LinearLayout) view;
				Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
				if (answer01.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a1", grid_cell);
					answer01.setText(listItems.get(position).get("text").toString());
					answerone = listItems.get(position).get("text").toString();
				} else if (answer02.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a2", grid_cell);
					answer02.setText(listItems.get(position).get("text").toString());
					answertwo = listItems.get(position).get("text").toString();
				} else if (answer03.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a3", grid_cell);
					answer03.setText(listItems.get(position).get("text").toString());
					answerthree = listItems.get(position).get("text").toString();
				}
				if (!answer01.getText().toString().equals("")
						&& !answer02.getText().toString().equals("")
						&& !answer03.getText().toString().equals("")) {
					answer_result();
				}
			}
		});
	}

	/**
	 * Four-slot version; for example, slots 1, 2 and 4 filled means the next tap goes into slot 3
	 * and then triggers the check.
	 */
	public void anwfour() {
		answer01.setVisibility(View.VISIBLE);
		answer02.setVisibility(View.VISIBLE);
		answer03.setVisibility(View.VISIBLE);
		answer04.setVisibility(View.VISIBLE);
		answer05.setVisibility(View.GONE);
		answer06.setVisibility(View.GONE);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				grid_cell = (LinearLayout) view;
				Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
				if (answer01.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a1", grid_cell);
					answer01.setText(listItems.get(position).get("text").toString());
					answerone = listItems.get(position).get("text").toString();
				} else if (answer02.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a2", grid_cell);
					answer02.setText(listItems.get(position).get("text").toString());
					answertwo = listItems.get(position).get("text").toString();
				} else if (answer03.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a3", grid_cell);
					answer03.setText(listItems.get(position).get("text").toString());
					answerthree = listItems.get(position).get("text").toString();
				} else if (answer04.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a4", grid_cell);
					answer04.setText(listItems.get(position).get("text").toString());
					answerfour = listItems.get(position).get("text").toString();
				}
				if (!answer01.getText().toString().equals("")
						&& !answer02.getText().toString().equals("")
						&& !answer03.getText().toString().equals("")
						&& !answer04.getText().toString().equals("")) {
					answer_result();
				}
			}
		});
	}

	/**
	 * Five-slot version of the same listener.
	 */
	public void anwfive() {
		answer01.setVisibility(View.VISIBLE);
		answer02.setVisibility(View.VISIBLE);
		answer03.setVisibility(View.VISIBLE);
		answer04.setVisibility(View.VISIBLE);
		answer05.setVisibility(View.VISIBLE);
		answer06.setVisibility(View.GONE);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				grid_cell = (LinearLayout) view;
				Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
				if (answer01.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a1", grid_cell);
					answer01.setText(listItems.get(position).get("text").toString());
					answerone = listItems.get(position).get("text").toString();
				} else if (answer02.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a2", grid_cell);
					answer02.setText(listItems.get(position).get("text").toString());
					answertwo = listItems.get(position).get("text").toString();
				} else if (answer03.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a3", grid_cell);
					answer03.setText(listItems.get(position).get("text").toString());
					answerthree = listItems.get(position).get("text").toString();
				} else if (answer04.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a4", grid_cell);
					answer04.setText(listItems.get(position).get("text").toString());
					answerfour = listItems.get(position).get("text").toString();
				} else if (answer05.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a5", grid_cell);
					answer05.setText(listItems.get(position).get("text").toString());
					answerfive = listItems.get(position).get("text").toString();
				}
				if (!answer01.getText().toString().equals("")
						&& !answer02.getText().toString().equals("")
						&& !answer03.getText().toString().equals("")
						&& !answer04.getText().toString().equals("")
						&& !answer05.getText().toString().equals("")) {
					answer_result();
				}
			}
		});
	}

	/**
	 * Six-slot version, the longest answer length the screen supports.
	 */
	public void anwsix() {
		answer01.setVisibility(View.VISIBLE);
		answer02.setVisibility(View.VISIBLE);
		answer03.setVisibility(View.VISIBLE);
		answer04.setVisibility(View.VISIBLE);
		answer05.setVisibility(View.VISIBLE);
		answer06.setVisibility(View.VISIBLE);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				grid_cell = (LinearLayout) view;
				Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
				if (answer01.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a1", grid_cell);
					answer01.setText(listItems.get(position).get("text").toString());
					answerone = listItems.get(position).get("text").toString();
				} else if (answer02.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a2", grid_cell);
					answer02.setText(listItems.get(position).get("text").toString());
					answertwo = listItems.get(position).get("text").toString();
				} else if (answer03.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a3", grid_cell);
					answer03.setText(listItems.get(position).get("text").toString());
					answerthree = listItems.get(position).get("text").toString();
				} else if (answer04.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a4", grid_cell);
					answer04.setText(listItems.get(position).get("text").toString());
					answerfour = listItems.get(position).get("text").toString();
				} else if (answer05.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a5", grid_cell);
					answer05.setText(listItems.get(position).get("text").toString());
					answerfive = listItems.get(position).get("text").toString();
				} else if (answer06.getText().toString().equals("")) {
					grid_cell.setVisibility(View.INVISIBLE);
					listItem.put("a6", grid_cell);
					answer06.setText(listItems.get(position).get("text").toString());
					answersix = listItems.get(position).get("text").toString();
				}
				if (!answer01.getText().toString().equals("")
						&& !answer02.getText().toString().equals("")
						&& !answer03.getText().toString().equals("")
						&& !answer04.getText().toString().equals("")
						&& !answer05.getText().toString().equals("")
						&& !answer06.getText().toString().equals("")) {
					answer_result();
				}
			}
		});
	}

	/**
	 * Starts the per-question countdown and keeps it in cdt, so that onPause, onStop and a solved
	 * question can cancel it.
	 */
	public void TimeMode() {
		// 限时模式：每题 15 秒倒计时
		cdt = new CountDownTimer(15 * 1000, 100) {
			// Supplies the digit after the colon: it steps from 9 down to 0, one step per 100 ms
			// tick, and wraps back to 9, so the label reads like seconds and tenths (14:9, 14:8
			// and so on). It counts ticks and is not derived from the remaining milliseconds.
			int i = 9;

			@Override
			public void onTick(long millisUntilFinished) {
				// countdown_seconds holds the whole seconds left, truncated: 14,900 ms gives 14.
				// answer_result reads it to decide whether an answer still counts.
				countdown_seconds = (int) (millisUntilFinished / 1000);
				// Under 5 whole seconds left, the hint button shakes on every tick.
				if (countdown_seconds < 5) {
					game_hint.startAnimation(shake01);
				}
				// Once both the seconds and the tick digit reach 0, the label stays at 0:0 instead
				// of wrapping back to 9.
				if (countdown_seconds == 0 && i == 0) {
					i = 0;
					time_text.setText(countdown_seconds + ":" + i);
				} else {
					if (i < 0) {
						i = 9;
					}
					time_text.setText(countdown_seconds + ":" + i--);
				}
			}

			@Override
			public void onFinish() {
				// Ends the run through time_up_handler and clears cdt, so the lifecycle methods no
				// longer try to cancel it.
				Message msg = new Message();
				time_up_handler.sendMessage(msg);
				cdt = null;
			}
		}.start();
	}

	/**
	 * Loads one question. It chooses the answer set and character source by the fanti preference,
	 * picks the level index by mode, and then builds the character grid and empties the slots. In
	 * timed mode every call also starts a new countdown and charges 5 coins.
	 */
	public void initData() {
		String fantiString = gamePreferences.getString("fanti", null);
		// A set "fanti" preference selects raw resource a with fanti_answer_Strings; otherwise raw
		// resource b with jianti_answer_Strings is used. The stream and the array are chosen
		// together because RandomArray later builds the grid from both.
		if (fantiString != null) {
			inputStream = getResources().openRawResource(R.raw.a);
			answers = new Answer_Data().fanti_answer_Strings;
		} else {
			inputStream = getResources().openRawResource(R.raw.b);
			answers = new Answer_Data().jianti_answer_Strings;
		}
		if (FirstActivity.game_timeMode) {
			time_text.setText("15:10");
			TimeMode();
			money_count = gamePreferences.getInt("money_count", 0);
			moneytv.setText("" + (money_count - 5));
			editor.putInt("money_count", money_count - 5).commit();
			// Timed questions are drawn at random from the whole array, so the same level can come
			// up more than once in a run.
			level_count = new Random().nextInt(answers.length);
		} else {
			temp_level = gamePreferences.getInt("temp_level", 0);
			done_level = gamePreferences.getInt("level", 0);
			// Replay resumes at temp_level only while it is below the stored progress and the
			// replay flag is set. Otherwise the replay key is dropped and guankajiesuo derives the
			// level from progress.
			if (temp_level < done_level && FirstActivity.game_temporary) {
				level_count = temp_level;
			} else {
				editor.remove("temp_level").commit();
				guankajiesuo();
			}
		}
		pic = new Pic_Data();
		// The clue text for the chosen level comes from Pic_Data's imageIds at the same index used
		// for answers.
		pic.pic_data(level_count);
		game_text.setText(pic.imageIds[level_count]);
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		ViewGroup.LayoutParams ll = game_text.getLayoutParams();
		// The clue area is sized from the display width: a 1080-pixel-wide display gives a 720 by
		// 540 area.
		ll.height = display.getWidth() / 2;
		ll.width = 2 * display.getWidth() / 3;
		game_text.setLayoutParams(ll);
		game_text.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
		// 设置Gridview的文字
		RandomArray rand = new RandomArray();
		// RandomArray turns the source stream and the current answer into the grid's characters;
		// each one becomes a map under the key "text" for the SimpleAdapter. When the loop ends,
		// listItem refers to the last of these maps.
		List<String> datalist = rand.listdata(inputStream, answers[level_count]);
		listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < datalist.size(); i++) {
			listItem = new HashMap<String, Object>();
			listItem.put("text", datalist.get(i).toString());
			listItems.add(listItem);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
				R.layout.gridview_cell, new String[] { "text" },
				new int[] { R.id.gridview_text });
		gridView.setAdapter(simpleAdapter);
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(this, R.anim.layout_anim_fade);
		gridView.setLayoutAnimation(controller);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Slots are emptied and turned white before play, which also clears the green or red
		// colour from the previous question.
		initAnswer_btn();
		// The title shows the run's question number in timed mode and the one-based level number
		// in level mode.
		if (FirstActivity.game_timeMode) {
			titlebartext.setText("第 " + (record + 1) + " 题");
			final Animation transIn = AnimationUtils.loadAnimation(
					GameActivity.this, R.anim.scale_anim);
			transIn.setInterpolator(AnimationUtils.loadInterpolator(
					GameActivity.this, android.R.anim.bounce_interpolator));
			titlebartext.startAnimation(transIn);
		} else {
			titlebartext.setText(" " + (level_count + 1) + " ");
		}
	}

	/**
	 * Turns stored progress into the index to play. At 100, 200, 300, 400, 500 or 600 solved
	 * levels, if the matching levelN key is absent, the player stays on index done_level - 1,
	 * which is the level titled done_level. For example, done_level 200 with no level200 key gives
	 * index 199. Any other value plays index done_level.
	 */
	public void guankajiesuo() {
		String level100 = gamePreferences.getString("level100", null);
		String level200 = gamePreferences.getString("level200", null);
		String level300 = gamePreferences.getString("level300", null);
		String level400 = gamePreferences.getString("level400", null);
		String level500 = gamePreferences.getString("level500", null);
		String level600 = gamePreferences.getString("level600", null);
		if (done_level == 100 && level100 == null) {
			level_count = done_level - 1;
		} else if (done_level == 200 && level200 == null) {
			level_count = done_level - 1;
		} else if (done_level == 300 && level300 == null) {
			level_count = done_level - 1;
		} else if (done_level == 400 && level400 == null) {
			level_count = done_level - 1;
		} else if (done_level == 500 && level500 == null) {
			level_count = done_level - 1;
		} else if (done_level == 600 && level600 == null) {
			level_count = done_level - 1;
		} else {
			level_count = done_level;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the coin balance opens the shop.
		case R.id.moneytv:
			Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
			startActivity(new Intent().setClass(this, ShopActivity.class));
			break;
		// Free coins: time_first grants them only when no cooldown start time is stored.
		case R.id.get_free:
			Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
			get_free.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.scale_anim_quick));
			time_first();
			break;
		case R.id.game_text:
			final Animation transIn = AnimationUtils.loadAnimation(
					GameActivity.this, R.anim.scale_anim);
			transIn.setInterpolator(AnimationUtils.loadInterpolator(
					GameActivity.this, android.R.anim.bounce_interpolator));
			game_text.startAnimation(transIn);
			break;
		case R.id.game_daan:
			Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
			answer_daan();
			break;
		case R.id.game_jinbi:
			Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
			startActivity(new Intent().setClass(this, ShopActivity.class));
			MobclickAgent.onEvent(GameActivity.this, "jinbi");
			break;
		case R.id.game_help:
			Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
			answer_help();
			MobclickAgent.onEvent(GameActivity.this, "share");
			break;
		case R.id.game_hint:
			Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
			answer_hint();
			break;
		// Tapping a slot empties it and shows again the grid cell its character came from. When no
		// cell is stored under a1, as after a hint filled the slot, the slot is only emptied.
		case R.id.answer01:
			Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
			if (listItem.get("a1") != null) {
				if (!answer01.getText().equals("")) {
					((LinearLayout) listItem.get("a1")).setVisibility(View.VISIBLE);
					listItem.remove("a1");
				}
			}
			answer01.setText("");
			break;
		case R.id.answer02:
			Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
			if (listItem.get("a2") != null) {
				if (!answer02.getText().equals("")) {
					((LinearLayout) listItem.get("a2")).setVisibility(View.VISIBLE);
					listItem.remove("a2");
				}
			}
			answer02.setText("");
			break;
		case R.id.answer03:
			Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
			if (listItem.get("a3") != null) {
				if (!answer03.getText().equals("")) {
					((LinearLayout) listItem.get("a3")).setVisibility(View.VISIBLE);
					listItem.remove("a3");
				}
			}
			answer03.setText("");
			break;
		case R.id.answer04:
			Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
			if (listItem.get("a4") != null) {
				if (!answer04.getText().equals("")) {
					((LinearLayout) listItem.get("a4")).setVisibility(View.VISIBLE);
					listItem.remove("a4");
				}
			}
			answer04.setText("");
			break;
		case R.id.answer05:
			Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
			if (listItem.get("a5") != null) {
				if (!answer05.getText().equals("")) {
					((LinearLayout) listItem.get("a5")).setVisibility(View.VISIBLE);
					listItem.remove("a5");
				}
			}
			answer05.setText("");
			break;
		case R.id.answer06:
			Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
			if (listItem.get("a6") != null) {
				if (!answer06.getText().equals("")) {
					((LinearLayout) listItem.get("a6")).setVisibility(View.VISIBLE);
					listItem.remove("a6");
				}
			}
			answer06.setText("");
			break;

		default:
			break;
		}
	}

	/**
	 * Costs 50 coins from the stored balance and reveals one correct character through
	 * answer_judge. With fewer than 50 coins nothing is spent and the refill dialog opens instead.
	 */
	public void answer_hint() {
		money_count = gamePreferences.getInt("money_count", 0);
		if (money_count < 50) {
			Sounds.getInstance(GameActivity.this).playError(FirstActivity.isSound);
			Toast.makeText(this, "金币不够50个哦", Toast.LENGTH_LONG).show();
			moneytv.startAnimation(shake01);
			tishi();
		} else {
			Sounds.getInstance(GameActivity.this).playGame_jinbi(FirstActivity.isSound);
			moneytv.setText("" + (money_count - 50));
			editor.putInt("money_count", money_count - 50).commit();
			Toast.makeText(this, "金币 -50", Toast.LENGTH_LONG).show();
			answer_judge();
			MobclickAgent.onEvent(GameActivity.this, "hint");
		}
	}

	/**
	 * Fills the rightmost empty slot with the matching character of the answer, working back from
	 * the end. For a four-character answer with nothing filled, the first hint fills slot 4 and
	 * the next one slot 3. Characters placed this way hide no grid cell. Once every slot holds
	 * text, answer_result judges the answer.
	 */
	public void answer_judge() {
		char[] c = answers[level_count].toCharArray();
		if (answers[level_count].length() == 1) {
			if (answer01.getText().toString().equals("")) {
				answer01.setText(String.valueOf(c[0]));
				answerone = String.valueOf(c[0]);
			}
			if (!answer01.getText().toString().equals("")) {
				answer_result();
			}
		} else if (answers[level_count].length() == 2) {
			if (answer02.getText().toString().equals("")) {
				answer02.setText(String.valueOf(c[1]));
				answertwo = String.valueOf(c[1]);
			} else if (answer01.getText().toString().equals("")) {
				answer01.setText(String.valueOf(c[0]));
				answerone = String.valueOf(c[0]);
			}
			if (!answer01.getText().toString().equals("")
					&& !answer02.getText().toString().equals("")) {
				answer_result();
			}
		} else if (answers[level_count].length() == 3) {
			if (answer03.getText().toString().equals("")) {
				answer03.setText(String.valueOf(c[2]));
				answerthree = String.valueOf(c[2]);
			} else if (answer02.getText().toString().equals("")) {
				answer02.setText(String.valueOf(c[1]));
				answertwo = String.valueOf(c[1]);
			} else if (answer01.getText().toString().equals("")) {
				answer01.setText(String.valueOf(c[0]));
				answerone = String.valueOf(c[0]);
			}
			if (!answer01.getText().toString().equals("")
					&& !answer02.getText().toString().equals("")
					&& !answer03.getText().toString().equals("")) {
				answer_result();
			}
		} else if (answers[level_count].length() == 4) {
			if (answer04.getText().toString().equals("")) {
				answer04.setText(String.valueOf(c[3]));
				answerfour = String.valueOf(c[3]);
			} else if (answer03.getText().toString().equals("")) {
				answer03.setText(String.valueOf(c[2]));
				answerthree = String.valueOf(c[2]);
			} else if (answer02.getText().toString().equals("")) {
				answer02.setText(String.valueOf(c[1]));
				answertwo = String.valueOf(c[1]);
			} else if (answer01.getText().toString().equals("")) {
				answer01.setText(String.valueOf(c[0]));
				answerone = String.valueOf(c[0]);
			}
			if (!answer01.getText().toString().equals("")
					&& !answer02.getText().toString().equals("")
					&& !answer03.getText().toString().equals("")
					&& !answer04.getText().toString().equals("")) {
				answer_result();
			}
		} else if (answers[level_count].length() == 5) {
			if (answer05.getText().toString().equals("")) {
				answer05.setText(String.valueOf(c[4]));
				answerfive = String.valueOf(c[4]);
			} else if (answer04.getText().toString().equals("")) {
				answer04.setText(String.valueOf(c[3]));
				answerfour = String.valueOf(c[3]);
			} else if (answer03.getText().toString().equals("")) {
				answer03.setText(String.valueOf(c[2]));
				answerthree = String.valueOf(c[2]);
			} else if (answer02.getText().toString().equals("")) {
				answer02.setText(String.valueOf(c[1]));
				answertwo = String.valueOf(c[1]);
			} else if (answer01.getText().toString().equals("")) {
				answer01.setText(String.valueOf(c[0]));
				answerone = String.valueOf(c[0]);
			}
			if (!answer01.getText().toString().equals("")
					&& !answer02.getText().toString().equals("")
					&& !answer03.getText().toString().equals("")
					&& !answer04.getText().toString().equals("")
					&& !answer05.getText().toString().equals("")) {
				answer_result();
			}
		} else if (answers[level_count].length() == 6) {
			if (answer06.getText().toString().equals("")) {
				answer06.setText(String.valueOf(c[5]));
				answersix = String.valueOf(c[5]);
			} else if (answer05.getText().toString().equals("")) {
				answer05.setText(String.valueOf(c[4]));
				answerfive = String.valueOf(c[4]);
			} else if (answer04.getText().toString().equals("")) {
				answer04.setText(String.valueOf(c[3]));
				answerfour = String.valueOf(c[3]);
			} else if (answer03.getText().toString().equals("")) {
				answer03.setText(String.valueOf(c[2]));
				answerthree = String.valueOf(c[2]);
			} else if (answer02.getText().toString().equals("")) {
				answer02.setText(String.valueOf(c[1]));
				answertwo = String.valueOf(c[1]);
			} else if (answer01.getText().toString().equals("")) {
				answer01.setText(String.valueOf(c[0]));
				answerone = String.valueOf(c[0]);
			}
			if (!answer01.getText().toString().equals("")
					&& !answer02.getText().toString().equals("")
					&& !answer03.getText().toString().equals("")
					&& !answer04.getText().toString().equals("")
					&& !answer05.getText().toString().equals("")
					&& !answer06.getText().toString().equals("")) {
				answer_result();
			}
		}
	}

	/**
	 * Costs 100 coins and reveals the whole answer through answer_full_judge. With fewer than 100
	 * coins nothing is spent and the refill dialog opens.
	 */
	public void answer_daan() {
		money_count = gamePreferences.getInt("money_count", 0);
		if (money_count < 100) {
			Sounds.getInstance(GameActivity.this).playError(FirstActivity.isSound);
			Toast.makeText(this, "金币不够100个哦", Toast.LENGTH_LONG).show();
			moneytv.startAnimation(shake01);
			tishi();
		} else {
			Sounds.getInstance(GameActivity.this).playGame_jinbi(FirstActivity.isSound);
			moneytv.setText("" + (money_count - 100));
			editor.putInt("money_count", money_count - 100).commit();
			Toast.makeText(this, "金币 -100", Toast.LENGTH_LONG).show();
			answer_full_judge();
			MobclickAgent.onEvent(GameActivity.this, "daan");
		}
	}

	/**
	 * Overwrites every slot and its answer field with the answer's characters, including slots the
	 * player had already filled, so the check that follows compares the answer with itself. Grid
	 * cells hidden by earlier taps stay hidden.
	 */
	public void answer_full_judge() {
		char[] c = answers[level_count].toCharArray();
		if (answers[level_count].length() == 1) {
			answer01.setText(String.valueOf(c[0]));
			answerone = String.valueOf(c[0]);
			if (!answer01.getText().toString().equals("")) {
				answer_result();
			}
		} else if (answers[level_count].length() == 2) {
			answer02.setText(String.valueOf(c[1]));
			answertwo = String.valueOf(c[1]);
			answer01.setText(String.valueOf(c[0]));
			answerone = String.valueOf(c[0]);
			if (!answer01.getText().toString().equals("")
					&& !answer02.getText().toString().equals("")) {
				answer_result();
			}
		} else if (answers[level_count].length() == 3) {
			answer03.setText(String.valueOf(c[2]));
			answerthree = String.valueOf(c[2]);
			answer02.setText(String.valueOf(c[1]));
			answertwo = String.valueOf(c[1]);
			answer01.setText(String.valueOf(c[0]));
			answerone = String.valueOf(c[0]);
			if (!answer01.getText().toString().equals("")
					&& !answer02.getText().toString().equals("")
					&& !answer03.getText().toString().equals("")) {
				answer_result();
			}
		} else if (answers[level_count].length() == 4) {
			answer04.setText(String.valueOf(c[3]));
			answerfour = String.valueOf(c[3]);
			answer03.setText(String.valueOf(c[2]));
			answerthree = String.valueOf(c[2]);
			answer02.setText(String.valueOf(c[1]));
			answertwo = String.valueOf(c[1]);
			answer01.setText(String.valueOf(c[0]));
			answerone = String.valueOf(c[0]);
			if (!answer01.getText().toString().equals("")
					&& !answer02.getText().toString().equals("")
					&& !answer03.getText().toString().equals("")
					&& !answer04.getText().toString().equals("")) {
				answer_result();
			}
		} else if (answers[level_count].length() == 5) {
			answer05.setText(String.valueOf(c[4]));
			answerfive = String.valueOf(c[4]);
			answer04.setText(String.valueOf(c[3]));
			answerfour = String.valueOf(c[3]);
			answer03.setText(String.valueOf(c[2]));
			answerthree = String.valueOf(c[2]);
			answer02.setText(String.valueOf(c[1]));
			answertwo = String.valueOf(c[1]);
			answer01.setText(String.valueOf(c[0]));
			answerone = String.valueOf(c[0]);
			if (!answer01.getText().toString().equals("")
					&& !answer02.getText().toString().equals("")
					&& !answer03.getText().toString().equals("")
					&& !answer04.getText().toString().equals("")
					&& !answer05.getText().toString().equals("")) {
				answer_result();
			}
		} else if (answers[level_count].length() == 6) {
			answer06.setText(String.valueOf(c[5]));
			answersix = String.valueOf(c[5]);
			answer05.setText(String.valueOf(c[4]));
			answerfive = String.valueOf(c[4]);
			answer04.setText(String.valueOf(c[3]));
			answerfour = String.valueOf(c[3]);
			answer03.setText(String.valueOf(c[2]));
			answerthree = String.valueOf(c[2]);
			answer02.setText(String.valueOf(c[1]));
			answertwo = String.valueOf(c[1]);
			answer01.setText(String.valueOf(c[0]));
			answerone = String.valueOf(c[0]);
			if (!answer01.getText().toString().equals("")
					&& !answer02.getText().toString().equals("")
					&& !answer03.getText().toString().equals("")
					&& !answer04.getText().toString().equals("")
					&& !answer05.getText().toString().equals("")
					&& !answer06.getText().toString().equals("")) {
				answer_result();
			}
		}
	}

	/**
	 * Shows a dialog that cannot be dismissed by tapping outside it: the positive button opens the
	 * shop and the negative one only records an analytics event.
	 */
	public void tishi() {
		new AlertDialog.Builder(GameActivity.this)
				.setCancelable(false)
				.setTitle("温馨提示")
				.setMessage("金币不够了！需要免费补充吗？")
				.setPositiveButton("即刻补充",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								MobclickAgent.onEvent(GameActivity.this,
										"renwu");
								startActivity(new Intent().setClass(
										GameActivity.this, ShopActivity.class));
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MobclickAgent
								.onEvent(GameActivity.this, "renwu_no");
					}
				}).show();
	}

	/**
	 * Opens the shop one second later through a Handler created on the calling thread.
	 */
	public void get_coin_view() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(GameActivity.this, ShopActivity.class));
			}
		}, 1000);
	}

	/**
	 * Takes a screenshot through ScreenShot.shoot and offers to share the image file at
	 * SDCARD_ROOT/chengyu.jpg, together with a message, through a system chooser.
	 */
	public void answer_help() {
		MobclickAgent.onEvent(GameActivity.this, "share");
		Sounds.getInstance(GameActivity.this).playJietu(FirstActivity.isSound);
		ScreenShot ss = new ScreenShot();
		ss.shoot(GameActivity.this); // 把当前界面截图，然后保存到sdcard上。
		String path = SDCARD_ROOT + "/chengyu.jpg";
		String share_msg = "快来!!! 快来!!!帮我猜猜看这题是什么答案？" + "\nhttp://share.example/app"
				+ " （来自疯狂猜题）";

		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*"); // 类型是图片
		intent.putExtra("Kdescription", share_msg);
		// The file is attached as a file Uri, and the intent carries the new-task and
		// read-permission flags.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));// 添加图片文件。
		intent.putExtra(Intent.EXTRA_TEXT, share_msg); // 添加说明...
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(intent,
				"向朋友圈、QQ、空间、微博等好友发起求助"));

	}

	/**
	 * Joins the slot characters for the current answer length and compares the result with the
	 * stored answer; a three-character answer is checked as answerone + answertwo + answerthree.
	 * In level mode every full answer is judged, with no time condition.
	 */
	public void answer_result() {
		if (FirstActivity.game_timeMode) {
			// In timed mode a full answer is judged only while at least one whole second remains.
			// With 0.x seconds left, countdown_seconds is 0 and the entry is ignored, so the
			// countdown's finish ends the run.
			if (countdown_seconds >= 1) {
				if (answers[level_count].length() == 1) {
					if (answerone.equals(answers[level_count])) {
						answer_correct();
					} else {
						answer_error();
					}
				} else if (answers[level_count].length() == 2) {
					if ((answerone + answertwo).equals(answers[level_count])) {
						answer_correct();
					} else {
						answer_error();
					}
				} else if (answers[level_count].length() == 3) {
					if ((answerone + answertwo + answerthree)
							.equals(answers[level_count])) {
						answer_correct();
					} else {
						answer_error();
					}
				} else if (answers[level_count].length() == 4) {
					if ((answerone + answertwo + answerthree
							+ answerfour).equals(answers[level_count])) {
						answer_correct();
					} else {
						answer_error();
					}
				} else if (answers[level_count].length() == 5) {
					if ((answerone + answertwo + answerthree
							+ answerfour + answerfive)
							.equals(answers[level_count])) {
						answer_correct();
					} else {
						answer_error();
					}
				} else if (answers[level_count].length() == 6) {
					if ((answerone + answertwo + answerthree
							+ answerfour + answerfive
							+ answersix).equals(answers[level_count])) {
						answer_correct();
					} else {
						answer_error();
					}
				}
			}
		} else {
			if (answers[level_count].length() == 1) {
				if (answerone.equals(answers[level_count])) {
					answer_correct();
				} else {
					answer_error();
				}
			} else if (answers[level_count].length() == 2) {
				if ((answerone + answertwo).equals(answers[level_count])) {
					answer_correct();
				} else {
					answer_error();
				}
			} else if (answers[level_count].length() == 3) {
				if ((answerone + answertwo + answerthree)
						.equals(answers[level_count])) {
					answer_correct();
				} else {
					answer_error();
				}
			} else if (answers[level_count].length() == 4) {
				if ((answerone + answertwo + answerthree
						+ answerfour).equals(answers[level_count])) {
					answer_correct();
				} else {
					answer_error();
				}
			} else if (answers[level_count].length() == 5) {
				if ((answerone + answertwo + answerthree
						+ answerfour + answerfive)
						.equals(answers[level_count])) {
					answer_correct();
				} else {
					answer_error();
				}
			} else if (answers[level_count].length() == 6) {
				if ((answerone + answertwo + answerthree
						+ answerfour + answerfive
						+ answersix)
						.equals(answers[level_count])) {
					answer_correct();
				} else {
					answer_error();
				}
			}
		}

	}

	/**
	 * Colours the slots green and posts message 0 to handler, which carries out the win; the
	 * consecutive-error count starts over.
	 */
	public void answer_correct() {
		Sounds.getInstance(GameActivity.this).playGame_jinbi(FirstActivity.isSound);
		answer01.setTextColor(Color.GREEN);
		answer02.setTextColor(Color.GREEN);
		answer03.setTextColor(Color.GREEN);
		answer04.setTextColor(Color.GREEN);
		answer05.setTextColor(Color.GREEN);
		answer06.setTextColor(Color.GREEN);
		handler.sendEmptyMessage(0);
		error_count = 0;
	}

	/**
	 * Colours the slots red and shakes them, then one second later empties them and restores each
	 * grid cell stored under a1 to aN for the current length. A wrong answer costs 50 coins in
	 * timed mode, while in level mode the balance is written back unchanged. From the third
	 * consecutive error on, a toast suggests using help.
	 */
	public void answer_error() {
		Sounds.getInstance(GameActivity.this).playGame_error(FirstActivity.isSound);
		answer01.setTextColor(Color.RED);
		answer02.setTextColor(Color.RED);
		answer03.setTextColor(Color.RED);
		answer04.setTextColor(Color.RED);
		answer05.setTextColor(Color.RED);
		answer06.setTextColor(Color.RED);
		linearlay_answer.startAnimation(shake01);
		// The delayed reset reads level_count when it runs, one second later, so it uses whichever
		// question is current at that moment.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initAnswer_btn();
				if (answers[level_count].length() == 1) {
					if (listItem.get("a1") != null) {
						((LinearLayout) listItem.get("a1")).setVisibility(View.VISIBLE);
						listItem.remove("a1");
					}
				} else if (answers[level_count].length() == 2) {
					if (listItem.get("a1") != null) {
						((LinearLayout) listItem.get("a1")).setVisibility(View.VISIBLE);
						listItem.remove("a1");
					}
					if (listItem.get("a2") != null) {
						((LinearLayout) listItem.get("a2")).setVisibility(View.VISIBLE);
						listItem.remove("a2");
					}
				} else if (answers[level_count].length() == 3) {
					if (listItem.get("a1") != null) {
						((LinearLayout) listItem.get("a1")).setVisibility(View.VISIBLE);
						listItem.remove("a1");
					}
					if (listItem.get("a2") != null) {
						((LinearLayout) listItem.get("a2")).setVisibility(View.VISIBLE);
						listItem.remove("a2");
					}
					if (listItem.get("a3") != null) {
						((LinearLayout) listItem.get("a3")).setVisibility(View.VISIBLE);
						listItem.remove("a3");
					}
				} else if (answers[level_count].length() == 4) {
					if (listItem.get("a1") != null) {
						((LinearLayout) listItem.get("a1")).setVisibility(View.VISIBLE);
						listItem.remove("a1");
					}
					if (listItem.get("a2") != null) {
						((LinearLayout) listItem.get("a2")).setVisibility(View.VISIBLE);
						listItem.remove("a2");
					}
					if (listItem.get("a3") != null) {
						((LinearLayout) listItem.get("a3")).setVisibility(View.VISIBLE);
						listItem.remove("a3");
					}
					if (listItem.get("a4") != null) {
						((LinearLayout) listItem.get("a4")).setVisibility(View.VISIBLE);
						listItem.remove("a4");
					}
				} else if (answers[level_count].length() == 5) {
					if (listItem.get("a1") != null) {
						((LinearLayout) listItem.get("a1")).setVisibility(View.VISIBLE);
						listItem.remove("a1");
					}
					if (listItem.get("a2") != null) {
						((LinearLayout) listItem.get("a2")).setVisibility(View.VISIBLE);
						listItem.remove("a2");
					}
					if (listItem.get("a3") != null) {
						((LinearLayout) listItem.get("a3")).setVisibility(View.VISIBLE);
						listItem.remove("a3");
					}
					if (listItem.get("a4") != null) {
						((LinearLayout) listItem.get("a4")).setVisibility(View.VISIBLE);
						listItem.remove("a4");
					}
					if (listItem.get("a5") != null) {
						((LinearLayout) listItem.get("a5")).setVisibility(View.VISIBLE);
						listItem.remove("a5");
					}
				} else if (answers[level_count].length() == 6) {
					if (listItem.get("a1") != null) {
						((LinearLayout) listItem.get("a1")).setVisibility(View.VISIBLE);
						listItem.remove("a1");
					}
					if (listItem.get("a2") != null) {
						((LinearLayout) listItem.get("a2")).setVisibility(View.VISIBLE);
						listItem.remove("a2");
					}
					if (listItem.get("a3") != null) {
						((LinearLayout) listItem.get("a3")).setVisibility(View.VISIBLE);
						listItem.remove("a3");
					}
					if (listItem.get("a4") != null) {
						((LinearLayout) listItem.get("a4")).setVisibility(View.VISIBLE);
						listItem.remove("a4");
					}
					if (listItem.get("a5") != null) {
						((LinearLayout) listItem.get("a5")).setVisibility(View.VISIBLE);
						listItem.remove("a5");
					}
					if (listItem.get("a6") != null) {
						((LinearLayout) listItem.get("a6")).setVisibility(View.VISIBLE);
						listItem.remove("a6");
					}
				}
			}
		}, 1000);
		money_count = gamePreferences.getInt("money_count", 0);
		if (FirstActivity.game_timeMode) {
			moneytv.setText("" + (money_count - 50));
			editor.putInt("money_count", money_count - 50).commit();
			FirstActivity.GameToast("答案错误！ -50", Gravity.BOTTOM);
		} else {
			moneytv.setText("" + money_count);
			editor.putInt("money_count", money_count).commit();
		}
		error_count++;
		if (error_count > 2) {
			Toast.makeText(this, "错很多次了哦，快使用“求助”功能吧", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Empties all six slots and turns their text white; it does not touch listItem or the answer
	 * fields.
	 */
	public void initAnswer_btn() {
		answer01.setText("");
		answer02.setText("");
		answer03.setText("");
		answer04.setText("");
		answer05.setText("");
		answer06.setText("");
		answer01.setTextColor(Color.WHITE);
		answer02.setTextColor(Color.WHITE);
		answer03.setTextColor(Color.WHITE);
		answer04.setTextColor(Color.WHITE);
		answer05.setTextColor(Color.WHITE);
		answer06.setTextColor(Color.WHITE);
	}

	/**
	 * Restores the free-coin cooldown when the screen returns. The stored start time is compared
	 * with now: under five minutes, a MyTimer covers the rest, so 120,000 ms elapsed starts a
	 * 180,000 ms timer. At five minutes or more the key is removed and the grant becomes available
	 * again. A stored 0 means no cooldown.
	 */
	public void time_remaining() {
		long currentTime = System.currentTimeMillis();
		long oldTime = gamePreferences.getLong("currentTime", 0);
		if (oldTime != 0) {
			long passtime = currentTime - oldTime;
			if (passtime < 5 * 60 * 1000) {
				// onStop sets timer to null, so this check only prevents a second timer when one
				// is still running.
				if (timer == null) {
					timer = new MyTimer(5 * 60 * 1000 - passtime, 1000);
					timer.start();
				}
			} else {
				gamePreferences.edit().remove("currentTime").commit();
			}
		}

	}

	/**
	 * Grants free coins when no cooldown start time is stored: 50 at hour 20 and 100 at any other
	 * hour. It then stores the start time and begins a five-minute MyTimer. While a start time
	 * exists, the player only gets a message.
	 */
	public void time_first() {
		MobclickAgent.onEvent(GameActivity.this, "get_free_jinbi");
		long currentTime = System.currentTimeMillis();
		long oldTime = gamePreferences.getLong("currentTime", 0);
		if (oldTime == 0) {
			// The grant is added to the stored balance, so coins spent since the last load stay
			// spent; the display then re-reads the stored value.
			money_count = gamePreferences.getInt("money_count", 0);
			if (hour == 20) {
				MobclickAgent.onEvent(GameActivity.this, "get_free_jinbi8");
				Sounds.getInstance(GameActivity.this).playGame_jinbi(FirstActivity.isSound);
				editor.putInt("money_count", money_count + 50).commit();
				money_count = gamePreferences.getInt("money_count", 0);
				moneytv.setText("" + money_count);
				FirstActivity.GameToast("+ 50", Gravity.TOP | Gravity.LEFT);
			} else {
				Sounds.getInstance(GameActivity.this).playGame_jinbi(FirstActivity.isSound);
				editor.putInt("money_count", money_count + 100).commit();
				money_count = gamePreferences.getInt("money_count", 0);
				moneytv.setText("" + money_count);
				FirstActivity.GameToast("+ 100", Gravity.TOP | Gravity.LEFT);
			}
			// Saving this start time blocks further grants until MyTimer.onFinish or
			// time_remaining removes it. FirstGameTime is written only on the very first grant.
			gamePreferences.edit().putLong("currentTime", currentTime).commit();
			long FirstGameTime = gamePreferences.getLong("FirstGameTime", 0);
			if (FirstGameTime == 0) {
				gamePreferences.edit().putLong("FirstGameTime", currentTime)
						.commit();
			}
			timer = new MyTimer(5 * 60 * 1000, 1000);
			timer.start();
		} else {
			FirstActivity.GameToast("不要着急！", Gravity.TOP);
		}

	}

	/**
	 * The back key is consumed and handled by exit_adcp; every other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit_adcp();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * Leaves the screen with a flip animation after stopping the cooldown timer. Only when adshow
	 * is set, ad_clear is absent and the mode is not timed does it open GameLevel first.
	 */
	public void exit_adcp() {
		MobclickAgent.onEvent(GameActivity.this, "back_game");
		if (adshow != null && ad_clear == null && !FirstActivity.game_timeMode) {
			startActivity(new Intent(GameActivity.this, GameLevel.class));
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			finish();
			overridePendingTransition(R.anim.flip_vertical_in,
					R.anim.flip_vertical_out);
		} else {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			finish();
			overridePendingTransition(R.anim.flip_vertical_in,
					R.anim.flip_vertical_out);
		}
	}

	/**
	 * Five-minute countdown on the free-coin button; its label shows the time left, and it
	 * finishes by re-enabling the grant.
	 */
	class MyTimer extends CountDownTimer {
		public MyTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Clears timer and the stored start time so that time_first grants again. The label shows
		 * +50 at hour 20 and +100 otherwise, matching the amount time_first pays.
		 */
		@Override
		public void onFinish() {
			timer = null;
			get_free.startAnimation(shake01);
			Sounds.getInstance(GameActivity.this).playGet_free(FirstActivity.isSound);
			if (hour == 20) {
				get_free.setText("领取+50");
			} else {
				get_free.setText("领取+100");
			}
			gamePreferences.edit().remove("currentTime").commit();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Under 60 seconds left the label shows 00:00:SS, and under HOUR_SECONDS (3600) it
			// shows 00:MM:SS, so 125 s reads 00:02:05. Timers started here last at most
			// 300 s when the elapsed time is not negative, so they do not reach the last branch.
			seconds_left = millisUntilFinished / 1000;
			if (seconds_left < 60) {
				get_free.setText("00:00:" + ((seconds_left < 10) ? ("0" + seconds_left) : seconds_left));
			} else if (seconds_left < HOUR_SECONDS) {
				// With a whole number of minutes the first form is used, so 120 s reads 00:02:00.
				remainder = seconds_left % 60;
				quotient = (seconds_left / 60);
				if (remainder == 0) {
					get_free.setText("00:" + ((quotient < 10) ? ("0" + quotient) : quotient) + ":00");
				} else {
					get_free.setText("00:" + ((quotient < 10) ? ("0" + quotient) : quotient) + ":" + ((remainder < 10) ? ("0" + remainder) : remainder));
				}
			} else {
				// A whole number of hours reads as 0 followed by the hour count, so 3600 s shows
				// 01:00:00.
				remainder = seconds_left % HOUR_SECONDS;
				quotient = (seconds_left / HOUR_SECONDS);
				if (remainder == 0) {
					get_free.setText("0" + (seconds_left / HOUR_SECONDS) + ":00:00");
				} else {
					if (remainder < 60) {
						get_free.setText(((quotient < 10) ? ("0" + quotient) : quotient) + ":00:" + ((remainder < 10) ? ("0" + remainder) : remainder));
					} else {
						remainder_seconds = remainder % 60;
						remainder_minutes = remainder / 60;

						if (remainder_seconds == 0) {
							get_free.setText(((quotient < 10) ? ("0" + quotient) : quotient)
									+ ":" + ((remainder_minutes < 10) ? ("0" + remainder_minutes)
											: remainder_minutes) + ":00");
						} else {

							get_free.setText(((quotient < 10) ? ("0" + quotient) : quotient)
									+ ":" + ((remainder_minutes < 10) ? ("0" + remainder_minutes)
											: remainder_minutes) + ":" + remainder_seconds);
						}
					}
				}
			}
		}
	}

	/**
	 * Working values for MyTimer.onTick, overwritten on every tick.
	 */
	private long seconds_left = 0;
	private long remainder = 0;
	private long remainder_seconds = 0;
	private long quotient = 0;
	private long remainder_minutes = 0;

	/**
	 * Reads the current hour from a time server in the background and then updates the free-coin
	 * label on the main thread.
	 */
	public class asyncGetTime extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPostExecute(Boolean result) {
			// At hour 20, with no cooldown running, the button advertises the smaller 50-coin
			// grant.
			if (hour == 20) {
				if (timer == null)
					get_free.setText("领取+50");
			}
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			// 获取网络时间
			try {
				URL url = new URL("http://bjtime.cn");
				URLConnection uc = url.openConnection(); // 生成连接对象
				uc.connect(); // 发出连接
				// getDate returns the response's Date header value, and getHours turns it into an
				// hour in the device's default time zone. If an exception is thrown, hour keeps
				// its previous value; the null result is ignored by onPostExecute.
				long ld = uc.getDate(); // 取得网站日期时间
				Date date = new Date(ld); // 转换为标准时间对象
				hour = date.getHours();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("QQ", hour + "");
			return null;
		}

	}
}
