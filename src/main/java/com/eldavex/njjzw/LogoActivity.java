/*
 * Shows a logo screen while a background thread makes sure a database file exists under the
 * external storage directory, copying it from a bundled raw resource when it is absent, then opens
 * FirstActivity and closes itself. The wait is two seconds when the file already exists and three
 * seconds after a copy. The thread and openDatabase both build the same path from DATABASE_PATH
 * and DATABASE_FILENAME.
 */
package com.eldavex.njjzw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import lqs.honglian.fccc.FirstActivity;

public class LogoActivity extends Activity {


	/**
	 * Computed once when the class is initialised, so the storage location stays fixed for the
	 * life of the process.
	 */
	static final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/brainteaser";
	static final String DATABASE_FILENAME = "brainteaser.db";
	private static final String TAG = "LogoActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logo);
		waitForLoad();
	}

	private void waitForLoad() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
				if (new File(databaseFilename).exists()) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					// First launch: copy the bundled database, then show the logo a bit longer
					openDatabase();
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Reached after either branch, even when the sleep was interrupted or the copy
				// failed, so navigation always happens.
				startGotoLogin();
			}
		}).start();
	}

	private void startGotoLogin() {
		Intent intent = new Intent(this, FirstActivity.class);
		startActivity(intent);
		// Finishing removes the logo screen from the back stack, so going back from FirstActivity
		// does not return here.
		finish();
	}

	/**
	 * Copies the raw resource once in 8192-byte chunks. On an error it is printed and the partial
	 * copy removed, so the next launch copies again.
	 */
	public void openDatabase() {
		String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
		try {
			File dir = new File(DATABASE_PATH);
			if (!dir.exists())
				dir.mkdir();
			if (!(new File(databaseFilename)).exists()) {
				try (InputStream is = getResources().openRawResource(
						R.raw.brainteaser);
						FileOutputStream fos = new FileOutputStream(databaseFilename)) {
					byte[] buffer = new byte[8192];
					int count = 0;
					// The loop ends when read returns -1 at the end of the stream.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			new File(databaseFilename).delete();
		}
	}

}
