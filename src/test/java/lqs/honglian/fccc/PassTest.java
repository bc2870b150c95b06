/*
 * Checks PassActivity, the result screen that follows a solved level. It shows the level, answer
 * and award from its intent and plays one of two sounds when music is on. Its buttons open the
 * home screen, the level picker and a dictionary page, and they toggle sound. pass_next normally
 * finishes the screen. At level 100 it first needs 100 coins and records "level100". After the
 * last level, an all-clear dialog appears and the same button restarts the game.
 */
package lqs.honglian.fccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;

import com.eldavex.njjzw.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class PassTest {
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		HomeTest.open();
		// Clearing the dialog shadow means getLatestAlertDialog sees only dialogs raised in this
		// test.
		ShadowAlertDialog.reset();
		FirstActivity.game_timeMode = false;
		FirstActivity.game_temporary = false;
		GameActivity.game_out = GameActivity.game_full = GameActivity.game_over = false;
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("level",
				Context.MODE_PRIVATE);
	}

	/**
	 * Seeds the coins, then starts the screen with the extras the quiz sends; the award is always
	 * "X5" here.
	 */
	PassActivity pass(int level, String answer, int coins) {
		preferences.edit().putInt("money_count", coins).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassActivity.class)
				.putExtra("level", level).putExtra("answer", answer).putExtra("award", "X5");
		return Robolectric.buildActivity(PassActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheResultAndItsButtonsOpenTheirScreens() throws Exception {
		FirstActivity.isMusic = true;
		// Sounds keeps its SoundPool in a private field named "sounds". Reading that field by
		// reflection yields the shadow that records which resources were played.
		Field pool = Sounds.class.getDeclaredField("sounds");
		pool.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(
				Sounds.getInstance(RuntimeEnvironment.getApplication())));
		// The pool can already hold plays from earlier screens, so it is cleared before the screen
		// opens. The check below accepts either result sound.
		sounds.clearPlayed();
		PassActivity pass = pass(7, "备胎", 0);
		assertTrue(sounds.wasResourcePlayed(R.raw.nzb) || sounds.wasResourcePlayed(R.raw.nzcm));
		assertEquals("7", QuizTest.text(pass, R.id.pass_level_count));
		assertEquals("备胎", QuizTest.text(pass, R.id.pass_answer));
		assertEquals("X5", QuizTest.text(pass, R.id.textView3));

		pass.findViewById(R.id.shouye_btn).performClick();
		assertEquals(FirstActivity.class.getName(),
				shadowOf(pass).getNextStartedActivity().getComponent().getClassName());
		pass.findViewById(R.id.fanhui_btn).performClick();
		assertEquals(GameLevel.class.getName(),
				shadowOf(pass).getNextStartedActivity().getComponent().getClassName());
		// Tapping the answer text starts an ACTION_VIEW intent for a dictionary lookup URL.
		pass.findViewById(R.id.pass_answer).performClick();
		Intent dictionary = shadowOf(pass).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dictionary.getAction());
		assertEquals("http://dict.baidu.com/s?wd=%E5%A4%87%E8%83%8E", dictionary.getDataString());

		// The first tap turns FirstActivity.isSound off and swaps in the btn_shengyin2 background.
		// The second tap turns sound back on, so the static flag stays on for later tests.
		pass.findViewById(R.id.shengyin_btn).performClick();
		assertFalse(FirstActivity.isSound);
		assertEquals(R.drawable.btn_shengyin2,
				shadowOf(pass.findViewById(R.id.shengyin_btn).getBackground()).getCreatedFromResId());
		pass.findViewById(R.id.shengyin_btn).performClick();
		assertTrue(FirstActivity.isSound);

		pass.findViewById(R.id.pass_next).performClick();
		assertTrue(pass.isFinishing());
	}

	@Test
	public void theSeasonGateAtOneHundredWantsCoins() {
		// 99 coins are one short of the 100 the gate asks for. The screen therefore stays open and
		// shows the dialog about unlocking.
		PassActivity poor = pass(100, "救命", 99);
		poor.findViewById(R.id.pass_next).performClick();
		assertFalse(poor.isFinishing());
		assertEquals("解锁后面的关卡需要100个金币，请获取足够的金币来解锁关卡！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// With 150 coins, 100 are taken, leaving 50, and "level100" becomes "yes". That is the
		// flag the quiz checks at its season gate.
		PassActivity rich = pass(100, "救命", 150);
		rich.findViewById(R.id.pass_next).performClick();
		assertTrue(rich.isFinishing());
		assertEquals(50, preferences.getInt("money_count", 0));
		assertEquals("yes", preferences.getString("level100", null));
	}

	@Test
	public void theLastLevelEndsInTheAllClearDialog() {
		// Level 269 is the last of 270, counted from 0. 100 coins pay for the answer button.
		preferences.edit().putInt("level", 269).putInt("money_count", 100).commit();
		GameActivity quiz = Robolectric.buildActivity(GameActivity.class).setup().get();
		quiz.findViewById(R.id.game_daan).performClick();
		ShadowLooper.idleMainLooper();
		// Solving the last level sets game_full and stores "gameover" as "yes".
		assertTrue(GameActivity.game_full);
		assertEquals("yes", preferences.getString("gameover", null));

		// The intent the quiz started is fed into PassActivity so it gets the same extras. With
		// game_full set, it shows the all-clear dialog and relabels pass_next as a restart.
		PassActivity pass = Robolectric.buildActivity(PassActivity.class,
				shadowOf(quiz).getNextStartedActivity()).setup().get();
		assertEquals("通关啦", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("重新开始", QuizTest.text(pass, R.id.pass_next));
		// Restarting sets game_out, clears game_full and finishes the screen.
		pass.findViewById(R.id.pass_next).performClick();
		assertTrue(GameActivity.game_out);
		assertFalse(GameActivity.game_full);
		assertTrue(pass.isFinishing());
	}
}
