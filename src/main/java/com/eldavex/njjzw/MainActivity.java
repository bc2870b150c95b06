/*
 * Shows brain teasers from an SQLite database one question at a time, with a counter and the
 * answer shown on request. onCreate loads every row into memory once. After that the buttons only
 * move a shared index and redraw from that list.
 */
package com.eldavex.njjzw;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Brain-teaser reader: shows the questions of the database that LogoActivity copied, one at a
 * time, with their answers on request.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	private final List<Brainteaser> brainteasers = new ArrayList<Brainteaser>();
	private int index = 0;
	private TextView question_count, question_content, question_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		question_count = (TextView) findViewById(R.id.question_count);
		question_content = (TextView) findViewById(R.id.question_content);
		question_result = (TextView) findViewById(R.id.question_result);
		findViewById(R.id.result).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		readBrainteasers();
		showQuestion();
	}

	/**
	 * Opens the database read-only at the path LogoActivity names and copies each row in id order.
	 * The cursor and the database are closed once the list is filled.
	 */
	private void readBrainteasers() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(LogoActivity.DATABASE_PATH + "/"
				+ LogoActivity.DATABASE_FILENAME, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT id, questin, result FROM brainteaser ORDER BY id", null);
		while (cursor.moveToNext()) {
			brainteasers.add(new Brainteaser(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2)));
		}
		cursor.close();
		db.close();
	}

	private void showQuestion() {
		// The counter is one-based, so index 2 of 10 reads "3/10". The answer field is cleared so
		// a new question never shows the previous answer.
		question_count.setText((index + 1) + "/" + brainteasers.size());
		question_content.setText(brainteasers.get(index).getQuestion());
		question_result.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.result:
			question_result.setText(brainteasers.get(index).getResult());
			break;
		case R.id.next:
			// Both directions wrap. With 10 questions, next from index 9 gives 0, and back from 0
			// gives (0 + 10 - 1) % 10 = 9. Adding the size before subtracting keeps the value from
			// going negative.
			index = (index + 1) % brainteasers.size();
			showQuestion();
			break;
		case R.id.back:
			index = (index + brainteasers.size() - 1) % brainteasers.size();
			showQuestion();
			break;
		}
	}
}
