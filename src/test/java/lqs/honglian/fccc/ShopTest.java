/*
 * Checks ShopActivity's coin rewards and ad removal. The coin and comment buttons open the app's
 * store page. On resume, the shop pays 500 coins once, and only when "newTime" lies more than 15
 * seconds in the past. Otherwise it shows a toast. Removing ads costs 3000 coins, is charged only
 * once and sets "ad_clear" to "yes".
 */
package lqs.honglian.fccc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldavex.njjzw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("level",
				Context.MODE_PRIVATE);
	}

	@Test
	public void theReviewRewardPaysOnceAfterMoreThanFifteenSecondsAway() {
		preferences.edit().putInt("money_count", 30).commit();
		ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class).setup();
		ShopActivity shop = controller.get();
		assertEquals("金币30", QuizTest.text(shop, R.id.coin_text));

		shop.findViewById(R.id.coin_btn).performClick();
		assertEquals("market://details?id=com.eldavex.njjzw",
				shadowOf(shop).getNextStartedActivity().getDataString());
		// Resuming at once after the store link shows the "task not done" toast and leaves the
		// coins at 30.
		controller.pause().resume();
		assertEquals("完成任务才会奖励金币哦!", ShadowToast.getTextOfLatestToast());
		assertEquals(30, preferences.getInt("money_count", 0));

		shop.findViewById(R.id.comment_btn).performClick();
		// Backdating newTime by 16 seconds counts as time away. The resume pays 500, 30 becomes
		// 530, and the coin label refreshes.
		preferences.edit().putLong("newTime", System.currentTimeMillis() - 16000).commit();
		controller.pause().resume();
		assertEquals(530, preferences.getInt("money_count", 0));
		assertEquals("金币530", QuizTest.text(shop, R.id.coin_text));

		// A second trip with the same backdating pays nothing, because the reward is paid only
		// once.
		shop.findViewById(R.id.coin_btn).performClick();
		preferences.edit().putLong("newTime", System.currentTimeMillis() - 16000).commit();
		controller.pause().resume();
		assertEquals(530, preferences.getInt("money_count", 0));
	}

	@Test
	public void adRemovalChargesThreeThousandOnce() {
		// 2999 is one coin short of the 3000 that ad removal needs, so only the failure toast
		// appears.
		preferences.edit().putInt("money_count", 2999).commit();
		ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class).setup();
		ShopActivity shop = controller.get();
		shop.findViewById(R.id.ad_clear_text).performClick();
		assertEquals("操作失败！去除广告需3000金币", ShadowToast.getTextOfLatestToast());

		// 3200 minus 3000 leaves 200, and "ad_clear" is stored as "yes".
		preferences.edit().putInt("money_count", 3200).commit();
		shop.findViewById(R.id.ad_clear_text).performClick();
		assertEquals(200, preferences.getInt("money_count", 0));
		assertEquals("yes", preferences.getString("ad_clear", null));
		// The review reward is still unpaid in this test, so 200 plus 500 gives 700. A second
		// removal is refused and charges nothing.
		shop.findViewById(R.id.comment_btn).performClick();
		preferences.edit().putLong("newTime", System.currentTimeMillis() - 16000).commit();
		controller.pause().resume();
		assertEquals(700, preferences.getInt("money_count", 0));
		shop.findViewById(R.id.ad_clear_text).performClick();
		assertEquals("早就没有广告啦！", ShadowToast.getTextOfLatestToast());
		assertEquals(700, preferences.getInt("money_count", 0));
	}
}
