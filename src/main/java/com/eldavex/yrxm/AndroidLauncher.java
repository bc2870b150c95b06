/*
 * Hosts the libGDX game in an Android activity and links it to Android UI and ads. onCreate starts
 * Game, lays a hidden key-entry field over the game view and, when the stored "adshow" preference
 * exists, adds a bottom banner ad. Game code calls the static methods showCdkeyInput,
 * fadeCdkeyInput, showToast and adopen, which only post message codes to one shared Handler; the
 * view work happens later in handleMessage. That work reads static fields (activity, context,
 * text, cdkeyInput), so onCreate must have set them before any message is handled. Back presses
 * and pauses go to the game first and then request an interstitial ad.
 */
package com.eldavex.yrxm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

public class AndroidLauncher extends AndroidApplication {

	/**
	 * Set at the very start of onCreate; the handler reads activity for code 105 and context for
	 * toasts.
	 */
	public static Activity activity;
	public static AndroidLauncher sInstance;
	private static Context context;
	private static String text;
	public static Toast toast;

	private static final String TAG = "AndroidLauncher";

	/**
	 * Returns null until onCreate has run past initialize and reached the assignment of sInstance.
	 */
	public static AndroidLauncher getInstance() {
		return sInstance;
	}

	static {
		// Runs once when the class is first loaded, before any instance exists; if the native
		// library is missing, loading the class fails with an UnsatisfiedLinkError.
		System.loadLibrary("smsiap");
	}

	/**
	 * Built when the class loads; a Handler made with no arguments binds to the looper of the
	 * thread that constructs it, and all view changes in this class run here rather than in the
	 * static callers.
	 */
	private static Handler handler = new Handler (){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				cdkeyInput.setVisibility(View.VISIBLE);
				break;
			// Clearing before hiding means the field is empty the next time code 101 shows it.
			case 102:
				cdkeyInput.clearText();
				cdkeyInput.setVisibility(View.GONE);
				break;
			// Only one toast stays on screen because the previous one is cancelled; text is read
			// when the message is handled, so two showToast calls before then both show the later
			// text.
			case 103:
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
				toast.show();
				break;
			// The cast holds because onCreate sets activity to this launcher.
			case 105:
				((AndroidLauncher) activity).showInterstitial();
				break;
			}
		};
	};

	public static int msgType=0;
	private SharedPreferences gamePreferences;
	private ImageView mMoreGameBtn;
	private String ad_clear;
	private String adshow;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;

		config.useImmersiveMode = false;
		config.useWakelock = true;

		// The game view is installed first, so views added later with addContentView are layered
		// on top of it.
		initialize(new Game() , config);

		cdkeyInput = new CdkeyInput(this);
		addContentView(cdkeyInput, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		cdkeyInput.setVisibility(View.GONE);

		sInstance = this;

		// Only presence matters below: any stored "adshow" string turns the banner on, and a
		// missing key gives null and no banner.
		gamePreferences = getSharedPreferences("level", MODE_PRIVATE);
		ad_clear = gamePreferences.getString("ad_clear",null);
		adshow = gamePreferences.getString("adshow",null);
		banner();
	}

	public void banner(){
		if(adshow !=null){
			BannerView banner = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID");
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Anchors the banner at the bottom centre, floating over the game view.
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
			addContentView(banner, layoutParams);// 设置广告条的悬浮广告的LayoutParams
			banner.loadAD();
		}
	}
	public void showInterstitial(){
		// A fresh interstitial is built on each call and shown as soon as it loads while this
		// screen is in front. Load failures are only logged.
		final InterstitialAD iad = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
		iad.setADListener(new AbstractInterstitialADListener() {
			@Override
			public void onNoAD(int arg0) {
				Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + arg0);
			}

			@Override
			public void onADReceive() {
				// An ad that arrives after the player left or closed this screen, such as the one
				// that onPause requests, is dropped rather than shown over it.
				if (hasWindowFocus() && !isFinishing()) {
					iad.show();
				}
			}
		});
		iad.loadAD();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the activity is not closed by the default back
		// handling; the current game screen decides what back does.
		Game.onBackPressed();
		showInterstitial();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Game.screen is null before Game.create runs and after Game.dispose, so this check avoids
		// a NullPointerException on an early or late pause.
		if (Game.exist(Game.screen)) {
			Game.screen.pause();
		}
		showInterstitial();
	}

	public void onBillingFail() {
		showToast("\u00c1\u00ec\u00c8\u00a1\u00ca\u00a7\u00b0\u00dc");
	}

	/**
	 * Can be called from game code off the UI thread; the field appears only when the handler
	 * processes code 101.
	 */
	public static void showCdkeyInput() {
		handler.sendEmptyMessage(101);
	}

	public static void fadeCdkeyInput() {
		handler.sendEmptyMessage(102);
	}

	public static void showToast(String t) {
		text = t;
		handler.sendEmptyMessage(103);
	}
	public static void adopen() {
		handler.sendEmptyMessage(105);
	}


	private ProgressDialog mProgressDialog;

	/**
	 * Builds the dialog once and reuses it; the isShowing check prevents a second show of a dialog
	 * already visible.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("\u00c7\u00eb\u00c9\u00d4\u00ba\u00f2.....");
		}

		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public static CdkeyInput cdkeyInput;

	/**
	 * An inner class, so it needs an enclosing AndroidLauncher for getWindowManager; onCreate
	 * builds it with this.
	 */
	public class CdkeyInput extends RelativeLayout {
		private EditText editText;
		private String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

		@SuppressWarnings("deprecation")
		public CdkeyInput(Context context) {
			super(context);

			DisplayMetrics dm = new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			editText = new EditText(context);
			editText.setBackgroundColor(Color.TRANSPARENT);
			editText.setSingleLine();
			editText.setTextColor(Color.BLACK);
			editText.setGravity(Gravity.CENTER);
			// NumberKeyListener drops any typed character not in chars, so only ASCII digits and
			// letters can be entered.
			editText.setKeyListener(new NumberKeyListener() {
				@Override
				public char[] getAcceptedChars() {
					return chars.toCharArray();
				}
				@Override
				public int getInputType() {
					return InputType.TYPE_CLASS_TEXT;
				}
			});
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Places the field 42.5% of the way down the screen: on a display 800 pixels high the
			// top margin is 340 pixels.
			params.topMargin=(int)(dm.heightPixels*0.425f);
			editText.setLayoutParams(params);
			addView(editText);
		}

		public String getText() {
			return editText.getText().toString();
		}

		public void clearText() {
			editText.setText("");
		}
	}
	
	public static String[] eventName = new String[]{
			"newgift", "15diamond", "30diamond", "50diamond", "100diamond", "200diamond"
			};
}
