/*
 * Checks the static helpers of the libGDX Android launcher that game code calls. Each one posts
 * its work to the main looper, so every call is followed by idleMainLooper before its effect is
 * checked. A second test builds the launcher twice to show that the banner depends on the saved ad
 * setting.
 */
package com.eldavex.yrxm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	@Test
	public void itsCallsShowTheKeyFieldAndToastAndAskForAnInterstitial() {
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).create();
		assertEquals(View.GONE, AndroidLauncher.cdkeyInput.getVisibility());
		EditText field = (EditText) AndroidLauncher.cdkeyInput.getChildAt(0);

		AndroidLauncher.showCdkeyInput();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, AndroidLauncher.cdkeyInput.getVisibility());
		// Calls the key listener's filter directly over all 7 characters of 'ab-12 C'; the dash
		// and the space are dropped, which leaves 'ab12C'.
		CharSequence typed = ((InputFilter) field.getKeyListener()).filter("ab-12 C", 0, 7,
				new SpannableStringBuilder(), 0, 0);
		assertEquals("ab12C", typed.toString());
		field.setText("ab12C");
		assertEquals("ab12C", AndroidLauncher.cdkeyInput.getText());
		AndroidLauncher.fadeCdkeyInput();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, AndroidLauncher.cdkeyInput.getVisibility());
		// Fading both hides the field and clears what was typed, so the next showCdkeyInput starts
		// empty.
		assertEquals("", AndroidLauncher.cdkeyInput.getText());

		AndroidLauncher.showToast("hello");
		ShadowLooper.idleMainLooper();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		ShadowLog.clear();
		AndroidLauncher.adopen();
		ShadowLooper.idleMainLooper();
		// The interstitial request is checked only through its log: the first entry under the ad
		// tag reports a load failure with code 5004.
		assertEquals("LoadInterstitialAd Fail:5004", ShadowLog.getLogsForTag("AD_DEMO").get(0).msg);

		// The lifecycle then runs with Game.screen cleared, and the only check is that pausing
		// does not finish the activity.
		Game.screen = null;
		controller.start().resume().pause();
		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void theBannerShowsOnlyWhenAdsAreOn() {
		ViewGroup content = Robolectric.buildActivity(AndroidLauncher.class).create().get()
				.findViewById(android.R.id.content);
		// When the banner is shown it is the last child of the content view; with no saved
		// 'adshow' value it is absent.
		assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof BannerView);

		// 'adshow' set to 'on' in the 'level' preferences before a second create makes the banner
		// appear; commit writes it before that build starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("level", Context.MODE_PRIVATE)
				.edit().putString("adshow", "on").commit();
		content = Robolectric.buildActivity(AndroidLauncher.class).create().get()
				.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof BannerView);
	}
}
