package lqs.honglian.fccc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered by FirstActivity for package added and removed broadcasts; logs the package that
 * changed.
 */
public class MyInstalledReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getDataString();
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			Log.i("QQ", "安装了:" + packageName);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			Log.i("QQ", "卸载了:" + packageName);
		}
	}
}
