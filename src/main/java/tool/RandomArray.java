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

	/**
	 * Returns 24 strings: 24 - s.length() picks from the text plus each character of s. For
	 * example, a 4-character s gives 20 picks and 4 characters. s must not exceed 24 characters,
	 * and the text needs at least that many entries.
	 */
	public List listdate(InputStream in,String s) {
		List list = new ArrayList();
		int z=(int)(Math.random()*100);
		String[] randss =TxtReader.getString(in);
		// The seed is 0 to 99, so only 100 pick sequences exist.
		Random random = new Random(z);
		Set<Answer_string> mAnswer_string=new HashSet<Answer_string>();
		int ro=24-s.length();
           String[] r=new String [ro];
	    int i;
		// pick distinct random entries, shifting the rest left after each pick
		for (i = 0; i < r.length; i++) {
			int aa = random.nextInt(randss.length - i);
			r[i]=randss[aa];
			for (int j = aa; j < randss.length - i - 1; j++) {
				randss[j] = randss[j + 1];
			}
		}
		for(String string:r){
			mAnswer_string.add(new Answer_string(string));
		}
		char [] ss=s.toCharArray();
		for (i = 0; i < ss.length; i++) {
			mAnswer_string.add(new Answer_string(String.valueOf(ss[i])));
		}
		// HashSet order scatters the characters of s among the picks.
		Iterator <Answer_string> in_my_set=mAnswer_string.iterator();
		while(in_my_set.hasNext()){
			list.add(in_my_set.next().getName());
		}
		while(list.size()!=24){
			int m=(int)(Math.random()*200);
			list.add(randss[m]);
			Log.i("QQ", "后来增加的字---"+randss[m]);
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
