/*
 * Drives GameActivity through one level. It checks the question text, a 24-letter grid that holds
 * the answer, the answer slots, and tapping letters into and out of those slots. It also covers
 * coins spent on hints and answers, a timed free grant, screenshot sharing, back, and the season
 * gate at level 100. Each test seeds progress and coins into the "level" preferences before
 * building the activity, then reads them back. The helpers text, tapLetter and letters are shared
 * with the other test classes.
 */
package lqs.honglian.fccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eldavex.njjzw.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		HomeTest.open();
		FirstActivity.game_timeMode = false;
		FirstActivity.game_temporary = false;
		GameActivity.game_out = GameActivity.game_full = GameActivity.game_over = false;
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("level",
				Context.MODE_PRIVATE);
	}

	/** Opens the quiz at the given level with the given coins. */
	GameActivity quiz(int level, int coins) {
		// Both values are committed before the activity is built, because it reads them while
		// starting.
		preferences.edit().putInt("level", level).putInt("money_count", coins).commit();
		GameActivity quiz = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Running what the activity posted while starting settles the views before any test reads
		// them.
		ShadowLooper.idleMainLooper();
		return quiz;
	}

	/**
	 * The view behind the id must be a TextView, or the cast throws.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the grid cell that shows the letter and is still visible. */
	static void tapLetter(GameActivity quiz, String letter) {
		GridView grid = (GridView) quiz.findViewById(R.id.grid);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (cell.getVisibility() == View.VISIBLE && letter.equals(
					((TextView) cell.findViewById(R.id.gridview_text)).getText().toString())) {
				int position = grid.getFirstVisiblePosition() + i;
				grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("no visible cell shows " + letter);
	}

	/**
	 * Reads from the adapter rather than the views, so letters already used and hidden are still
	 * listed.
	 */
	static List<String> letters(GameActivity quiz) {
		GridView grid = (GridView) quiz.findViewById(R.id.grid);
		List<String> letters = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			letters.add(((Map<?, ?>) grid.getAdapter().getItem(i)).get("text").toString());
		}
		return letters;
	}

	@Test
	public void theRightAnswerPaysFiveAndOpensTheResult() {
		// Level 0 with 10 coins. A right answer pays 5, so 15 remain, the level advances to 1, and
		// the result intent carries level 1 and "X5".
		GameActivity quiz = quiz(0, 10);
		assertEquals("汽车上哪个轮子平时不转，出了事才派上用场？", text(quiz, R.id.game_text));
		assertEquals(" 1 ", text(quiz, R.id.titlebartext));
		List<String> letters = letters(quiz);
		assertEquals(24, letters.size());
		assertTrue(letters.contains("备") && letters.contains("胎"));
		// The answer here has two characters, so the third slot is hidden.
		assertEquals(View.GONE, quiz.findViewById(R.id.answer03).getVisibility());

		tapLetter(quiz, "备");
		tapLetter(quiz, "胎");
		// The check on a full answer runs as posted work, so the looper must be idled before
		// asserting.
		ShadowLooper.idleMainLooper();

		assertEquals(15, preferences.getInt("money_count", 0));
		assertEquals(1, preferences.getInt("level", 0));
		Intent result = shadowOf(quiz).getNextStartedActivity();
		assertEquals(PassActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("备胎", result.getStringExtra("answer"));
		assertEquals(1, result.getIntExtra("level", 0));
		assertEquals("X5", result.getStringExtra("award"));
	}

	@Test
	public void aWrongEntryTurnsRedAndClearsAfterASecondAndATappedSlotClears() {
		GameActivity quiz = quiz(0, 10);
		// Removing both answer letters makes the two picks below wrong. remove drops only the
		// first match of each.
		List<String> letters = letters(quiz);
		letters.remove("备");
		letters.remove("胎");
		tapLetter(quiz, letters.get(0));
		TextView first = (TextView) quiz.findViewById(R.id.answer01);
		assertEquals(letters.get(0), first.getText().toString());

		// Tapping a filled slot empties it. The same letter can be tapped again on the next lines
		// only because its cell became visible again.
		first.performClick();
		assertEquals("", first.getText().toString());
		tapLetter(quiz, letters.get(0));
		tapLetter(quiz, letters.get(1));
		ShadowLooper.idleMainLooper();
		// A full wrong entry turns both slots red.
		assertEquals(Color.RED, first.getCurrentTextColor());
		assertEquals(Color.RED, ((TextView) quiz.findViewById(R.id.answer02)).getCurrentTextColor());

		// After one second the slots are empty and white again. A wrong try changes neither coins
		// nor level.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("", first.getText().toString());
		assertEquals(Color.WHITE, first.getCurrentTextColor());
		tapLetter(quiz, letters.get(0));
		assertEquals(10, preferences.getInt("money_count", 0));
		assertEquals(0, preferences.getInt("level", 0));
	}

	@Test
	public void hintAndAnswerChargeAndFillTooFewCoinsOfferTheShop() {
		// The hint costs 50, so 160 becomes 110, and it fills the second slot while the first
		// stays empty. The answer button then takes 100, leaving 10, and the solve pays 5, giving
		// 15.
		GameActivity quiz = quiz(0, 160);
		quiz.findViewById(R.id.game_hint).performClick();
		assertEquals(110, preferences.getInt("money_count", 0));
		assertEquals("", text(quiz, R.id.answer01));
		assertEquals("胎", text(quiz, R.id.answer02));

		quiz.findViewById(R.id.game_daan).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(10 + 5, preferences.getInt("money_count", 0));
		assertEquals("备胎", shadowOf(quiz).getNextStartedActivity().getStringExtra("answer"));

		// 40 coins are below the 50 a hint costs. Neither button charges or fills a slot, and the
		// dialog's positive button opens the shop.
		GameActivity poor = quiz(1, 40);
		poor.findViewById(R.id.game_hint).performClick();
		poor.findViewById(R.id.game_daan).performClick();
		assertEquals(40, preferences.getInt("money_count", 0));
		assertEquals("", text(poor, R.id.answer01));
		HomeTest.clickPositive(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(ShopActivity.class.getName(),
				shadowOf(poor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void freeCoinsPayOnceUntilTheFiveMinutesEnd() {
		// The hint takes all 50 coins, and the free grant adds 100.
		GameActivity quiz = quiz(0, 50);
		quiz.findViewById(R.id.game_hint).performClick();
		quiz.findViewById(R.id.get_free).performClick();
		assertEquals(100, preferences.getInt("money_count", 0));

		// A second tap inside the five minutes pays nothing and shows "不要着急！" in FirstActivity's
		// toast view.
		quiz.findViewById(R.id.get_free).performClick();
		assertEquals(100, preferences.getInt("money_count", 0));
		assertEquals("不要着急！", FirstActivity.toastV.getText().toString());

		// After five minutes the button label is back and another tap pays 100, making 200.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals("领取+100", text(quiz, R.id.get_free));
		quiz.findViewById(R.id.get_free).performClick();
		assertEquals(200, preferences.getInt("money_count", 0));
	}

	@Test
	public void helpSharesTheScreenshotAndBackLeaves() {
		GameActivity quiz = quiz(0, 0);
		// The screenshot is deleted first, so a non-empty file proves this click wrote it.
		File shot = new File(Environment.getExternalStorageDirectory(), "chengyu.jpg");
		shot.delete();

		quiz.findViewById(R.id.game_help).performClick();

		assertTrue(shot.length() > 0);
		Intent chooser = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps an ACTION_SEND whose EXTRA_STREAM points at the saved screenshot.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertNotNull(stream);
		assertTrue(stream.getPath().endsWith("/chengyu.jpg"));

		quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void aSeasonGateKeepsTheLastLevelUntilItIsPaid() {
		// At stored level 100 with no "level100" flag, the title stays at 100 rather than level
		// plus one. Once the flag is "yes", it shows 101.
		assertEquals(" 100 ", text(quiz(100, 0), R.id.titlebartext));
		preferences.edit().putString("level100", "yes").commit();
		assertEquals(" 101 ", text(quiz(100, 0), R.id.titlebartext));
	}
}
