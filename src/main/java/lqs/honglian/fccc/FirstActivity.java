/*
 * Runs the game's start screen: it wires the menu buttons to several game activities, toggles
 * sound, music and a traditional/simplified text flag, and keeps shared state both in a private
 * preferences file named "level" and in static fields other screens can read. On creation it
 * starts a background fetch of a server clock, registers a package add/remove receiver, grants
 * login-day coin rewards and checks the running package name. Rewards are keyed by whole days
 * since the first recorded launch, and each day is claimed at most once through msgN flags. A
 * device clock earlier than the last reward time counts as cheating. Each pause and resume
 * re-reads online analytics parameters to set ad-related preference flags.
 */
package lqs.honglian.fccc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.njjzw.MainActivity;
import com.eldavex.njjzw.R;
import com.eldavex.yrxm.AndroidLauncher;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;

public class FirstActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Static, so the values outlive this activity instance; the start button resets both to false
     * before launching GameActivity.
     */
    public static boolean game_timeMode = false;
    public static boolean game_temporary = false;
    /**
     * Opened in onCreate; static code such as GameToast or other screens that use these before
     * onCreate has run would see null.
     */
    public static SharedPreferences.Editor editor;
    public static SharedPreferences gamePreferences;
    /**
     * guanbi true means the simplified setting is active, and the language toggle flips it;
     * isSound and isMusic are passed to every Sounds call here so those calls can stay silent.
     */
    public static boolean guanbi = true, isSound = true, isMusic = true;
    public static Toast mToast;
    public static View toastRoot;
    public static TextView toastV;
    private Button startGame_btn, language_btn, qiangda_btn, btn_music_switch, btn_sound_switch, naojinjizhuanwan_btn, xmxx_btn, NjjzwGame_btn, TetrisGame_btn;
    private Animation scale_quick;
    private String adshow, gameover;
    /**
     * Snapshot taken when the quick-answer popup opens; its button click uses this value, not a
     * fresh read.
     */
    private int money_count;
    int empty_channel_checks = 0;
    /**
     * Stays 0 until asyncGetTime gets a Date header back, and onPostExecute uses 0 to mean no time
     * is known.
     */
    long server_time = 0;
    /**
     * 250 lies outside 0..23, so every 19/20/21 hour check fails until the server time arrives.
     */
    int hour = 250;
    private MyInstalledReceiver installedReceiver;

    /**
     * gamePreferences and editor must be assigned before initAd runs, because everyday_money_count
     * reads them straight away; onResume's onlineAd needs them as well.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_first);
        MobclickAgent.updateOnlineConfig(this); // 在线参数
        startGame_btn = (Button) findViewById(R.id.startGame_btn);
        language_btn = (Button) findViewById(R.id.language_btn);
        qiangda_btn = (Button) findViewById(R.id.qiangda_btn);
        btn_sound_switch = (Button) findViewById(R.id.btn_sound_switch);
        btn_music_switch = (Button) findViewById(R.id.btn_music_switch);
        naojinjizhuanwan_btn = (Button) findViewById(R.id.naojinjizhuanwan_btn);
        xmxx_btn = (Button) findViewById(R.id.xmxx_btn);
        NjjzwGame_btn = (Button) findViewById(R.id.NjjzwGame_btn);
        TetrisGame_btn = (Button) findViewById(R.id.TetrisGame_btn);
        // The quick-answer and language buttons are hidden at start, but they still get listeners
        // below.
        qiangda_btn.setVisibility(View.GONE);
        language_btn.setVisibility(View.GONE);
        scale_quick = AnimationUtils.loadAnimation(this, R.anim.scale_anim_quick);
        gamePreferences = getSharedPreferences("level", Context.MODE_PRIVATE);
        editor = gamePreferences.edit();
        toastRoot = getLayoutInflater().inflate(R.layout.my_toast, null);// 自定义Toast文本框的
        mToast = new Toast(getApplicationContext());
        toastV = (TextView) toastRoot.findViewById(R.id.ToastView);
        // Music starts off on every creation even though the flag is static, so the first music
        // click switches it on and plays the win sound.
        isMusic = false;
        // Only these five buttons get the press-scale effect; the sound, music, language and store
        // buttons just run their click animation.
        startGame_btn.setOnTouchListener(this);
        TetrisGame_btn.setOnTouchListener(this);
        NjjzwGame_btn.setOnTouchListener(this);
        xmxx_btn.setOnTouchListener(this);
        qiangda_btn.setOnTouchListener(this);
        startGame_btn.setOnClickListener(this);
        language_btn.setOnClickListener(this);
        qiangda_btn.setOnClickListener(this);
        xmxx_btn.setOnClickListener(this);
        NjjzwGame_btn.setOnClickListener(this);
        TetrisGame_btn.setOnClickListener(this);
        btn_sound_switch.setOnClickListener(this);
        btn_music_switch.setOnClickListener(this);
        naojinjizhuanwan_btn.setOnClickListener(this);
        // Fetches the server time off the UI thread; its result is applied in onPostExecute.
        new asyncGetTime().execute();
        ad_installed();
        initAd();
        // Runs last, so the reward dialog may already be showing when a package-name mismatch
        // finishes the activity.
        getPackagename();
    }

    /**
     * Enlarges the view to 110% while the finger is down or moving and restores it on any other
     * action, such as up or cancel.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //判断按下↓和移动→两种情况
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setScaleX(1.1f);
            v.setScaleY(1.1f);
        } else {
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
        }
        // Returning false leaves the event unconsumed, so the same button's OnClickListener still
        // fires on release.
        return false;
    }

    /**
     * Only delegates to the daily login reward check.
     */
    public void initAd() {
        everyday_money_count();
    }

    /**
     * Called from both onPause and onResume. Once "adshow" is stored it is never cleared here, so
     * the channel check stops for good.
     */
    public void onlineAd() {
        adshow = gamePreferences.getString("adshow", null);
        if(adshow==null){
            // The channel parameter is checked only when an active network exists; with no network
            // nothing is counted.
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                MobclickAgent.updateOnlineConfig(this);
                String um_channel = "";
                try {
                    ApplicationInfo appInfo = this.getPackageManager()
                            .getApplicationInfo(getPackageName(),
                                    PackageManager.GET_META_DATA);
                    // A missing meta-data entry or any lookup failure leaves um_channel as the
                    // empty string, which is then used as the parameter key.
                    um_channel = appInfo.metaData.getString("UMENG_CHANNEL");
                } catch (Exception e) {
                }
                // empty_channel_checks is an instance field bumped on every onPause and onResume
                // while the channel parameter is empty. adshow is stored only when it reaches
                // exactly 2. After that adshow is non-null, so this whole block is skipped.
                if (MobclickAgent.getConfigParams(this, um_channel).equals(""))
                {
                    empty_channel_checks++;
                    if(empty_channel_checks==2){
                        editor.putString("adshow","on").commit();
                    }
                }

            }
        }

        // Refreshed on every call whatever the adshow state, so "old_umhd" always matches the
        // latest "jinbi_add_yes" online value and is removed as soon as the value differs.
        MobclickAgent.updateOnlineConfig(this);
        if(MobclickAgent.getConfigParams(this, "jinbi_add_yes").equals("jinbi_add_yes")){
            editor.putString("old_umhd","yes").commit();
        }else{
            editor.remove("old_umhd").commit();
        }
    }

    /**
     * Every game button plays the click sound, which Sounds can mute through isSound, before
     * starting its activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startGame_btn:
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                MobclickAgent.onEvent(FirstActivity.this, "btn_one");
                game_timeMode = false;
                game_temporary = false;
                // Pairs the launch with a vertical flip transition; the quick-answer popup's start
                // path uses the same pair.
                startActivity(new Intent().setClass(FirstActivity.this,
                        GameActivity.class));
                overridePendingTransition(R.anim.flip_vertical_in,
                        R.anim.flip_vertical_out);
                break;
            case R.id.xmxx_btn:
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                Intent i=new Intent(this, AndroidLauncher.class);
                startActivity(i);
                break;
            case R.id.NjjzwGame_btn:
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                Intent NjjzwGame_intent=new Intent(this, MainActivity.class);
                startActivity(NjjzwGame_intent);
                break;
            case R.id.TetrisGame_btn:
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                Intent TetrisGame_intent=new Intent(this, com.tetris.MainActivity.class);
                startActivity(TetrisGame_intent);
                break;
            case R.id.qiangda_btn:
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                break;
            // When sound is turned off no click is played. When it is turned on, isSound is set
            // true first so the confirming click is audible.
            case R.id.btn_sound_switch:
                btn_sound_switch.startAnimation(scale_quick);
                if (isSound) {
                    btn_sound_switch
                            .setBackgroundResource(R.drawable.btn_sound_disabled);
                    isSound = false;
                } else {
                    isSound = true;
                    btn_sound_switch.setBackgroundResource(R.drawable.btn_sound);
                    Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                }
                break;
            // The click sound plays with the old sound state before the toggle. "fanti" is written
            // when switching to traditional and removed when switching back, so other readers see
            // it as present or absent.
            case R.id.language_btn:
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                language_btn.startAnimation(scale_quick);
                if (guanbi) {
                    language_btn
                            .setBackgroundResource(R.drawable.btn_language_disabled);
                    editor.putString("fanti", "开").commit();
                    Toast.makeText(this, "繁体字", Toast.LENGTH_LONG).show();
                    guanbi = false;
                } else {
                    language_btn.setBackgroundResource(R.drawable.btn_language);
                    editor.remove("fanti").commit();
                    Toast.makeText(this, "简体字", Toast.LENGTH_LONG).show();
                    guanbi = true;
                }
                break;

            case R.id.naojinjizhuanwan_btn:

                // Opens a fixed app's store page; if no store activity can handle the URI, the
                // exception is swallowed and nothing happens.
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                MobclickAgent.onEvent(FirstActivity.this, "nao");
                try {
                    Uri uri = Uri.parse("market://details?id="
                            + "com.eldavex.rtcmyt");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } catch (Exception e) {

                }
                break;

            case R.id.btn_music_switch:
                btn_music_switch.startAnimation(scale_quick);
                if (isMusic) {
                    btn_music_switch
                            .setBackgroundResource(R.drawable.btn_music_disabled);
                    isMusic = false;
                } else {
                    isMusic = true;
                    btn_music_switch.setBackgroundResource(R.drawable.btn_music);
                    Sounds.getInstance(this).playGame_Win(isMusic);
                }
                break;
        }
    }

    /**
     * Shows a popup the full width and half the height of the screen at the bottom, anchored on
     * the layout with id lin.
     */
    public void qd_explain_view() {
        View root = getLayoutInflater().inflate(R.layout.qiangda_pop, null);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        final PopupWindow popup = new PopupWindow(root, display.getWidth(),
                display.getHeight() * 1 / 2);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAtLocation((View) findViewById(R.id.lin), Gravity.BOTTOM, 0, 0);
        Button game_go = (Button) root.findViewById(R.id.game_go);
        Button game_go2 = (Button) root.findViewById(R.id.game_go2);

        TextView qd_jieshao = (TextView) root.findViewById(R.id.qd_jieshao);
        // The alternative description appears only when the fetched hour is 19, 20 or 21; with the
        // 250 default it never does.
        if (hour == 19 || hour == 20 || hour == 21)
            qd_jieshao.setText(R.string.qd_jieshao2);
        // Both values are read once here and captured for the click handler below.
        money_count = gamePreferences.getInt("money_count", 0);
        gameover = gamePreferences.getString("gameover", null);
        // Fewer than 30 coins with no "gameover" flag turns the button into a coin-shop link.
        // Otherwise the button keeps its layout text and starts a game.
        if (money_count < 30 && gameover == null)
            game_go.setText("获取金币");
        game_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (money_count < 30 && gameover == null) {
                    startActivity(new Intent().setClass(FirstActivity.this,
                            ShopActivity.class));
                } else {
                    // Charges 25 coins from the snapshot value, for example 100 stored becomes 75,
                    // and then starts GameActivity.
                    editor.putInt("money_count", money_count - 25).commit();
                    startActivity(new Intent().setClass(FirstActivity.this,
                            GameActivity.class));
                    overridePendingTransition(R.anim.flip_vertical_in,
                            R.anim.flip_vertical_out);
                }
            }
        });
        // Shows the stored best streak, or 0 if none was ever saved.
        game_go2.setText("连胜记录：" + gamePreferences.getInt("best_record", 0));
        Animation transIn = AnimationUtils.loadAnimation(this,R.anim.push_up_in);
        root.startAnimation(transIn);
    }

    /**
     * Reuses the shared toast, text view and layout created in onCreate, so this must not be
     * called before onCreate has run. Returns its argument unchanged.
     */
    public static String GameToast(String gameToast, int gravity) {
        // The single static Toast and its custom view are reused, so a second call while one is
        // showing replaces its text.
        toastV.setText(gameToast);
        toastV.setTextSize(20);
        mToast.setGravity(gravity, 5, 50);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(toastRoot);
        mToast.show();
        return gameToast;
    }

    /**
     * Long toast centred on screen; the cheat path shows two of them one after the other.
     */
    void toast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);// 控制位置
        toast.show();
    }

    /**
     * Rewards depend on whole days since the first-launch time "nowCal", not on "getTime". For
     * example, a first launch at T and a return at T+30h give passDay 1 and pay the day-2 reward
     * of 500. Days that are skipped stay unclaimed forever, and a passDay of 10 or more, or a
     * negative one, matches no case and pays nothing.
     */
    public void everyday_money_count() {

        // Local copy that hides the field; every reward adds to this value as read on entry.
        int money_count = gamePreferences.getInt("money_count", 0);
        Calendar nowCal = Calendar.getInstance();
        // Read before any reward updates it, so the cheat check below compares against the
        // previous reward time; on a first launch it is 0 and the check cannot fire.
        long getTime = gamePreferences.getLong("getTime", 0);
        // 记录第1次登陆时间
        long oldTime = gamePreferences.getLong("nowCal", 0);
        // A zero first-launch time means no launch was recorded, so day 1 pays 200 and stores the
        // same time under both keys.
        if (oldTime == 0) {
            gamePreferences.edit().putLong("nowCal", nowCal.getTimeInMillis())
                    .commit();
            gamePreferences.edit().putLong("getTime", nowCal.getTimeInMillis())
                    .commit();
            gamePreferences.edit().putInt("money_count", money_count + 200)
                    .commit();
            AlertDialog_msg("第1天登入，获得200金币");
        } else {
            // 1000*60*60*24 is 86,400,000 ms and fits in an int. Integer division truncates, so 47
            // hours counts as day 1.
            int passDay = (int) ((nowCal.getTimeInMillis() - oldTime) / (1000 * 60 * 60 * 24));
            switch (passDay) {
                case 1: {
                    String msg2 = gamePreferences.getString("msg2", null);
                    // The msgN flag makes each day's reward one-time, so reopening the app on the
                    // same day pays nothing more.
                    if (msg2 == null) {
                        MobclickAgent.onEvent(FirstActivity.this, "msg2");
                        AlertDialog_msg("第2天登入，获得500金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 500)
                                .commit();
                        gamePreferences.edit().putString("msg2", "yes").commit();
                        // Moves "getTime" forward to this claim, which raises the bar for the
                        // backward-clock check on later launches.
                        gamePreferences.edit()
                                .putLong("getTime", nowCal.getTimeInMillis())
                                .commit();
                    }
                    break;
                }
                case 2: {
                    String msg3 = gamePreferences.getString("msg3", null);
                    if (msg3 == null) {
                        AlertDialog_msg("第3天登入，获得1000金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 1000)
                                .commit();
                        gamePreferences.edit().putString("msg3", "yes").commit();
                        gamePreferences.edit()
                                .putLong("getTime", nowCal.getTimeInMillis())
                                .commit();
                    }
                    break;
                }
                case 3: {
                    String msg4 = gamePreferences.getString("msg4", null);
                    if (msg4 == null) {
                        AlertDialog_msg("第4天登入，获得1500金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 1500)
                                .commit();
                        gamePreferences.edit().putString("msg4", "yes").commit();
                        gamePreferences.edit()
                                .putLong("getTime", nowCal.getTimeInMillis())
                                .commit();
                    }
                    break;
                }
                case 4: {
                    String msg5 = gamePreferences.getString("msg5", null);
                    if (msg5 == null) {
                        AlertDialog_msg("第5天登入，获得2000金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 2000)
                                .commit();
                        gamePreferences.edit().putString("msg5", "yes").commit();
                        gamePreferences.edit()
                                .putLong("getTime", nowCal.getTimeInMillis())
                                .commit();
                    }
                    break;
                }
                case 5: {
                    String msg6 = gamePreferences.getString("msg6", null);
                    if (msg6 == null) {
                        AlertDialog_msg("第6天登入，获得2500金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 2500)
                                .commit();
                        gamePreferences.edit().putString("msg6", "yes").commit();
                        gamePreferences.edit()
                                .putLong("getTime", nowCal.getTimeInMillis())
                                .commit();
                    }
                    break;
                }
                case 6: {
                    String msg7 = gamePreferences.getString("msg7", null);
                    if (msg7 == null) {
                        AlertDialog_msg("第7天登入，获得3000金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 3000)
                                .commit();
                        gamePreferences.edit().putString("msg7", "yes").commit();
                        gamePreferences.edit()
                                .putLong("getTime", nowCal.getTimeInMillis())
                                .commit();
                    }
                    break;
                }
                case 7: {
                    String msg8 = gamePreferences.getString("msg8", null);
                    if (msg8 == null) {
                        AlertDialog_msg("第8天登入，获得3500金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 3500)
                                .commit();
                        gamePreferences.edit().putString("msg8", "yes").commit();
                        gamePreferences.edit()
                                .putLong("getTime", nowCal.getTimeInMillis())
                                .commit();
                    }
                    break;
                }
                case 8: {
                    String msg9 = gamePreferences.getString("msg9", null);
                    if (msg9 == null) {
                        AlertDialog_msg("第9天登入，获得4000金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 4000)
                                .commit();
                        gamePreferences.edit().putString("msg9", "yes").commit();
                        gamePreferences.edit()
                                .putLong("getTime", nowCal.getTimeInMillis())
                                .commit();
                    }
                    break;
                }
                case 9: {
                    String msg10 = gamePreferences.getString("msg10", null);
                    if (msg10 == null) {
                        AlertDialog_msg("第10天登入，获得5000金币");
                        // Day 10 sends an analytics event, and so does day 2; days 3 to 9 do not.
                        MobclickAgent.onEvent(FirstActivity.this, "msg10");
                        gamePreferences
                                .edit()
                                .putInt("money_count", money_count + 5000)
                                .commit();
                        gamePreferences.edit().putString("msg10", "yes")
                                .commit();
                        gamePreferences.edit()
                                .putLong("getTime", nowCal.getTimeInMillis())
                                .commit();
                    }
                    break;
                }
            }
        }
        // A current time earlier than the last recorded reward time means the clock was moved
        // back. When online, only an "ad_often" flag is set; when offline, the coin total is reset
        // to 0 and the user is warned.
        if (nowCal.getTimeInMillis() < getTime) {
            MobclickAgent.onEvent(this, "game_cheat");
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                gamePreferences.edit().putInt("ad_often", 1).commit();
            } else {
                gamePreferences.edit().putInt("money_count", 0).commit();
                toast("我们检测到你有作弊行为");
                toast("建议你在退出游戏时选择“清空数据”");

            }
        }
    }

    /**
     * Not cancelable, so the user has to press the button, which plays the coin sound and opens
     * the reward table popup.
     */
    public void AlertDialog_msg(String s) {
        new AlertDialog.Builder(this).setCancelable(false).setTitle("恭喜")
                .setMessage(s)
                .setPositiveButton("收入囊中", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Sounds.getInstance(FirstActivity.this).playGame_jinbi(isSound);
                        get_money_count_explain();
                    }
                }).show();
    }

    /**
     * Centred popup two thirds of the screen wide and one third high, listing days 2 to 10.
     */
    public void get_money_count_explain() {
        View root = getLayoutInflater().inflate(R.layout.jinbi_pop, null);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final PopupWindow popup = new PopupWindow(root, display.getWidth() * 2 / 3,
                display.getHeight() * 1 / 3);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAtLocation((View) findViewById(R.id.lin), Gravity.CENTER, 0, 0);

        TextView t_view2 = (TextView) root.findViewById(R.id.t_view2);
        TextView t_view3 = (TextView) root.findViewById(R.id.t_view3);
        TextView t_view4 = (TextView) root.findViewById(R.id.t_view4);
        TextView t_view5 = (TextView) root.findViewById(R.id.t_view5);
        TextView t_view6 = (TextView) root.findViewById(R.id.t_view6);
        TextView t_view7 = (TextView) root.findViewById(R.id.t_view7);
        TextView t_view8 = (TextView) root.findViewById(R.id.t_view8);
        TextView t_view9 = (TextView) root.findViewById(R.id.t_view9);
        TextView t_view10 = (TextView) root.findViewById(R.id.t_view10);

        String msg10 = gamePreferences.getString(
                "msg10", null);
        String msg9 = gamePreferences.getString(
                "msg9", null);
        String msg8 = gamePreferences.getString(
                "msg8", null);
        String msg7 = gamePreferences.getString(
                "msg7", null);

        String msg6 = gamePreferences.getString(
                "msg6", null);
        String msg5 = gamePreferences.getString(
                "msg5", null);
        String msg4 = gamePreferences.getString(
                "msg4", null);
        String msg3 = gamePreferences.getString(
                "msg3", null);
        String msg2 = gamePreferences.getString(
                "msg2", null);
        // Each row shows unclaimed while its msgN flag is absent and claimed once
        // everyday_money_count has stored it; day 1 has no row.
        if (msg2 == null) {
            t_view2.setText("第2天 *500金币* 未领取");
        } else {
            t_view2.setText("第2天 *500金币* 已领取");
        }
        if (msg3 == null) {
            t_view3.setText("第3天 *1000金币* 未领取");
        } else {
            t_view3.setText("第3天 *1000金币* 已领取");
        }
        if (msg4 == null) {
            t_view4.setText("第4天 *1500金币* 未领取");
        } else {
            t_view4.setText("第4天 *1500金币* 已领取");
        }
        if (msg5 == null) {
            t_view5.setText("第5天 *2000金币* 未领取");
        } else {
            t_view5.setText("第5天 *2000金币* 已领取");
        }
        if (msg6 == null) {
            t_view6.setText("第6天 *2500金币* 未领取");
        } else {
            t_view6.setText("第6天 *2500金币* 已领取");
        }
        if (msg7 == null) {
            t_view7.setText("第7天 *3000金币* 未领取");
        } else {
            t_view7.setText("第7天 *3000金币* 已领取");
        }
        if (msg8 == null) {
            t_view8.setText("第8天 *3500金币* 未领取");
        } else {
            t_view8.setText("第8天 *3500金币* 已领取");
        }
        if (msg9 == null) {
            t_view9.setText("第9天 *4000金币* 未领取");
        } else {
            t_view9.setText("第9天 *4000金币* 已领取");
        }

        if (msg10 == null) {
            t_view10.setText("第10天 *5000金币* 未领取");
        } else {
            t_view10.setText("第10天 *5000金币* 已领取");
        }
        Animation transIn = AnimationUtils.loadAnimation(this, R.anim.scale_anim_quick);
        root.startAnimation(transIn);

    }

    /**
     * Finishes the activity when the running package name differs from the fixed one. Lookup
     * errors are only logged, and the activity stays open.
     */
    public void getPackagename() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            if (!pi.packageName.equals("com.eldavex.njjzw")) {
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "package" data scheme is required, because package add and remove broadcasts carry a
     * package: URI and a filter without that scheme would not match them. The registration is
     * undone in onDestroy.
     */
    public void ad_installed() {
        installedReceiver = new MyInstalledReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        registerReceiver(installedReceiver, filter);
    }

    /**
     * 注销广播接收者
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made from onCreate through ad_installed.
        unregisterReceiver(installedReceiver);
    }

    public class asyncGetTime extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPostExecute(Boolean result) {
            // server_time and hour are written on the background thread and read here on the UI
            // thread after doInBackground finishes.
            if (server_time != 0) {
                // Only changes the quick-answer text and toasts an announcement when a real time
                // was fetched and its local hour is 19 to 21.
                if (hour == 19 || hour == 20 || hour == 21) {
                    qiangda_btn.setText("抢答进行中");
                    Toast.makeText(FirstActivity.this,
                            "抢答送金币活动已经开启！快去玩玩看吧~", 2).show();
                }
            }

            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                URL url = new URL("http://bjtime.cn");
                // URLConnection.getDate returns the response Date header in milliseconds since the
                // epoch, or 0 when the header is absent.
                URLConnection uc = url.openConnection();
                uc.connect();

                // server_time stays 0 when the request fails, which onPostExecute treats as no time
                // available.
                server_time = uc.getDate();
                Date date = new Date(server_time);
                // Date.getHours uses the device's default time zone, so hour is the local hour of
                // the server's clock.
                hour = date.getHours();
            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is always null; onPostExecute relies only on the server_time and hour
            // fields.
            return null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onlineAd runs on both pause and resume, so each visible cycle counts twice toward
        // empty_channel_checks.
        onlineAd();
        // Keeps the analytics session paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onlineAd();
        MobclickAgent.onResume(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                new AlertDialog.Builder(this).setTitle("注意")
                        .setMessage("确定要退出吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FirstActivity.this.finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
        }
        return false;
    }
}
