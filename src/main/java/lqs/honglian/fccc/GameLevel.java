/*
 * Level-selection screen that shows one grid cell per entry in Answer_Data's
 * jianti_answer_Strings, numbered and unlocked up to the saved progress and locked beyond it.
 * onResume re-reads coins and progress from the "level" preferences and rebuilds the grid, so
 * values saved while another screen was in front are shown on return. A click on an unlocked cell
 * goes through onItemClick; for the cell at the progress point it calls guankajiesuo, which may
 * charge coins at the 100 to 600 gates and reports back through the static jiesuo flag. When entry
 * is allowed, the chosen index is saved as "temp_level", GameActivity is started and this screen
 * finishes.
 */
package lqs.honglian.fccc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.njjzw.R;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.umeng.analytics.MobclickAgent;

import data.Answer_Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameLevel extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, View.OnClickListener {

	private GridView level_grid;
	private TextView titlebartext;
	private SharedPreferences gamePreferences;
	private SharedPreferences.Editor editor;
	private Animation shake01;
	private String[] answers;
	/**
	 * Zero-based index of the furthest unlocked level, read from the "level" key; cells 0 through
	 * level_count are playable.
	 */
	private int level_count;
	/**
	 * Coin balance cached in onResume; guankajiesuo tests and deducts against this cached value,
	 * not a fresh read.
	 */
	int money_count;
	/**
	 * Result of the latest unlock check, read by onItemClick right after it is set; being static,
	 * it is shared by every instance of this screen.
	 */
	static boolean jiesuo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_level);
		level_grid = (GridView) findViewById(R.id.level_grid);
		titlebartext = (TextView) findViewById(R.id.titlebartext);
		shake01 = AnimationUtils.loadAnimation(this, R.anim.shake);
		// 读取过再次游戏
		gamePreferences = getSharedPreferences("level", MODE_PRIVATE);
		editor = gamePreferences.edit();
		level_grid.setOnItemSelectedListener(this);
		level_grid.setOnItemClickListener(this);
		FirstActivity.game_temporary = true;
		banner();
	}

	/**
	 * Places an ad banner at the bottom centre, layered over the existing layout by
	 * addContentView, then starts loading it.
	 */
	public void banner() {
		// 创建buner

		BannerView bv = new BannerView(this, ADSize.BANNER,
				"YOUR_APP_ID", "YOUR_BANNER_POS_ID");

		// 创建规则param
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// 底部显示
		param.gravity = Gravity.BOTTOM | Gravity.CENTER;
		// 添加至contentview中
		addContentView(bv, param);
		// 加载广告
		bv.loadAD();
	}

	@Override
	public void onClick(View v) {
		// The click sound plays only when FirstActivity.isSound allows it.
		Sounds.getInstance(this).playBtn(FirstActivity.isSound);
		switch (v.getId()) {
		case R.id.moneytv:
			startActivity(new Intent().setClass(GameLevel.this,
					ShopActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reading here rather than in onCreate refreshes coins and progress each time the screen
		// comes back to the front.
		money_count = gamePreferences.getInt("money_count", 0);
		answers = new Answer_Data().jianti_answer_Strings;
		level_count = gamePreferences.getInt("level", 0);
		// The title shows one-based progress over the total, e.g. level_count 4 with 600 answers
		// gives "5/600".
		titlebartext.setText(level_count + 1 + "/" + answers.length);
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < answers.length; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			// With level_count 2, cells 0 to 2 get the unlock icon and texts "1" to "3", while
			// cell 3 onward gets the lock icon and empty text.
			if (i > level_count) {
				listItem.put("image", R.drawable.icon_lock);
				listItem.put("text", "");
			} else {
				listItem.put("image", R.drawable.icon_unlock);
				listItem.put("text", "" + (i + 1));
			}
			listItems.add(listItem);
		}
		
		// The "image" and "text" keys of each map are bound to level_image and grid_text in the
		// gridview_level cell layout.
		SimpleAdapter listitemAdapter = new SimpleAdapter(this, listItems,
				R.layout.gridview_level, new String[] { "image", "text" },
				new int[] { R.id.level_image, R.id.grid_text });
		
		level_grid.setAdapter(listitemAdapter);
		// A transparent selector hides the grid's press highlight.
		level_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Both selection callbacks are left empty; only clicks drive this screen.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Sounds.getInstance(this).playBtn(FirstActivity.isSound);
		// A cell past the progress point is never entered; a toast asks the player to finish
		// earlier levels first.
		if (position <= level_count) {
			// Only the cell at the progress point can cross a season gate; earlier cells are
			// replays of cleared levels.
			if (position < level_count) {
				jiesuo = true;
			} else {
				guankajiesuo();
			}
			if (jiesuo) {// 接受来的值为true才可以进入这关
				// commit() writes the chosen zero-based index synchronously, so it is stored
				// before GameActivity starts.
				editor.putInt("temp_level", position).commit();
				startActivity(new Intent(this, GameActivity.class));
				finish();
			}
		} else {
			Toast.makeText(GameLevel.this, "请先完成前面的关卡",
					Toast.LENGTH_LONG).show();
		}
	}

	// 考完100,200,300。。。要金币才能继续
	public void guankajiesuo() {
		// Cleared first so that an unpaid gate leaves the flag false and onItemClick does not
		// start the game.
		jiesuo = false;
		// Each gate flag is a string that stays null until that gate is paid, then holds "yes", so
		// every gate charges once.
		String level100 = gamePreferences.getString("level100", null);
		String level200 = gamePreferences.getString("level200", null);
		String level300 = gamePreferences.getString("level300", null);
		String level400 = gamePreferences.getString("level400", null);
		String level500 = gamePreferences.getString("level500", null);
		String level600 = gamePreferences.getString("level600", null);
		// E.g. level_count 100, level100 null, 150 coins: the balance becomes 50, level100 becomes
		// "yes" and entry is allowed; with 80 coins the dialog opens and entry is refused.
		if (level_count == 100 && level100 == null) {
			if (money_count >= 100) {
				// The deduction and the flag are two separate commits, the balance first.
				editor.putInt("money_count", money_count - 100).commit();
				editor.putString("level100", "yes").commit();
				Toast.makeText(GameLevel.this, "第二季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				// umeng
				MobclickAgent.onEvent(this, "level100");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要100个金币，请获取足够的金币来解锁关卡！");
			}
		} else if (level_count == 200 && level200 == null) {
			if (money_count >= 200) {
				editor.putInt("money_count", money_count - 200).commit();
				editor.putString("level200", "yes").commit();
				Toast.makeText(GameLevel.this, "第三季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				// umeng
				MobclickAgent.onEvent(this, "level200");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要200个金币，请获取足够的金币来解锁关卡！");
			}
		} else if (level_count == 300 && level300 == null) {
			if (money_count >= 300) {
				editor.putInt("money_count", money_count - 300).commit();
				editor.putString("level300", "yes").commit();
				Toast.makeText(GameLevel.this, "第四季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				// umeng
				MobclickAgent.onEvent(this, "level300");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要300个金币，请获取足够的金币来解锁关卡！");
			}
		} else if (level_count == 400 && level400 == null) {
			if (money_count >= 400) {
				editor.putInt("money_count", money_count - 400).commit();
				editor.putString("level400", "yes").commit();
				Toast.makeText(GameLevel.this, "第五季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				// umeng
				MobclickAgent.onEvent(this, "level400");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要400个金币，请获取足够的金币来解锁关卡！");
			}
		} else if (level_count == 500 && level500 == null) {
			if (money_count >= 500) {
				editor.putInt("money_count", money_count - 500).commit();
				editor.putString("level500", "yes").commit();
				Toast.makeText(GameLevel.this, "第六季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				// umeng
				MobclickAgent.onEvent(this, "level500");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要500个金币，请获取足够的金币来解锁关卡！");
			}
		} else if (level_count == 600 && level600 == null) {
			if (money_count >= 600) {
				editor.putInt("money_count", money_count - 600).commit();
				editor.putString("level600", "yes").commit();
				Toast.makeText(GameLevel.this, "第七季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				// umeng
				MobclickAgent.onEvent(this, "level600");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要600个金币，请获取足够的金币来解锁关卡！");
			}
		} else {
			// Any progress point other than 100, 200 to 600, or a gate already paid, enters
			// without cost.
			jiesuo = true;
		}
	}

	// 解锁更多关卡的对话框
	public void AlertDialog_tishi(String contentString) {
		// The dialog cannot be dismissed with back or an outside tap, so one of the two buttons
		// must be pressed; each logs its own analytics event.
		new AlertDialog.Builder(GameLevel.this).setCancelable(false)
				.setTitle("解锁更多关卡").setMessage(contentString)
				.setPositiveButton("大量免费金币", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Opens ShopActivity while this screen stays open, so onResume reloads the
						// coin count on return.
						startActivity(new Intent().setClass(GameLevel.this,
								ShopActivity.class));
						MobclickAgent.onEvent(GameLevel.this,
								"jiesuo_free_jinbi");
					}
				}).setNegativeButton("抢答赚金币", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Closes the level screen with the same flip transition that the back key
						// uses.
						finish();
						overridePendingTransition(R.anim.flip_vertical_in,
								R.anim.flip_vertical_out);
						MobclickAgent.onEvent(GameLevel.this,
								"jiesuo_qiangda_jinbi");
					}
				}).show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.flip_vertical_in,
					R.anim.flip_vertical_out);
			// Returning true consumes the back key so the default finish and its animation do not
			// also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
