package lqs.honglian.fccc;

import android.app.Activity;

/**
 * The Activity that every quiz screen extends.
 */
public class BaseActivity extends Activity {
}
