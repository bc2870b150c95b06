/*
 * The start: launches the app as Android would (LogoActivity, the launcher) in Robolectric,
 * lets the splash finish, and prints the screen it reaches with its visible buttons.
 * Run it with the README's start command; it is not part of the test run.
 */
package com.eldavex.njjzw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchStart {

	@Test
	public void start() throws Exception {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		System.out.println("Splash: " + logo.getString(R.string.app_name));
		Intent next = null;
		while (next == null) {
			Thread.sleep(100);
			next = shadowOf(logo).getNextStartedActivity();
		}
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(screen, next).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("Screen: " + screen.getName());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - "
					+ shadowOf(dialog).getMessage());
		}
		printButtons(home.getWindow().getDecorView());
	}

	private static void printButtons(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof Button) {
			System.out.println("Button: " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printButtons(group.getChildAt(i));
			}
		}
	}
}
