/*
 * Coin shop screen that shares the "level" preference file with PassActivity. It shows the
 * balance, lets the player spend 3000 coins to set the ad_clear flag, and grants a one-time
 * 500-coin reward. Tapping either button stores a "newTime" timestamp; the coin button first opens
 * the app's market page. On the next resume, comment_jinbi compares that timestamp with the clock,
 * pays the reward if more than 15 seconds have passed, and clears it. The displayed balance is
 * refreshed after that.
 */
package lqs.honglian.fccc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.njjzw.R;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.umeng.analytics.MobclickAgent;

public class ShopActivity extends BaseActivity implements View.OnClickListener {
	private Button coin_btn, comment_btn;
	private SharedPreferences gamePreferences;
	private SharedPreferences.Editor editor;
	private TextView coin_text, ad_clear_text;
	private int money_count;
	private String adshow, comment_jinbi_yes;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flip transition is applied on entry here, and onKeyDown applies the same pair on
		// exit.
		overridePendingTransition(R.anim.flip_vertical_in,
				R.anim.flip_vertical_out);
		setContentView(R.layout.game_shop);
		coin_btn = (Button) findViewById(R.id.coin_btn);
		comment_btn = (Button) findViewById(R.id.comment_btn);
		coin_text = (TextView) findViewById(R.id.coin_text);
		ad_clear_text = (TextView) findViewById(R.id.ad_clear_text);
		gamePreferences = getSharedPreferences("level", MODE_PRIVATE);
		editor = gamePreferences.edit();
		coin_btn.setOnClickListener(this);
		comment_btn.setOnClickListener(this);
		ad_clear_text.setOnClickListener(this);
		ad_clear_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		adshow = gamePreferences.getString("adshow", null);
		money_count = gamePreferences.getInt("money_count", 0);
		Animation sanimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		coin_btn.startAnimation(sanimation);
		banner();
	}

	public void banner() {
		BannerView bv = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID",
				"YOUR_SHOP_BANNER_POS_ID");
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addContentView(bv, params);
		bv.loadAD();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coin_btn:
			Sounds.getInstance(this).playBtn(FirstActivity.isSound);
			comment_jinbi_yes = gamePreferences.getString("comment_jinbi_yes",
					null);
			toast("去市场给五星好评，奖励500金币~");
			// If no app can handle the market link, the exception returns early and no timestamp
			// is stored, so no reward check is armed.
			try {
				Uri uri = Uri
						.parse("market://details?id=com.eldavex.njjzw");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			} catch (Exception e) {
				return;
			}
			editor.putLong("newTime", System.currentTimeMillis()).commit();
			break;
		case R.id.comment_btn:
			toast("点击广告即可获得金币哦~");
			editor.putLong("newTime", System.currentTimeMillis()).commit();
			break;
		case R.id.ad_clear_text:
			// The balance is re-read from preferences rather than taken from the field. For
			// example, 3200 coins become 200 and ad_clear is set, which PassActivity checks before
			// showing interstitials.
			money_count = gamePreferences.getInt("money_count", 0);
			String ad_clear = gamePreferences.getString("ad_clear", null);
			if (ad_clear == null) {
				if (money_count < 3000) {
					toast("操作失败！去除广告需3000金币");
				} else {
					editor.putInt("money_count", money_count - 3000).commit();
					editor.putString("ad_clear", "yes").commit();
					toast("恭喜！你已经去除了广告.");
				}
			} else {
				toast("早就没有广告啦！");
			}
			break;
		}
	}

	public void adcp() {
	}

	@Override
	protected void onDestroy() {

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
		// comment_jinbi runs before the balance is read, so a reward granted just now already
		// shows in coin_text.
		comment_jinbi();
		money_count = gamePreferences.getInt("money_count", 0);
		coin_text.setText("金币" + money_count);
	}

	public void comment_jinbi() {
		long newTime = gamePreferences.getLong("newTime", 0);
		comment_jinbi_yes = gamePreferences.getString("comment_jinbi_yes", null);
		// For example, returning 20 s after the tap gives 20000 ms > 15000, so 500 coins are added
		// and comment_jinbi_yes is set, which blocks repeats. Returning after 10 s only shows a
		// reminder. newTime is removed either way, so each tap arms a single check.
		if (newTime != 0) {
			if ((System.currentTimeMillis() - newTime) > 15 * 1000
					&& comment_jinbi_yes == null) {
				// Adds to the stored balance; ad removal may have lowered it since onResume.
				editor.putInt("money_count",
						gamePreferences.getInt("money_count", 0) + 500).commit();
				editor.putString("comment_jinbi_yes", "yes").commit();
				toast("赠送金币:500");
			} else if (comment_jinbi_yes == null) {
				toast("完成任务才会奖励金币哦!");
			}
			editor.remove("newTime").commit();
		}
	}

	void toast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish is called first and the transition override after it, so the flip animation
			// plays on exit.
			finish();
			overridePendingTransition(R.anim.flip_vertical_in,
					R.anim.flip_vertical_out);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
