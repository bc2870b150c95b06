/*
 * Reads a whole UTF-8 stream into memory and splits it into one string per character, skipping
 * whitespace.
 */
package tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a UTF-8 text of letters into one entry per character, whitespace left out.
 */
public class TxtReader {

	public TxtReader() {
	}

	public static String[] getString(InputStream in) {
		List<String> letters = new ArrayList<String>();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, count);
			}
			in.close();
			String text = new String(bytes.toByteArray(), "UTF-8");
			// Stepping by code points keeps a character outside the basic plane, stored as two
			// chars, in one entry.
			for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
				int c = text.codePointAt(i);
				if (!Character.isWhitespace(c)) {
					letters.add(new String(Character.toChars(c)));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After an I/O error the list is still empty, so an empty array comes back, as it does for
		// an empty stream.
		return letters.toArray(new String[0]);
	}
}
