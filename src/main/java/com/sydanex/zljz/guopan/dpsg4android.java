/*
 * Hosts the Cocos2d-x game on Android and bridges the native game library to the platform and to
 * the IGPApi, TapDB and CrashReport SDKs. onCreate picks which copy of libgame.so to load, then
 * sets up the SDK, crash reporting, preferences and a device capability check. Native code calls
 * the public static methods for login, payment, player-info upload, analytics, video, web views
 * and preferences. Those static methods rely on m_MainActivity, m_Ctx and m_sPerf, which onCreate
 * sets, so no static call may run before it. SDK callbacks and UI work are sent back to native
 * code on the GL thread through runOnGLThread, and views are created on the UI thread through
 * runOnUiThread.
 */
package com.sydanex.zljz.guopan;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.tds.tapdb.sdk.TapDB;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.GameLocation;
import org.json.JSONException;
import org.json.JSONObject;

public class dpsg4android extends Cocos2dxActivity {
    static final int Platform_Facebook = 1;
    static final int PlatformCount = 1;
    private static Boolean m_isSend = false;
    /**
     * Cleared by onCreate when the screen is too small or free memory is too low; when false,
     * UserLogin does nothing.
     */
    private static Boolean m_bDeviceSupport = true;
    protected static Context m_Ctx = null;
    /**
     * Private preferences file "dpsg", shared by the user-string getters and setters,
     * GetUserIntStr and the code-version bookkeeping in onCreate.
     */
    protected static SharedPreferences m_sPerf;
    protected static ImageButton m_pCloseBtn = null;
    /**
     * Layout holding the current in-game WebView and its close button; set by ShowWebBrowser and
     * reset to null by CloseWebWindow.
     */
    public static ViewGroup m_WebContainer = null;
    private static ViewGroup m_clVideoContainer = null;
    private static VideoView m_clVideoView = null;
    private static Button m_clJumpBtn = null;
    private static LayoutInflater m_clInflater = null;
    private static RelativeLayout m_clLayout = null;
    /**
     * Guard that lets CloseVideo start the follow-up step (login animation or guide) only once per
     * video; PlayVideo clears it and CloseVideo's GL-thread task sets it.
     */
    private static Boolean m_bUserGuide = false;
    /**
     * Copied from PlayVideo's bMP4 argument; decides whether the skip button shows and whether
     * CloseVideo calls PlayLoginAnim or StartGuide.
     */
    private static Boolean m_bForFirst = false;
    /**
     * New random UUID on every launch, so it identifies one run of the process rather than the
     * device.
     */
    public static String m_uuid = "";
    /**
     * Passed to native code as an int through SetGameLocation in onCreate and to
     * SetAccountExtraInfo in LetUserLogin.
     */
    private static GameLocation m_GameLocation = GameLocation.GP_Android;
    private static Boolean m_bInitMidas = false;
    /**
     * Static handle to the running activity, set in onCreate and used by every static bridge
     * method that needs a Context, the UI or GL thread, or the SDK.
     */
    public static dpsg4android m_MainActivity = null;
    private static String m_OrderString = null;
    public static String TAPDB_CHANNEL = "";
    /**
     * Upper-case hex digits indexed by nibble value 0..15 in printHexBinary.
     */
    private static final char[] hexCode = "0123456789ABCDEF".toCharArray();
    private static String LogTag = "sg_tag_main";
    /**
     * Set only by mInitObsv after a successful SDK init; autoLogin checks it so init is not
     * requested again.
     */
    private boolean mIsInitSuc = false;
    private AudioManager audioMgr;
    private Boolean m_bBuyVip = false;
    /**
     * SDK entry point, filled asynchronously by the GPApiFactory callback in onCreate; login, pay,
     * upload and exit all go through it.
     */
    private IGPApi mIGPApi;

    private static void LogSome(String info) {
        Log.i(LogTag, info);
    }

    private static void LogError(String info) {
        Log.e(LogTag, info);
    }

