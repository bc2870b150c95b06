/*
 * Checks the level picker and a replay from it. With progress stored as 3 and 120 coins, the
 * picker shows one banner, cell 3 as open and numbered 4, and cell 4 as locked and blank. A tap on
 * a locked cell only raises a toast. A tap on an open cell stores its index as temp_level,
 * finishes the picker and starts the quiz at that level. Revealing the answer in that replay costs
 * coins, pays no award and leaves the stored progress where it was.
 */
package lqs.honglian.fccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eldavex.njjzw.R;
import com.qq.e.ads.banner.BannerView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		HomeTest.open();
		// These static flags on FirstActivity and GameActivity outlive a single test, so each test
		// starts with time mode off and no exit, full or over state.
		FirstActivity.game_timeMode = false;
		GameActivity.game_out = GameActivity.game_full = GameActivity.game_over = false;
		// The activities read and write this same "level" file, so the test uses it both to seed
		// state and to check results.
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("level",
				Context.MODE_PRIVATE);
	}

	@Test
	public void openCellsReplayTheirLevelForNothingAndLockedCellsRefuse() {
		// Level 3 opens cells 0 to 3, and 120 coins cover the 100 that the answer button takes
		// below.
		preferences.edit().putInt("level", 3).putInt("money_count", 120).commit();
		ActivityController<GameLevel> controller = Robolectric.buildActivity(GameLevel.class).setup();
		// The banner is counted after a pause and resume, so the single-banner check also covers
		// resuming.
		controller.pause().resume();
		GameLevel picker = controller.get();
		int banners = 0;
		ViewGroup content = (ViewGroup) picker.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			banners += content.getChildAt(i) instanceof BannerView ? 1 : 0;
		}
		assertEquals(1, banners);
		GridView grid = (GridView) picker.findViewById(R.id.level_grid);
		// The title is the stored level plus one, over the total: 3 gives "4/270".
		assertEquals("4/270", QuizTest.text(picker, R.id.titlebartext));
		// Adapter items are maps with "image" and "text" keys. Index 3 matches the stored level
		// and is the last open cell; index 4 is the first locked one.
		Map<?, ?> open = (Map<?, ?>) grid.getAdapter().getItem(3);
		Map<?, ?> locked = (Map<?, ?>) grid.getAdapter().getItem(4);
		assertEquals(R.drawable.icon_unlock, open.get("image"));
		assertEquals("4", open.get("text"));
		assertEquals(R.drawable.icon_lock, locked.get("image"));
		assertEquals("", locked.get("text"));

		// Cell 4 lies past the stored level, so the tap only shows the toast.
		grid.performItemClick(null, 4, 4);
		assertEquals("请先完成前面的关卡", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 1, 1);
		assertEquals(1, preferences.getInt("temp_level", 0));
		assertTrue(picker.isFinishing());
		assertEquals(GameActivity.class.getName(),
				shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

		// A fresh quiz reads temp_level, so its title shows index 1 plus one, " 2 ", and not the
		// stored progress.
		GameActivity replay = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals(" 2 ", QuizTest.text(replay, R.id.titlebartext));
		// The answer button takes 100 of the 120 coins, leaving 20. A replay pays "X0", keeps
		// level at 3 and moves temp_level on to 2.
		replay.findViewById(R.id.game_daan).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("X0", shadowOf(replay).getNextStartedActivity().getStringExtra("award"));
		assertEquals(20, preferences.getInt("money_count", 0));
		assertEquals(3, preferences.getInt("level", 0));
		assertEquals(2, preferences.getInt("temp_level", 0));
	}
}
