/*
 * Replays a first launch through LaunchTest's helpers so the reader has a fresh copy of the
 * database to read. It then clicks the answer, next and back buttons and reads back the counter,
 * the question and the answer fields.
 */
package com.eldavex.njjzw;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void readsTheCopiedDatabaseAndMovesThroughItInACircle() throws Exception {
		// The reader reads the copied file, so the splash must have finished its copy and
		// hand-over before MainActivity is built; awaitNextScreen waits for that.
		LaunchTest.database().delete();
		LaunchTest.awaitNextScreen(Robolectric.buildActivity(LogoActivity.class).setup().get());

		MainActivity reader = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("1/24", text(reader, R.id.question_count));
		assertEquals("什么东西越洗越小？", text(reader, R.id.question_content));
		assertEquals("", text(reader, R.id.question_result));

		reader.findViewById(R.id.result).performClick();
		assertEquals("肥皂", text(reader, R.id.question_result));
		reader.findViewById(R.id.next).performClick();
		assertEquals("2/24", text(reader, R.id.question_count));
		assertEquals("什么东西有头无脚？", text(reader, R.id.question_content));
		assertEquals("", text(reader, R.id.question_result));

		// Two backs from question 2 go to 1 and then wrap to the last, 24; one next from 24 wraps
		// round to 1.
		reader.findViewById(R.id.back).performClick();
		reader.findViewById(R.id.back).performClick();
		assertEquals("24/24", text(reader, R.id.question_count));
		assertEquals("什么床不能睡？", text(reader, R.id.question_content));
		reader.findViewById(R.id.next).performClick();
		assertEquals("1/24", text(reader, R.id.question_count));
	}
}