    /**
     * Reads the stream to its end with an 8096-char buffer and joins the lines, appending "\n"
     * after every line including the last, so "a\r\nb" comes back as "a\nb\n". The stream is not
     * closed here, so the caller keeps ownership of it.
     */
    static String readAllOf(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 8096);
        StringBuilder builder = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                return builder.toString();
            }
            builder.append(line);
            builder.append("\n");
        }
    }

    /**
     * Returns the app cache directory's absolute path; needs m_MainActivity, so only valid after
     * onCreate.
     */
    static String getSDCardPath() {
        return m_MainActivity.getCacheDir().getAbsolutePath();
    }

    /**
     * Falls back to the unknown_version string resource on any exception from the package lookup.
     */
    static String getVersion(Context pContext) {
        try {
            return pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return pContext.getString(R.string.unknown_version);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, each granted permission shows a toast; the first denied one finishes
        // the activity and kills the process, so the game never runs without it.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "\u6743\u9650" + permissions[i] + "\u7533\u8bf7\u6210\u529f", Toast.LENGTH_SHORT).show();
                    continue;
                } else {
                    finish();
                    Process.killProcess(Process.myPid());
                    continue;
                }
            }
        }
    }

    /**
     * Uses the larger of the version code saved under "serverVersionCode" and the installed one;
     * for example a saved 120 and an installed 118 gives 120, and a missing key counts as 0.
     */
    public static long getRealVersionCode(Context ctx) {
        return Math.max(ctx.getSharedPreferences("dpsg", Context.MODE_PRIVATE).getLong("serverVersionCode", 0), getVersionCode(ctx));
    }

    public static long getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        m_uuid = UUID.randomUUID().toString();
        // Location where a downloaded replacement of the native library is looked for.
        File updatedLib = new File(getFilesDir().getAbsolutePath() + "/libgame.so");
        long serverversion = getRealVersionCode(this);
        // A newer server version means a downloaded libgame.so may replace the bundled one
        if (serverversion == getVersionCode(this)) {
            LogSome("onCreate_8:libgame version same");
            System.loadLibrary("game");
        } else if (updatedLib.exists()) {
            LogSome("onCreate_9:use updated so");
            System.load(getFilesDir().getAbsolutePath() + "/libgame.so");
        } else {
            LogSome("onCreate_10:use apk so");
            System.loadLibrary("game");
        }
        // SetGameLocation is native, so it can only be called after one of the loads above has
        // run.
        SetGameLocation(m_GameLocation.value());
        super.onCreate(savedInstanceState);
        // Applies the same system UI flags that onResume applies again later.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        // From Android P on, lets the game draw into the display cutout area on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        clearNotification();
        // The SDK instance arrives in this callback; its logout event is forwarded to native
        // SdkLogout on the GL thread, because native game code is not called from the SDK's
        // thread.
        GPApiFactory.getGPApiForMarshmellow(this, new Callback() {
            @Override
            public void onCallBack(IGPApi iGPApi) {
                dpsg4android.m_MainActivity.mIGPApi = iGPApi;
                dpsg4android.this.mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkSwitchAccount() {
                    }

                    @Override
                    public void onSdkLogout() {
                        dpsg4android.m_MainActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                dpsg4android.SdkLogout();
                            }
                        });
                    }
                });
            }
        });
        m_Ctx = getApplicationContext();
        CrashReport.initCrashReport(m_Ctx);
        m_MainActivity = this;
        m_sPerf = getSharedPreferences("dpsg", Context.MODE_PRIVATE);
        // Records the version code this launch decided on, under a separate key from
        // "serverVersionCode".
        m_sPerf.edit().putLong("useCodeVersion", serverversion).commit();
        this.audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Compares the longer and shorter sides regardless of orientation, so 720x1280 in portrait
        // is judged the same as 1280x720.
        int WPixels = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        int HPixels = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        // A 1280x720 screen passes; 854x470 fails because its shorter side is below 480.
        if (WPixels < 720 || HPixels < 480) {
            m_bDeviceSupport = false;
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes; dividing by 1048576 gives MiB, and less than 40 MiB free marks the
        // device unsupported.
        long mem = memoryInfo.availMem / 1048576;
        if (mem < 40) {
            m_bDeviceSupport = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        clearNotification();
        clearAlarmmanager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first ACTION_DOWN opens the exit prompt, so a held back key does not
                // open it again.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    showExitGameAlert(R.string.ExitGameTitle);
                }
                // The back key and both volume keys are always consumed, for up events too, so the
                // system never handles them itself.
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    addMediaVolume(getMediaVolume());
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    cutMediaVolume(getMediaVolume());
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Raises music volume by a tenth of the maximum using integer division, clamped to the
     * maximum; with a maximum of 15 the step is 1, so 14 becomes 15 and 15 stays 15.
     */
    private void addMediaVolume(int currMediaVolume) {
        int maxMediaVolume = this.audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int newMediaVolume = currMediaVolume + (maxMediaVolume / 10);
        if (newMediaVolume > maxMediaVolume) {
            newMediaVolume = maxMediaVolume;
        }
        setMediaVolume(newMediaVolume);
    }

    /**
     * Lowers music volume by the same tenth step and clamps at 0; with a maximum of 15, a volume
     * of 1 becomes 0.
     */
    private void cutMediaVolume(int currMediaVolume) {
        int newMediaVolume = currMediaVolume - (this.audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 10);
        if (newMediaVolume <= 0) {
            newMediaVolume = 0;
        }
        setMediaVolume(newMediaVolume);
    }

    private void setMediaVolume(int newMediaVolume) {
        // FLAG_SHOW_UI makes the system volume panel appear for each change.
        this.audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, newMediaVolume, AudioManager.FLAG_SHOW_UI);
    }

    private int getMediaVolume() {
        return this.audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void showExitGameAlert(int titleStrId) {
        // When the SDK is ready, its own exit dialog is used and the local AlertDialog below is
        // skipped.
        if (this.mIGPApi != null) {
            this.mIGPApi.exit(new IGPExitObsv() {
                @Override
                public void onExitFinish(GPExitResult resp) {
                    switch (resp.mResultCode) {
                        // Result code 1 leads to the full shutdown: native Destorynotification,
                        // then finish, then killing the process; other codes are only logged.
                        case 1:
                            Log.w("GP", "退出回调:调用退出游戏，请执行退出逻辑");
                            dpsg4android.Destorynotification();
                            dpsg4android.m_MainActivity.finish();
                            Process.killProcess(Process.myPid());
                            return;
                        case 6:
                            Log.e("GP", "退出回调:调用退出弹框失败");
                            return;
                        case 7:
                            Log.d("GP", "退出回调:调用关闭退出弹框");
                            return;
                        default:
                            return;
                    }
                }
            });
            return;
        }
        // Fallback dialog when the SDK is not available yet; it cannot be dismissed by touching
        // outside it, and OK runs the same shutdown steps as the SDK path.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(titleStrId);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.OKText, (dialog, which) -> {
            Destorynotification();
            m_MainActivity.finish();
            Process.killProcess(Process.myPid());
        });
        // The resolution and memory warnings get no Cancel button, so the player can only quit
        // from them.
        if (!(titleStrId == R.string.ResolutionLimit || titleStrId == R.string.MemoryLimit)) {
            builder.setNegativeButton(R.string.CancelText, (dialog, which) -> dialog.cancel());
        }
        builder.show();
    }

    /**
     * Shows a full-screen video over the game, or with bMP4 skips straight to CloseVideo; either
     * way CloseVideo later runs the next native step chosen by m_bForFirst.
     */
    public static void PlayVideo(final String video, final boolean bMP4) {
        m_bForFirst = bMP4;
        m_MainActivity.runOnUiThread(new Runnable() {
            public void run() {
                dpsg4android.LogSome("PlayVideo_1:play video");
                // With bMP4 true nothing is shown and CloseVideo runs at once, and since
                // m_bForFirst is then true it triggers PlayLoginAnim.
                if (bMP4) {
                    dpsg4android.CloseVideo();
                    return;
                }
                LayoutInflater inflater = (LayoutInflater) dpsg4android.m_MainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dpsg4android.m_clInflater = inflater;
                if (inflater == null) {
                    dpsg4android.LogSome("PlayVideo_2:inflater null");
                    dpsg4android.CloseVideo();
                    return;
                }
                View layoutObject = dpsg4android.m_clInflater.inflate(R.layout.videoview, null);
                if (layoutObject == null) {
                    dpsg4android.LogSome("PlayVideo_3:view null");
                    dpsg4android.CloseVideo();
                    return;
                }
                dpsg4android.m_clVideoContainer = (RelativeLayout) layoutObject;
                if (dpsg4android.m_clVideoContainer == null) {
                    dpsg4android.LogSome("PlayVideo_4:layout null");
                    dpsg4android.CloseVideo();
                    return;
                }
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                dpsg4android.m_MainActivity.getWindowManager().getDefaultDisplay();
                // The inflated layout is added as an extra content view centred over the game
                // view, with a black background behind the video.
                dpsg4android.m_MainActivity.addContentView(dpsg4android.m_clVideoContainer, lParams);
                dpsg4android.m_clVideoContainer.setBackgroundColor(Color.parseColor("#000000"));
                dpsg4android.m_clVideoView = dpsg4android.m_clVideoContainer.findViewById(R.id.VideoView01);
                // Draws the video surface above the game's GL surface so the video is visible.
                dpsg4android.m_clVideoView.setZOrderMediaOverlay(true);
                dpsg4android.LogSome("PlayVideo_41:" + String.valueOf(dpsg4android.m_clVideoView.getWidth()));
                if (dpsg4android.m_clVideoView == null) {
                    dpsg4android.LogSome("PlayVideo_5:videoview null");
                    dpsg4android.CloseVideo();
                    return;
                }
                // The video argument is a path relative to Cocos2dxHelper.getRealPath().
                dpsg4android.m_clVideoView.setVideoPath(Cocos2dxHelper.getRealPath() + video);
                dpsg4android.m_clVideoView.start();
                dpsg4android.LogSome("PlayVideo_6:" + video);
                // Normal completion and playback errors both end in CloseVideo; returning false
                // from onError lets VideoView run its default error handling.
                dpsg4android.m_clVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer player) {
                        dpsg4android.LogSome("PlayVideo_7:play complete");
                        dpsg4android.CloseVideo();
                    }
                });
                dpsg4android.m_clVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        dpsg4android.CloseVideo();
                        return false;
                    }
                });
                dpsg4android.m_clJumpBtn = dpsg4android.m_clVideoContainer.findViewById(R.id.jumpbtn);
                // The skip button is shown when m_bForFirst is false; tapping it hides it and
                // disables it before CloseVideo so a second tap cannot close again.
                if (!dpsg4android.m_bForFirst) {
                    dpsg4android.m_clJumpBtn.setVisibility(View.VISIBLE);
                    dpsg4android.m_clJumpBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dpsg4android.m_clJumpBtn != null) {
                                dpsg4android.m_clJumpBtn.setClickable(false);
                                dpsg4android.m_clJumpBtn.setVisibility(View.INVISIBLE);
                                dpsg4android.CloseVideo();
                            }
                        }
                    });
                } else {
                    dpsg4android.m_clJumpBtn.setVisibility(View.INVISIBLE);
                }
                // Resets the guard so the CloseVideo at the end of this video starts the follow-up
                // step.
                dpsg4android.m_bUserGuide = false;
            }
        });
    }

    /**
     * Removes the video views and clears their references on the UI thread, then on the GL thread
     * starts PlayLoginAnim or StartGuide; it may be called more than once per video, from
     * completion, error and skip.
     */
    public static void CloseVideo() {
        m_MainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (dpsg4android.m_clVideoContainer != null) {
                    dpsg4android.m_clVideoContainer.removeAllViews();
                    dpsg4android.m_clVideoContainer = null;
                }
                dpsg4android.m_clJumpBtn = null;
                dpsg4android.m_clVideoView = null;
            }
        });
        LogSome("CloseVideo_17:play over");
        m_MainActivity.runOnGLThread(new Runnable() {
            public void run() {
                // The first call after PlayVideo sets the flag, so later calls for the same video
                // only clear views and do not start the guide or animation again.
                if (!dpsg4android.m_bUserGuide) {
                    dpsg4android.m_bUserGuide = true;
                    dpsg4android.m_MainActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    if (dpsg4android.m_bForFirst) {
                        dpsg4android.PlayLoginAnim();
                    } else {
                        dpsg4android.StartGuide();
                    }
                }
            }
        });
    }

    public static String QueryQQInstalled() {
        return "FALSE";
    }

    public static String QueryWeChatInstalled() {
        return "TRUE";
    }

    public static void UserLogout() {
    }

    public static void clearAlarmmanager() {
    }

    public static void SendTracker(String aHitType, String aAction, String aLabel, long aValue) {
    }

    private static native void SetAccountExtraInfo(String versionName, String deviceModel, String extraInfo1, String extraInfo2, int gameLocation, int loginLocation);

    private static native void SetAccountInfo(int unionId, String userId, String unionString, int bodyId, String userName, String unionString1, String unionString2);

    public static void BuyGems(String aGemPack, String aCurrencyID, String aCurrency, int aPoints, int aGems) {
    }

    public static void SendTransaction(String aOrderID, String aCurrency, double aRevenue, double aShipping, double aTax, String aAffiliation) {
    }

    /**
     * Only logs the id with '-' replaced by '_'.
     */
    public static void RegisterXGPush(String aID) {
        LogSome("RegisterXGPush_1:" + aID.replace("-", "_"));
    }

    public static native String getAppID();

    public static native String getAppKey();

    public static void RegistLocalNotificationAndroid(int aTime, String aInfo) {
    }

    /**
     * With bWrite false, stores aResult under key aValue in the shared preferences; commit()
     * writes synchronously before returning.
     */
    public static void SetUserString(String aValue, String aResult, boolean bWrite) throws FileNotFoundException {
        if (bWrite) {
            Environment.getExternalStorageDirectory().toString();
        } else {
            m_sPerf.edit().putString(aValue, aResult).commit();
        }
    }

    /**
     * Returns null when the key has never been stored.
     */
    public static String GetUserString(String aValue) {
        return m_sPerf.getString(aValue, null);
    }

    /**
     * Single string-keyed entry point for analytics and misc queries; unknown names are logged and
     * return "". Most analytics names return "", while SelfLoginTag, GetUniqueStr and
     * GetUserIntStr return values.
     */
    public static String CallSDKMethod(String method, String aResult) throws JSONException {
        LogSome("CallSDKMethod:" + method + "," + aResult);
        switch (method) {
            case "TapDBClearUser":
                TapDB.clearUser();
                break;
            case "TapDBDeviceUpdate": {
                JSONObject props = new JSONObject();
                // Properties arrive as "key:value" pairs joined by '|', such as "lv:10|vip:2",
                // which becomes {lv:"10", vip:"2"}; every value is stored as a string.
                String[] parts = aResult.split("\\|");
                for (String part : parts) {
                    String[] keyValue = part.split(":");
                    // Only the text between the first and second ':' becomes the value, so
                    // "t:12:30" stores t as "12".
                    props.put(keyValue[0], keyValue[1]);
                }
                TapDB.deviceUpdate(props);
                break;
            }
            case "TapDBRegDynProperties":
                break;
            case "TapDBOnCharge": {
                JSONObject props = new JSONObject();
                String[] charge = aResult.split("\\|");
                // Entries after the first five fields are extra properties
                for (int i = 5; i < charge.length; i++) {
                    String[] keyValue = charge[i].split(":");
                    props.put(keyValue[0], keyValue[1]);
                }
                // Fields are positional: "A|B|600|C|D|k:v" calls onCharge("A", "B", 600, "C", "D",
                // {k:"v"}), and index 2 must parse as an int.
                String paymentType = charge[3];
                TapDB.onCharge(charge[0], charge[1], Integer.parseInt(charge[2]), paymentType, charge[4], props);
                break;
            }
            case "TapDBSetLevel": {
                // aResult must be a decimal integer string, or parseInt throws
                // NumberFormatException out of this method.
                int iLevel = Integer.parseInt(aResult);
                TapDB.setLevel(iLevel);
                break;
            }
            case "TapDBSetName":
                TapDB.setName(aResult);
                break;
            case "TapDBSetUser":
                // The same id goes to analytics and to crash reports, so crashes can be matched to
                // players.
                TapDB.setUser(aResult);
                CrashReport.setUserId(aResult);
                break;
            case "SelfLoginTag":
                return TAPDB_CHANNEL;
            case "TapDBUnRegStaProperty":
                TapDB.unregisterStaticProperty(aResult);
                break;
            case "GetUniqueStr":
                return "";
            case "TapDBRegStaProperties": {
                JSONObject props = new JSONObject();
                String[] parts = aResult.split("\\|");
                for (String part : parts) {
                    String[] keyValue = part.split(":");
                    props.put(keyValue[0], keyValue[1]);
                }
                TapDB.registerStaticProperties(props);
                break;
            }
            case "TapDBClearStaProperties":
                TapDB.clearStaticProperties();
                break;
            case "TapDBSetServer":
                TapDB.setServer(aResult);
                break;
            case "BuglyUserData": {
                String[] pbugly = aResult.split("\\|");
                // Needs exactly two '|' fields, a key and a value; any other count is logged as an
                // error and nothing is stored.
                if (pbugly.length == 2) {
                    CrashReport.putUserData(CrashReport.getContext(), pbugly[0], pbugly[1]);
                    break;
                } else {
                    LogError("BuglyUserData Err:" + aResult);
                    break;
                }
            }
            case "TapDBEvent": {
                JSONObject props = new JSONObject();
                String[] parts = aResult.split("\\|");
                // The first field is the event name, the rest are properties
                for (int i = 1; i < parts.length; i++) {
                    String part = parts[i];
                    String[] keyValue = part.split(":");
                    props.put(keyValue[0], keyValue[1]);
                }
                TapDB.trackEvent(parts[0], props);
                break;
            }
            case "GetUserIntStr":
                // The stored long is returned as decimal text, "0" when the key is missing.
                return "" + m_sPerf.getLong(aResult, 0);
            default:
                LogError("CallSDKMethod Not Found:" + method);
                break;
        }
        return "";
    }

    public static String GetUserIntStr(String aValue) {
        return "" + m_sPerf.getLong(aValue, 0);
    }

    /**
     * Opens the URL in an external app through ACTION_VIEW; does nothing before onCreate has set
     * m_MainActivity.
     */
    public static void ViewWebDefaultBrowser(String aURL) {
        if (m_MainActivity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aURL));
            m_MainActivity.startActivity(intent);
        }
    }

    /**
     * Builds an in-game WebView in a new container on the UI thread, with an optional close
     * button; CloseWebWindow is the only way it is torn down.
     */
    public static void ShowWebBrowser(final String aURL, final boolean bCancel, final int left, final int top, final int width, final int height) {
        m_MainActivity.runOnUiThread(new Runnable() {
            public void run() {
                dpsg4android.m_WebContainer = new LinearLayout(dpsg4android.m_MainActivity);
                dpsg4android.m_MainActivity.addContentView(dpsg4android.m_WebContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                WebView wv = new WebView(dpsg4android.m_MainActivity);
                dpsg4android.m_WebContainer.addView(wv);
                LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) wv.getLayoutParams();
                // A width or height of 0 means full screen at the top-left corner; otherwise the
                // given rectangle in pixels is used as margins and size.
                if (width == 0 || height == 0) {
                    Display display = dpsg4android.m_MainActivity.getWindowManager().getDefaultDisplay();
                    lps.leftMargin = 0;
                    lps.topMargin = 0;
                    lps.width = display.getWidth();
                    lps.height = display.getHeight();
                } else {
                    lps.leftMargin = left;
                    lps.topMargin = top;
                    lps.width = width;
                    lps.height = height;
                }
                wv.setLayoutParams(lps);
                wv.getSettings().setJavaScriptEnabled(true);
                wv.getSettings().setUseWideViewPort(true);
                wv.getSettings().setLoadWithOverviewMode(true);
                // Caching is turned off so each show loads fresh content from the network.
                wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                wv.getSettings().setAppCacheEnabled(false);
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // A URL that contains "AuthResult" once, with text after it, closes the
                        // web window as soon as it starts loading.
                        if (url.split("AuthResult").length == 2) {
                            String[] paramGroups = url.split("\\?")[1].split("&");
                            String errcode = paramGroups[0].split("=")[1];
                            String errmsg = paramGroups[1].split("=")[1];
                            String ticket = paramGroups[2].split("=")[1];
                            dpsg4android.CloseWebWindow();
                        }
                        super.onPageStarted(view, url, favicon);
                    }
                });
                wv.loadUrl(aURL);
                if (bCancel) {
                    // The button is created only while m_pCloseBtn is null, 80x80 pixels at the
                    // right edge of the requested width; CloseWebWindow sets it back to null so
                    // the next show builds a new one.
                    if (dpsg4android.m_pCloseBtn == null) {
                        LinearLayout.LayoutParams elps = new LinearLayout.LayoutParams(80, 80);
                        elps.leftMargin = width - 80;
                        elps.topMargin = 0;
                        elps.width = 80;
                        elps.height = 80;
                        dpsg4android.m_pCloseBtn = new ImageButton(dpsg4android.m_MainActivity);
                        dpsg4android.m_pCloseBtn.setImageDrawable(dpsg4android.m_Ctx.getResources().getDrawable(R.drawable.webclose));
                        dpsg4android.m_pCloseBtn.setBackgroundColor(Color.TRANSPARENT);
                        dpsg4android.m_WebContainer.addView(dpsg4android.m_pCloseBtn, elps);
                    }
                    dpsg4android.m_pCloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dpsg4android.CloseWebWindow();
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears the container's child views and both static references on the UI thread, so
     * ShowWebBrowser can build a fresh window next time.
     */
    public static void CloseWebWindow() {
        m_MainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (dpsg4android.m_WebContainer != null) {
                    dpsg4android.m_WebContainer.removeAllViews();
                    dpsg4android.m_WebContainer = null;
                }
                dpsg4android.m_pCloseBtn = null;
            }
        });
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 upper-case hex
     * characters.
     */
    public static String md5(String stringToMD5) throws NoSuchAlgorithmException {
        return printHexBinary(MessageDigest.getInstance("MD5").digest(stringToMD5.getBytes()));
    }

    public static String printHexBinary(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The & 15 after the shift drops sign extension: byte 0xA7 (-89) gives index 10 'A'
            // and then 7 '7', so "A7".
            r.append(hexCode[(b >> 4) & 15]);
            r.append(hexCode[b & 15]);
        }
        return r.toString();
    }

    /**
     * Returns the external storage root path with exactly one trailing '/' added when missing.
     */
    private static String getSavePath() {
        String sdState = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!sdState.endsWith("/")) {
            sdState = sdState + "/";
        }
        LogSome("getSavePath_1 sdState:" + sdState);
        return sdState;
    }

    /**
     * Starts an SDK purchase; typeID becomes the serial number, and the outcome reaches mPayObsv.
     */
    public static void OnBuy(String typeID, String itemID, int point) {
        GPSDKGamePayment playment = new GPSDKGamePayment();
        playment.mItemName = point + "宝石";
        playment.mPaymentDes = "购买" + playment.mItemName;
        // Integer division, so 65 points gives a price of 6 and 5 points gives 0.
        playment.mItemPrice = point / 10;
        playment.mItemCount = 1;
        playment.mCurrentActivity = m_MainActivity;
        playment.mSerialNumber = typeID;
        playment.mItemId = itemID;
        // Timestamped so each purchase request carries a different reserved string.
        playment.mReserved = "reserved_string_" + System.currentTimeMillis();
        playment.mPlayerId = "玩家角色id";
        playment.mPlayerNickName = "玩家角色昵称";
        playment.mServerId = "游戏服务器编号(多少服)";
        playment.mServerName = "游戏服务器名";
        playment.mRate = 10.0f;
        Log.e("SDK", playment.mReserved);
        // Needs mIGPApi to be set by the GPApiFactory callback first.
        m_MainActivity.mIGPApi.buy(playment, m_MainActivity.mPayObsv);
    }

    /**
     * Uploads player info with fixed level "3" and fixed server fields; the upload result is
     * ignored.
     */
    public static void CreateCharacter(String id, String name) {
        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
        playerInfo.mPlayerId = id;
        playerInfo.mGameLevel = "3";
        playerInfo.mServerId = "serverid";
        playerInfo.mPlayerNickName = name;
        playerInfo.mServerName = "servername";
        playerInfo.mGameVipLevel = "1";
        playerInfo.mBalance = 0.0f;
        playerInfo.mType = 100;
        playerInfo.mPartyName = "";
        m_MainActivity.mIGPApi.uploadPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            }
        });
    }

    /**
     * Like CreateCharacter but with the real level (extend), server id and server name; typestr is
     * not used in the payload.
     */
    public static void submitCharacter(String id, String name, String extend, String typestr, String serverID, String ServerName) {
        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
        playerInfo.mPlayerId = id;
        playerInfo.mGameLevel = extend;
        playerInfo.mServerId = serverID;
        playerInfo.mPlayerNickName = name;
        playerInfo.mServerName = ServerName;
        playerInfo.mGameVipLevel = "1";
        playerInfo.mBalance = 0.0f;
        playerInfo.mType = 100;
        playerInfo.mPartyName = "";
        m_MainActivity.mIGPApi.uploadPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            }
        });
    }

    /**
     * Returns the first non-loopback IPv4 address in interface order, or null when there is none
     * or on SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            Iterator<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (interfaces.hasNext()) {
                Iterator<InetAddress> addresses = Collections.list(interfaces.next().getInetAddresses()).iterator();
                while (addresses.hasNext()) {
                    InetAddress inetAddress = addresses.next();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            LogError("getLocalIpAddress_1 localip" + ex.toString());
        }
        return null;
    }

    public static String intToIp(int i) {
        return (i & 255) + "." + ((i >> 8) & 255) + "." + ((i >> 16) & 255) + "." + ((i >> 24) & 255);
    }

    /**
     * Cancels the notification with id 0; also run from onStart so it is cleared whenever the
     * activity becomes visible.
     */
    private void clearNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
    }

    private static native void Destorynotification();

    private static native void PayResultGP();

    private static native void PlayLoginAnim();

    private static native void SdkLogout();

    private static native void SetGameLocation(int location);

    private static native void StartGuide();

    private static native void setIpAddress(String address);

    /**
     * The type argument is ignored; login is only offered when the device passed the screen and
     * memory checks in onCreate.
     */
    public static void UserLogin(int type) {
        if (m_bDeviceSupport) {
            m_MainActivity.mIGPApi.login(m_MainActivity.getApplication(), m_MainActivity.mUserObsv);
        }
    }

    /**
     * Always returns false; when init has not succeeded yet it starts SDK init, and mInitObsv then
     * logs in on success, so calling again after a failed init retries it.
     */
    public static boolean autoLogin() {
        if (m_MainActivity.mIsInitSuc) {
            return false;
        }
        m_MainActivity.mIGPApi.initSdk(m_MainActivity, getAppID(), getAppKey(), m_MainActivity.mInitObsv);
        return false;
    }

    /**
     * Hands the login result to native code: first device and version info, then the account
     * fields; returns without doing either if the package info cannot be read.
     */
    public static void LetUserLogin(int UnionId, String userid, String UnionString, String UserName, int bodyID, String UnionString1, String UnionString2) {
        PackageInfo pinfo;
        try {
            pinfo = m_Ctx.getPackageManager().getPackageInfo(m_Ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        String versionName = "Unknown";
        if (pinfo != null) {
            versionName = pinfo.versionName;
        }
        // Both location arguments get the same m_GameLocation value.
        SetAccountExtraInfo(versionName, Build.MODEL, "Unknown", "Unknown", m_GameLocation.value(), m_GameLocation.value());
        SetAccountInfo(UnionId, userid, UnionString, bodyID, UserName, UnionString1, UnionString2);
    }

    public static void checkUnfinishedOrder() {
    }

    /**
     * On success (code 0) passes the SDK uin as user id and the login token as the union string to
     * LetUserLogin; failure is only logged.
     */
    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult resp) {
            switch (resp.mErrCode) {
                case 0:
                    Log.w("SDK", "登录回调:登录成功");
                    Log.w("SDK", "可通过getLoginUin获取用户唯一uid");
                    Log.w("SDK", "可通过getLoginToken获取用户的令牌");
                    // getAppID() must be numeric, since it is parsed as the union id; body id is
                    // fixed at 2.
                    dpsg4android.LetUserLogin(Integer.parseInt(dpsg4android.getAppID()), dpsg4android.m_MainActivity.mIGPApi.getLoginUin(), dpsg4android.m_MainActivity.mIGPApi.getLoginToken(), "", 2, "", "");
                    return;
                case 1:
                    Log.w("SDK", "登录回调:登录失败");
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Maps pay result codes 0, 4 and 1000 to their own toasts and anything else to a generic one;
     * toasts are posted to the UI thread because this callback may arrive on another thread.
     */
    private IGPPayObsv mPayObsv = new IGPPayObsv() {
        @Override
        public void onPayFinish(GPPayResult result) {
            if (result == null) {
                return;
            }
            if (result.mErrCode == 0) {
                Log.d("IGPPayObsv", "支付回调:购买成功");
                dpsg4android.m_MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(dpsg4android.m_MainActivity, "支付回调:购买成功", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (result.mErrCode == 4) {
                Log.d("IGPPayObsv", "支付回调:用户取消");
                dpsg4android.m_MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(dpsg4android.m_MainActivity, "支付回调:用户取消", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (result.mErrCode == 1000) {
                Log.d("IGPPayObsv", "支付回调:其他错误");
                dpsg4android.m_MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(dpsg4android.m_MainActivity, "支付回调:其他错误", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Log.d("IGPPayObsv", "支付回调:未知错误" + result.toString());
                dpsg4android.m_MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(dpsg4android.m_MainActivity, "支付回调:未知错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };
    /**
     * Logs upload success for result code 0 and failure otherwise, on the UI thread.
     */
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            dpsg4android.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (gpUploadPlayerInfoResult.mResultCode == 0) {
                        Log.w("SDK", "上报数据回调:成功");
                    } else {
                        Log.w("SDK", "上报数据回调:失败");
                    }
                }
            });
        }
    };
    /**
     * Only code 0 marks init done and starts login at once; codes 1 to 3 and others are only
     * logged and leave mIsInitSuc false.
     */
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult resp) {
            Log.i("SDK", "GPSDKInitResult mInitErrCode: " + resp.mInitErrCode);
            Log.i("SDK", "loginToken" + dpsg4android.this.mIGPApi.getLoginToken());
            switch (resp.mInitErrCode) {
                case 0:
                    Log.w("SDK", "初始化回调:初始化成功");
                    dpsg4android.this.mIsInitSuc = true;
                    dpsg4android.this.mIGPApi.login(dpsg4android.m_MainActivity.getApplication(), dpsg4android.m_MainActivity.mUserObsv);
                    return;
                case 1:
                    Log.w("SDK", "初始化回调:初始化网络错误");
                    return;
                case 2:
                    Log.w("SDK", "初始化回调:初始化配置错误");
                    return;
                case 3:
                    Log.w("SDK", "初始化回调:游戏需要更新");
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * On result code 1 shows a toast, brings the home screen forward in a new task, and ends the
     * process with System.exit(0).
     */
    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult resp) {
            if (resp.mResultCode == 1) {
                Toast.makeText(dpsg4android.m_MainActivity, "GPSDKExitResultCodeExitGame", Toast.LENGTH_SHORT).show();
                Intent backHome = new Intent(Intent.ACTION_MAIN);
                backHome.addCategory(Intent.CATEGORY_HOME);
                backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dpsg4android.this.startActivity(backHome);
                System.exit(0);
            }
        }
    };
}
