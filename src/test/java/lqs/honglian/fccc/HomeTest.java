/*
 * Checks the home screen's daily login reward, its response to a clock set back, the sound and
 * music switches, the buttons that open other screens, the back-key prompt, the toast helper and
 * the evening notice, which follows a web server's Date header. State lives in the 'level' shared
 * preferences and in FirstActivity's static flags. setUp resets isSound, and each test seeds the
 * preferences before open() builds the activity and runs the main looper.
 */
package lqs.honglian.fccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import com.eldavex.njjzw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * One day in milliseconds: 24 x 60 x 60 x 1000 = 86,400,000.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		// isSound is static, so it is set back to on before each test; the switch test depends on
		// starting from on.
		FirstActivity.isSound = true;
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("level",
				Context.MODE_PRIVATE);
	}

	static FirstActivity open() {
		FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// Runs posted work so the login dialog and any toasts exist before the test looks for
		// them.
		ShadowLooper.idleMainLooper();
		return home;
	}

	static void clickPositive(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void firstLaunchPaysTwoHundredAndTheDialogShowsTheSummary() {
		open();

		// Empty preferences count as day 1, which pays 200 coins. Pressing OK then shows the
		// summary popup, where day 2's 500 is still unclaimed.
		assertEquals(200, preferences.getInt("money_count", 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("第1天登入，获得200金币",
				shadowOf(dialog).getMessage().toString());
		clickPositive(dialog);
		PopupWindow summary = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(summary.isShowing());
		assertEquals("第2天 *500金币* 未领取",
				((TextView) summary.getContentView().findViewById(R.id.t_view2)).getText().toString());
	}

	@Test
	public void aLaterDayPaysItsRewardOnce() {
		// The first login is set two days and one minute back, which makes today day 3, worth
		// 1000. Starting from 700 this pays once, to 1700; a second open on the same day pays
		// nothing and shows no dialog.
		long firstLogin = System.currentTimeMillis() - 2 * DAY - 60000;
		preferences.edit().putLong("nowCal", firstLogin).putLong("getTime", firstLogin)
				.putInt("money_count", 700).putString("msg2", "yes").commit();

		open();
		assertEquals(1700, preferences.getInt("money_count", 0));
		assertEquals("第3天登入，获得1000金币",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickPositive(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("第3天 *1000金币* 已领取", ((TextView) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(R.id.t_view3)).getText()
				.toString());

		ShadowAlertDialog.reset();
		open();
		assertEquals(1700, preferences.getInt("money_count", 0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aClockSetBackZeroesTheCoinsOfflineAndOnlyFlagsOnline() {
		long now = System.currentTimeMillis();
		// 'getTime' a day ahead of now, with 'nowCal' a minute ago, reads as a clock set back.
		// With the default network the coins stay at 900 and 'ad_often' becomes 1. With no active
		// network the coins drop to 0 and a toast is shown.
		preferences.edit().putLong("nowCal", now - 60000).putLong("getTime", now + DAY)
				.putInt("money_count", 900).commit();
		open();
		assertEquals(900, preferences.getInt("money_count", 0));
		assertEquals(1, preferences.getInt("ad_often", 0));

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		open();
		assertEquals(0, preferences.getInt("money_count", -1));
		assertEquals("建议你在退出游戏时选择“清空数据”", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soundAndMusicSwitchesFlipTheirFlagsAndPictures() {
		FirstActivity home = open();
		Button sound = (Button) home.findViewById(R.id.btn_sound_switch);
		Button music = (Button) home.findViewById(R.id.btn_music_switch);

		sound.performClick();
		assertFalse(FirstActivity.isSound);
		// Each switch also swaps its background drawable; sound starts on and music starts off.
		assertEquals(R.drawable.btn_sound_disabled, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();
		assertTrue(FirstActivity.isSound);
		assertEquals(R.drawable.btn_sound, shadowOf(sound.getBackground()).getCreatedFromResId());

		assertFalse(FirstActivity.isMusic);
		music.performClick();
		assertTrue(FirstActivity.isMusic);
		assertEquals(R.drawable.btn_music, shadowOf(music.getBackground()).getCreatedFromResId());
		music.performClick();
		assertFalse(FirstActivity.isMusic);
		assertEquals(R.drawable.btn_music_disabled, shadowOf(music.getBackground()).getCreatedFromResId());
	}

	@Test
	public void theGameButtonsOpenTheirScreensAndTheStoreButtonTheMarket() {
		FirstActivity home = open();
		// The loop pairs only the first four buttons with screens. The fifth is pressed afterwards
		// and opens a VIEW intent for the market instead.
		int[] buttons = { R.id.startGame_btn, R.id.NjjzwGame_btn, R.id.TetrisGame_btn,
				R.id.xmxx_btn, R.id.naojinjizhuanwan_btn };
		String[] opened = { GameActivity.class.getName(),
				com.eldavex.njjzw.MainActivity.class.getName(),
				com.tetris.MainActivity.class.getName(),
				com.eldavex.yrxm.AndroidLauncher.class.getName() };
		for (int i = 0; i < opened.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(opened[i], shadowOf(home).getNextStartedActivity().getComponent()
					.getClassName());
		}
		assertEquals(View.GONE, home.findViewById(R.id.qiangda_btn).getVisibility());

		home.findViewById(R.id.naojinjizhuanwan_btn).performClick();
		Intent market = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.eldavex.rtcmyt", market.getDataString());
	}

	@Test
	public void backAsksBeforeLeavingAndGameToastShowsItsText() {
		FirstActivity home = open();
		// The login dialog is dismissed first, so the back prompt becomes the latest dialog.
		clickPositive(ShadowAlertDialog.getLatestAlertDialog());

		// The back key only asks; the activity finishes once the positive button is pressed.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗？", shadowOf(ask).getMessage().toString());
		assertFalse(home.isFinishing());
		clickPositive(ask);
		assertTrue(home.isFinishing());

		// GameToast returns its text and shows a toast whose view is the static toastRoot, with
		// the text in toastV.
		assertEquals("+ 5", FirstActivity.GameToast("+ 5", Gravity.TOP));
		assertSame(FirstActivity.toastRoot, ShadowToast.getLatestToast().getView());
		assertEquals("+ 5", FirstActivity.toastV.getText().toString());
	}

	@Test
	public void theEveningNoticeFollowsTheWebServersClock() throws Exception {
		// AsyncTasks run inline, so the time request finishes inside open(). The finally sets
		// http.proxyPort to 9 so it no longer points at the closed responder.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			// At hour 20 the button shows its in-progress label and a toast announces the event;
			// at hour 10 the plain label returns and no toast is shown.
			FirstActivity home = openWithServerHour(20);
			assertEquals("抢答进行中", ((Button) home.findViewById(R.id.qiangda_btn)).getText().toString());
			assertEquals("抢答送金币活动已经开启！快去玩玩看吧~", ShadowToast.getTextOfLatestToast());

			ShadowToast.reset();
			home = openWithServerHour(10);
			assertEquals("抢答", ((Button) home.findViewById(R.id.qiangda_btn)).getText().toString());
			assertEquals(0, ShadowToast.shownToastCount());
		} finally {
			System.setProperty("http.proxyPort", "9");
		}
	}

	/** Opens the home screen with a local responder, as the HTTP proxy, answering with that hour today. */
	private static FirstActivity openWithServerHour(int hour) throws Exception {
		// Today's date with the hour replaced, formatted as an HTTP date in GMT with English day
		// and month names.
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hour);
		SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
		byte[] answer = ("HTTP/1.1 200 OK\r\nDate: " + httpDate.format(time.getTime())
				+ "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("US-ASCII");
		// Port 0 takes a free port, and the backlog is 1 on loopback only; that port becomes
		// http.proxyPort for the app's request.
		try (ServerSocket responder = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(responder.getLocalPort()));
			new Thread(() -> {
				try (Socket client = responder.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), "US-ASCII"));
					// Reads the request headers up to the blank line, then writes the fixed
					// answer; Content-Length 0 and Connection: close end the exchange.
					for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
					}
					client.getOutputStream().write(answer);
				} catch (Exception e) {
				}
			}).start();
			// open() runs inside the try, so the responder stays open until the activity's request
			// has been served; the thread accepts just one client.
			return open();
		}
	}
}
