/*
 * Checks the splash screen's first-launch work under Robolectric: it copies the raw database
 * resource to a fixed path and then opens the home screen. Both tests poll the splash thread
 * through awaitNextScreen. ReaderTest reuses that helper and database() to prepare its own state.
 */
package com.eldavex.njjzw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import lqs.honglian.fccc.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Waits for the splash thread to start the next screen. */
	static Intent awaitNextScreen(LogoActivity logo) throws InterruptedException {
		// Polls for about ten seconds at most (100 tries, 100 ms apart), because the next screen
		// is started from the splash thread and not during setup itself.
		for (int i = 0; i < 100; i++) {
			Intent next = shadowOf(logo).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the splash opened no screen");
	}

	static File database() {
		return new File(LogoActivity.DATABASE_PATH, LogoActivity.DATABASE_FILENAME);
	}

	@Test
	public void firstLaunchCopiesTheDatabaseAndOpensTheHomeScreen() throws Exception {
		// Deleting the copy first makes this a first launch, whatever an earlier test left at the
		// path.
		database().delete();
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();

		Intent next = awaitNextScreen(logo);

		assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
		try (InputStream raw = RuntimeEnvironment.getApplication().getResources()
				.openRawResource(R.raw.brainteaser)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(database().toPath()));
		}
	}

	@Test
	public void laterLaunchKeepsTheExistingCopy() throws Exception {
		database().getParentFile().mkdirs();
		// Three bytes that cannot match the resource; if they survive unchanged, the splash
		// skipped the copy because a file was already there.
		Files.write(database().toPath(), new byte[] { 1, 2, 3 });
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();

		awaitNextScreen(logo);

		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(database().toPath()));
	}
}
