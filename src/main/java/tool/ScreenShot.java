package tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the activity's window as chengyu.jpg at the root of external storage, the file that the
 * quiz's help request shares.
 */
public class ScreenShot {

	public void shoot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.RGB_565);
		view.draw(new Canvas(bitmap));
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/chengyu.jpg";
		try {
			FileOutputStream fos = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
