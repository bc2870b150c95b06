/*
 * Result screen shown after a level ends. It reads the level number, answer and award from the
 * launching Intent, plus static flags owned by GameActivity (game_over, game_full, game_out) and
 * FirstActivity (isSound, isMusic, game_timeMode). It stores the coin balance and unlock flags in
 * the "level" preference file, which ShopActivity also uses. The next button either ends a
 * completed run, sends a low-balance time-mode player to the shop, or goes through guankajiesuo.
 * That method charges coins to pass the gate levels and otherwise simply finishes.
 */
package lqs.honglian.fccc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.njjzw.R;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PassActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	private Button pass_next, shouye_btn, fanhui_btn, shengyin_btn;
	private TextView pass_answer, pass_level_count, textView3, jieshi,
			textView1, textView2;
	private LinearLayout pass_flag;

	/**
	 * level comes from the Intent's "level" extra, or 0 if it is absent. money_count mirrors the
	 * "money_count" preference and is reloaded in onResume, because ShopActivity and the unlock
	 * path change the stored value.
	 */
	private int level, money_count;
	/**
	 * These are raw preference strings that are only tested for null. Interstitials and the coin
	 * toast need adshow to be set and ad_clear to be unset. ShopActivity writes ad_clear when ads
	 * are bought off.
	 */
	String adshow, ad_clear;
	/** The shared preference. */
	private SharedPreferences gamePreferences;
	/** The editor. */
	private SharedPreferences.Editor editor;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_pass);
		pass_flag = (LinearLayout) findViewById(R.id.pass_flag);
		pass_next = (Button) findViewById(R.id.pass_next);
		shouye_btn = (Button) findViewById(R.id.shouye_btn);
		fanhui_btn = (Button) findViewById(R.id.fanhui_btn);
		shengyin_btn = (Button) findViewById(R.id.shengyin_btn);
		textView3 = (TextView) findViewById(R.id.textView3);
		jieshi = (TextView) findViewById(R.id.jieshi);
		pass_answer = (TextView) findViewById(R.id.pass_answer);
		pass_level_count = (TextView) findViewById(R.id.pass_level_count);

		// The "level" preference file is shared with ShopActivity, so coin balances and unlock
		// flags written in either activity are visible to the other.
		gamePreferences = getSharedPreferences("level", MODE_PRIVATE);
		editor = gamePreferences.edit();
		adshow = gamePreferences.getString("adshow", null);
		ad_clear = gamePreferences.getString("ad_clear", null);
		money_count = gamePreferences.getInt("money_count", 0);

		shouye_btn.setOnTouchListener(this);
		shengyin_btn.setOnTouchListener(this);
		fanhui_btn.setOnTouchListener(this);
		pass_next.setOnTouchListener(this);
		pass_next.setOnClickListener(this);
		shouye_btn.setOnClickListener(this);
		shengyin_btn.setOnClickListener(this);
		fanhui_btn.setOnClickListener(this);
		pass_answer.setOnClickListener(this);
		Animation anim_zoom_enter = AnimationUtils.loadAnimation(this,
				R.anim.zoom_enter);
		Intent intent = getIntent();
		level = intent.getIntExtra("level", 0);
		// When the static game_over flag is true, this screen shows the loss layout with the level
		// number plus one, and the zoom animation and win sound are skipped entirely.
		if (GameActivity.game_over) {
			Sounds.getInstance(PassActivity.this).playGame_Lose(
					FirstActivity.isSound);
			MobclickAgent.onEvent(PassActivity.this, "game_over");
			textView1.setText("抢答结束");
			textView2.setVisibility(View.GONE);
			textView3.setText("-20");
			pass_answer.setText(intent.getStringExtra("answer").toString());
			pass_level_count.setText(String.valueOf(level + 1));
			pass_flag.setBackgroundResource(R.drawable.bg_circle_subject_is);
			jieshi.setText("小贴士：每天19:00-22:00将开启抢答赢金币活动，记得来玩哦~");
			if (adshow != null && ad_clear == null) {
				showInterstitial();
			}
		} else {
			// With ads enabled, level 15 passes both modulo checks and gets the interstitial and
			// the coin toast. Level 6 gets only the interstitial, and level 10 only the toast.
			if (level % 3 == 0 && adshow != null && ad_clear == null) {
				showInterstitial();
			}
			if (level % 5 == 0 && adshow != null && ad_clear == null) {
				Toast.makeText(this, "右上角领取金币", Toast.LENGTH_LONG).show();
			}
			// game_full marks that the whole question bank is done. Instead of the award text, the
			// clear-all badge and a restart label are shown, and the next-button handler later
			// clears this flag.
			if (GameActivity.game_full) {
				tishi();
				MobclickAgent.onEvent(this, "over");
				pass_flag.setBackgroundResource(R.drawable.icon_clear_all);
				pass_next.setText("重新开始");
				FirstActivity.GameToast("敬请期待下次更新的题库！", Gravity.TOP);
			} else {
				if (level % 3 == 0) {
					jieshi.setText("小贴士：每天19:00-22:00将开启抢答赢金币活动，记得来玩哦~");
				} else {
					jieshi.setText("小贴士：点击中间的成语名字，可以查看词意解释和成语故事哦！");
				}
				textView3.setText(intent.getStringExtra("award"));
				pass_answer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				pass_answer.setText(intent.getStringExtra("answer").toString());
				pass_level_count.setText(String.valueOf(level));
			}
			// The win sound is played from onAnimationEnd, so it follows the badge's zoom-in
			// instead of overlapping it. It is gated by the music flag, not the sound flag.
			anim_zoom_enter.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Sounds.getInstance(PassActivity.this).playGame_Win(
							FirstActivity.isMusic);
				}
			});
			pass_flag.startAnimation(anim_zoom_enter);
		}

		// These analytics events fire only for levels 1 to 3, on both the loss path and the win
		// path.
		if (level == 1) {
			MobclickAgent.onEvent(this, "level1");
		}
		if (level == 2) {
			MobclickAgent.onEvent(this, "level2");
		}
		if (level == 3) {
			MobclickAgent.onEvent(this, "level3");
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The pressed view grows by 10% while the finger is down or moving and returns to normal
		// size on any other action. Returning false leaves the event unconsumed, so the click
		// listeners registered in onCreate still fire.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			v.setScaleX(1.1f);
			v.setScaleY(1.1f);
		} else {
			v.setScaleX(1.0f);
			v.setScaleY(1.0f);
		}
		return false;
	}

	public void banner() {
		// banner条
		BannerView bv = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID",
				"YOUR_PASS_BANNER_POS_ID");
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addContentView(bv, params);
		bv.loadAD();

	}

	/**
	 * The ad is shown only from onADReceive, after the asynchronous load succeeds. On failure the
	 * error code is only logged and nothing appears.
	 */
	public void showInterstitial() {
		final InterstitialAD iad = new InterstitialAD(this, "YOUR_GDT_APP_ID",
				"YOUR_INTERSTITIAL_POS_ID");
		iad.setADListener(new AbstractInterstitialADListener() {

			@Override
			public void onNoAD(int arg0) {
				Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + arg0);
			}

			@Override
			public void onADReceive() {
				iad.show();
			}
		});
		iad.loadAD();
	}

	public void tishi() {
		long endTime = System.currentTimeMillis();
		long firstGameTime = gamePreferences.getLong("FirstGameTime", 0);
		// This counts whole days since the stored first-game time, truncated by integer division
		// and raised to at least 1. For example, 50 hours elapsed gives 2, 36 hours gives 1, and
		// under 24 hours gives 0, which becomes 1.
		int days = (int) ((endTime - firstGameTime) / (24 * 60 * 60 * 1000));
		if (days < 1) {
			days = 1;
		}
		new AlertDialog.Builder(this)
				.setMessage(
						"恭喜！你只用了" + days
								+ "天，就答对了所有题目完成通关啦！快去试试抢答模式吧，猜成语也能很刺激哦~")
				.setTitle("通关啦")
				.setNegativeButton("立即告诉小伙伴们",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// If no activity can handle the market link, startActivity throws
								// and the handler returns before the follow-up toast is shown.
								try {
									Uri uri = Uri
											.parse("market://details?id=lqs.kaisi.ddp");
									Intent it = new Intent(Intent.ACTION_VIEW,
											uri);
									startActivity(it);
								} catch (Exception e) {
									return;
								}
								Toast.makeText(PassActivity.this, "在评论区告诉小伙伴们我通关了！",
										Toast.LENGTH_LONG).show();
							}
						}).create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pass_answer: // 点击成语名字，获得解析网址
			// The idiom text passes through encode so that its non-ASCII characters survive in the
			// query string of the dictionary search link.
			Uri uri = Uri.parse("http://dict.baidu.com/s?wd="
					+ encode(pass_answer.getText().toString()));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			MobclickAgent.onEvent(this, "ciyi");
			break;
		case R.id.shengyin_btn: // 切换声音开关
			if (FirstActivity.isSound) {
				shengyin_btn.setBackgroundResource(R.drawable.btn_shengyin2);
				FirstActivity.isSound = false;
			} else {
				// The flag is set before the click sound plays, so the confirming sound is heard.
				// Switching sound off plays nothing.
				FirstActivity.isSound = true;
				shengyin_btn.setBackgroundResource(R.drawable.btn_shengyin);
				Sounds.getInstance(this).playBtn(FirstActivity.isSound);
			}
			break;
		case R.id.fanhui_btn:
			Sounds.getInstance(this).playBtn(FirstActivity.isSound);
			Intent intent = new Intent(this, GameLevel.class);
			startActivity(intent);
			break;
		case R.id.shouye_btn:
			Sounds.getInstance(this).playBtn(FirstActivity.isSound);
			Intent home_intent = new Intent(this, FirstActivity.class);
			startActivity(home_intent);
			break;
		case R.id.pass_next: // 点击下一关按钮
			Sounds.getInstance(this).playBtn(FirstActivity.isSound);
			// After the final level, game_out is raised and game_full is cleared before finishing,
			// so the flag does not carry into the next run. In time mode, fewer than 5 coins
			// redirects to the shop instead of continuing.
			if (GameActivity.game_full) {
				GameActivity.game_out = true;
				GameActivity.game_full = false;
				finish();
			} else {
				if (FirstActivity.game_timeMode && money_count < 5) {
					Intent shop_intent = new Intent().setClass(
							PassActivity.this, ShopActivity.class);
					startActivity(shop_intent);
				} else {
					guankajiesuo();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Null or empty input is returned unchanged. Other input is returned as its UTF-8
	 * percent-encoding, with spaces turned into plus signs as URLEncoder does. If the charset were
	 * rejected, the original text would be returned.
	 */
	public static String encode(String keyword) {
		try {
			if (keyword != null && !"".equals(keyword)) {
				keyword = URLEncoder.encode(keyword, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return keyword;
	}

	/**
	 * Levels 100 to 600, in steps of 100, are gates whose coin cost equals the level number; each
	 * is unlocked once and remembered by a "levelN" = "yes" preference. For example, at level 200
	 * with 250 coins the stored balance becomes 50, the flag is written and the screen closes.
	 * With 150 coins the unlock dialog appears and the screen stays open. Any other level, or a
	 * gate already unlocked, simply finishes.
	 */
	public void guankajiesuo() {
		/** 如果有该key值，则取出 */
		String level100 = gamePreferences.getString("level100", null);
		String level200 = gamePreferences.getString("level200", null);
		String level300 = gamePreferences.getString("level300", null);
		String level400 = gamePreferences.getString("level400", null);
		String level500 = gamePreferences.getString("level500", null);
		String level600 = gamePreferences.getString("level600", null);

		if (level == 100 && level100 == null) {
			if (money_count >= 100) {
				editor.putInt("money_count", money_count - 100).commit();
				editor.putString("level100", "yes").commit();
				Toast.makeText(PassActivity.this, "第二季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(PassActivity.this, "level100");
				finish();
			} else {
				AlertDialog_tishi("解锁后面的关卡需要100个金币，请获取足够的金币来解锁关卡！");
			}
		} else if (level == 200 && level200 == null) {
			if (money_count >= 200) {
				editor.putInt("money_count", money_count - 200).commit();
				editor.putString("level200", "yes").commit();
				Toast.makeText(PassActivity.this, "第三季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(PassActivity.this, "level200");
				finish();
			} else {
				AlertDialog_tishi("解锁后面的关卡需要200个金币，请获取足够的金币来解锁关卡！");
			}
		} else if (level == 300 && level300 == null) {
			if (money_count >= 300) {
				editor.putInt("money_count", money_count - 300).commit();
				editor.putString("level300", "yes").commit();
				Toast.makeText(PassActivity.this, "第四季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(PassActivity.this, "level300");
				finish();
			} else {
				AlertDialog_tishi("解锁后面的关卡需要300个金币，请获取足够的金币来解锁关卡！");
			}
		} else if (level == 400 && level400 == null) {
			if (money_count >= 400) {
				editor.putInt("money_count", money_count - 400).commit();
				editor.putString("level400", "yes").commit();
				Toast.makeText(PassActivity.this, "第五季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(PassActivity.this, "level400");
				finish();
			} else {
				AlertDialog_tishi("解锁后面的关卡需要400个金币，请获取足够的金币来解锁关卡！");
			}
		} else if (level == 500 && level500 == null) {
			if (money_count >= 500) {
				editor.putInt("money_count", money_count - 500).commit();
				editor.putString("level500", "yes").commit();
				Toast.makeText(PassActivity.this, "第六季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(PassActivity.this, "level500");
				finish();
			} else {
				AlertDialog_tishi("解锁后面的关卡需要500个金币，请获取足够的金币来解锁关卡！");
			}
		} else if (level == 600 && level600 == null) {
			if (money_count >= 600) {
				editor.putInt("money_count", money_count - 600).commit();
				editor.putString("level600", "yes").commit();
				Toast.makeText(PassActivity.this, "第七季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(PassActivity.this, "level600");
				finish();
			} else {
				AlertDialog_tishi("解锁后面的关卡需要600个金币，请获取足够的金币来解锁关卡！");
			}
		} else {
			finish();
		}
	}

	/**
	 * The dialog cannot be dismissed, so the player must choose: open the shop to earn coins, or
	 * raise GameActivity.game_out and close this screen.
	 */
	public void AlertDialog_tishi(String s) {
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle("解锁更多关卡")
				.setMessage(s)
				.setPositiveButton("大量免费金币",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent shop_intent = new Intent().setClass(
										PassActivity.this, ShopActivity.class);
								startActivity(shop_intent);
								MobclickAgent.onEvent(PassActivity.this,
										"jiesuo_free_jinbi");
							}
						})
				.setNegativeButton("抢答赚金币",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								GameActivity.game_out = true;
								finish();
								MobclickAgent.onEvent(PassActivity.this,
										"jiesuo_qiangda_jinbi");
							}
						}).show();
	}

	@Override
	protected void onDestroy() {
		Log.i("QQ", "pass_Destroy");
		super.onDestroy();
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
		// The balance is reloaded on every resume because a visit to ShopActivity may have changed
		// it. In time mode, the next button's label then shows whether at least 5 coins remain,
		// which matches the shop redirect in onClick.
		money_count = gamePreferences.getInt("money_count", 0);
		if (FirstActivity.game_timeMode) {
			if (money_count < 5) {
				pass_next.setText("获取金币");
				Toast.makeText(this, "金币不够30个了哦~", Toast.LENGTH_LONG).show();
			} else {
				pass_next.setText("重新抢答");
			}
		}
	}

	/**
	 * In time mode, Back resets the same static flags as finishing the last level and closes the
	 * screen. In normal mode, Back returns false without calling super. All other keys get the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (FirstActivity.game_timeMode) {
				GameActivity.game_out = true;
				GameActivity.game_full = false;
				finish();
			} else {
				flag = false;
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}
}
