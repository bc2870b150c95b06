/*
 * Builds a 24-item list of text entries from an answer string s. It draws distinct random entries
 * from the stream's text, adds each character of s, and pads with further entries if fewer than 24
 * result.
 */
package tool;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class RandomArray {
	TxtReader txtr=new TxtReader();

	public List listdata(InputStream in,String s) {
		List list = new ArrayList();
		// Seed runs 0 to 99, so only 100 draw sequences exist.
		int seed=(int)(Math.random()*100);
		String[] entries =TxtReader.getString(in);
		Random random = new Random(seed);
		Set<Answer_string> mAnswer_string=new HashSet<Answer_string>();
		// A 4-character s gives 20 draws, making 24 in total.
		int pickCount=24-s.length();
           String[] picks=new String [pickCount];
	    int i;
		// pick distinct random entries, shifting the rest left after each pick
		for (i = 0; i < picks.length; i++) {
			// After each left shift, the first entries.length - i slots hold only unpicked
			// entries; picking index 1 from [a,b,c,d] leaves [a,c,d,d].
			int index = random.nextInt(entries.length - i);
			picks[i]=entries[index];
			for (int j = index; j < entries.length - i - 1; j++) {
				entries[j] = entries[j + 1];
			}
		}
		for(String string:picks){
			mAnswer_string.add(new Answer_string(string));
		}
		char [] answerChars=s.toCharArray();
		for (i = 0; i < answerChars.length; i++) {
			mAnswer_string.add(new Answer_string(String.valueOf(answerChars[i])));
		}
		Iterator <Answer_string> iterator=mAnswer_string.iterator();
		while(iterator.hasNext()){
			list.add(iterator.next().getName());
		}
		// Pads with entries from indexes 0 to 199.
		while(list.size()!=24){
			int index=(int)(Math.random()*200);
			list.add(entries[index]);
			Log.i("QQ", "后来增加的字---"+entries[index]);
		}
		return list;
	}
	
	public class Answer_string{
		String an;
		
		public Answer_string(String s) {
			an=s;
		}
		
		public String getName(){
			return an;
		}
	}

}
