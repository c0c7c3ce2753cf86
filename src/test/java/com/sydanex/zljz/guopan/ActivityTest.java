/*
 * Robolectric tests of the launcher activity on a 1280x720 landscape device. Each test starts it
 * through Host.start, then acts on it by key presses, SDK events or its static methods. It then
 * checks the messages Host.log collects per tag, the "dpsg" shared preferences, the views on
 * screen and the intents started. Any step that posts work to the main thread is followed by
 * Host.idle, because the checks only see that work once the looper has run it. A second start
 * inside one test adds to the same log, so its counts are checked as 2.
 */
package com.sydanex.zljz.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.flamingo.sdk.access.GPApiFactory;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ActivityTest {
    /**
     * The application context shares the activity's preferences files, so a value written here
     * before a start is what the activity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sends only a down event, with no matching up event, through the activity's own
     * dispatchKeyEvent.
     */
    private static void press(dpsg4android activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * Counts only exact matches, so a message with any extra text around it is not counted.
     */
    private static long count(String tag, String message) {
        return Host.log(tag).stream().filter(message::equals).count();
    }

    @Test
    public void startLoadsTheGameConnectsTheSdkAndSavesTheVersionInUse() throws Exception {
        dpsg4android activity = Host.start(1024).get();
        // With no server version saved, the first start keeps the bundled library and records code
        // version 1.
        assertEquals(1, count("sg_tag_main", "onCreate_8:libgame version same"));
        assertEquals(1, count("game", "SetGameLocation 0"));
        assertEquals(1, activity.getSharedPreferences("dpsg", 0).getLong("useCodeVersion", 0));
        assertEquals("1.0", dpsg4android.getVersion(activity));
        assertNotNull(CrashReport.getContext());
        // The stub hands the event to the observer the activity registered through
        // setSDKInnerEventObserver, and the game then logs SdkLogout.
        GPApiFactory.logout();
        assertEquals(1, count("game", "SdkLogout"));
    }

    @Test
    public void aNewerServerVersionLoadsTheDownloadedLibraryWhereThereIsOne() throws Exception {
        // Server version 7 is above the recorded 1, but the files folder has no downloaded library
        // yet, so the first start takes the one packaged in the app and still records 7.
        context.getSharedPreferences("dpsg", 0).edit().putLong("serverVersionCode", 7).commit();
        Host.start(1024);
        assertEquals(1, count("sg_tag_main", "onCreate_10:use apk so"));
        assertEquals(7, context.getSharedPreferences("dpsg", 0).getLong("useCodeVersion", 0));
        // Copies the test run's own native library into the files folder, so the second start
        // finds a downloaded library and loads that one.
        Files.copy(Paths.get(System.getProperty("java.library.path"), "libgame.so"),
                new File(context.getFilesDir(), "libgame.so").toPath());
        Host.start(1024);
        assertEquals(1, count("sg_tag_main", "onCreate_9:use updated so"));
        // Each start sets the location once, so two starts give two lines.
        assertEquals(2, count("game", "SetGameLocation 0"));
    }

    @Test
    public void startAndResumeKeepFullScreenAndClearTheNotification() throws Exception {
        // The activity is paused and stopped before its flags are cleared, so the check on the
        // visibility flags only passes if restarting or resuming sets them again.
        ActivityController<dpsg4android> controller = Host.start(1024).pause().stop();
        View decor = controller.get().getWindow().getDecorView();
        decor.setSystemUiVisibility(0);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // A notification posted while the activity is stopped must be gone once it resumes.
        notifications.notify(0, new Notification.Builder(context, "game").setSmallIcon(android.R.drawable.star_on).build());
        controller.restart().start().resume();
        // 5894 is the exact flag set the activity is expected to put back on its decor view.
        assertEquals(5894, decor.getSystemUiVisibility());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void backAsksToLeaveThroughTheAppsDialogUntilTheSdkIsConnected() throws Exception {
        // Only create runs and the looper is not idled, so anything the SDK stub posts to the main
        // thread has not been delivered yet, and back falls to the app's own dialog.
        dpsg4android activity = Robolectric.buildActivity(dpsg4android.class).create().get();
        press(activity, KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ExitGameTitle), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(R.string.CancelText), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted, so the looper must run before the log and
        // isFinishing are checked.
        Host.idle();
        assertEquals(1, count("game", "Destorynotification"));
        assertTrue(activity.isFinishing());

        activity = Host.start(1024).get();
        // After a full start, back goes to the SDK's exit call instead; the stub answers at once
        // with result 1, which finishes the activity and destroys the notification a second time.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(1, count("GPSDK", "exit"));
        assertEquals(2, count("game", "Destorynotification"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeysMoveTheMediaVolumeByATenthWithinItsRange() throws Exception {
        dpsg4android activity = Host.start(1024).get();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // With a maximum of 30 a step is 3: 29+3 is capped to 30, 30-3 is 27, and 2-3 is held at
        // 0.
        shadowOf(audio).setStreamMaxVolume(30);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 29, 0);
        press(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(30, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(27, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aGrantedPermissionShowsAToastAndARefusedOneClosesTheGame() throws Exception {
        dpsg4android activity = Host.start(1024).get();
        String[] camera = {"android.permission.CAMERA"};
        // Request code 1 with result 0 means granted and gives a toast naming the permission;
        // result -1 means refused and finishes the activity.
        activity.onRequestPermissionsResult(1, camera, new int[] {0});
        assertEquals("权限android.permission.CAMERA申请成功", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(1, camera, new int[] {-1});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoPlaysOverTheGameWithASkipButtonAndThenTheGuideStarts() throws Exception {
        dpsg4android activity = Host.start(1024).get();
        // With true, the login video is not shown in a view; the game is told to play its login
        // animation instead.
        dpsg4android.PlayVideo("login.mp4", true);
        Host.idle();
        assertEquals(1, count("game", "PlayLoginAnim"));
        assertNull(activity.findViewById(R.id.VideoView01));

        // With false, a VideoView is added that plays the file from the engine's real path, and a
        // skip button is shown over it.
        dpsg4android.PlayVideo("guide.mp4", false);
        Host.idle();
        VideoView video = activity.findViewById(R.id.VideoView01);
        assertEquals(Cocos2dxHelper.getRealPath() + "guide.mp4", shadowOf(video).getVideoPath());
        View skip = activity.findViewById(R.id.jumpbtn);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Skipping removes the video view and starts the guide.
        skip.performClick();
        Host.idle();
        assertNull(activity.findViewById(R.id.VideoView01));
        assertEquals(1, count("game", "StartGuide"));

        dpsg4android.PlayVideo("guide.mp4", false);
        Host.idle();
        video = activity.findViewById(R.id.VideoView01);
        // Completion is raised with a null player, so the handler must not use its argument; it
        // ends the video just as skipping does.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Host.idle();
        assertNull(activity.findViewById(R.id.VideoView01));
        assertEquals(2, count("game", "StartGuide"));
    }

    @Test
    public void theWebWindowShowsAtItsPlaceOrFullScreenAndClosesByItsButtonOrAnAuthResult() throws Exception {
        dpsg4android activity = Host.start(1024).get();
        // With true, the web view is placed with margins 10,20 and size 300x200, and gets a close
        // button drawn from webclose.
        dpsg4android.ShowWebBrowser("https://localhost/notice", true, 10, 20, 300, 200);
        Host.idle();
        WebView web = (WebView) dpsg4android.m_WebContainer.getChildAt(0);
        assertEquals("https://localhost/notice", shadowOf(web).getLastLoadedUrl());
        LinearLayout.LayoutParams place = (LinearLayout.LayoutParams) web.getLayoutParams();
        assertEquals("10,20,300,200", place.leftMargin + "," + place.topMargin + "," + place.width + "," + place.height);
        assertEquals(R.drawable.webclose, shadowOf(dpsg4android.m_pCloseBtn.getDrawable()).getCreatedFromResId());
        // Closing clears the static container and detaches the web view, so a later call builds
        // both again.
        dpsg4android.m_pCloseBtn.performClick();
        Host.idle();
        assertNull(dpsg4android.m_WebContainer);
        assertNull(web.getParent());

        // With false, the sizes given are ignored: the view fills the 1280x720 screen set by
        // @Config and has no close button.
        dpsg4android.ShowWebBrowser("https://localhost/auth", false, 0, 0, 0, 0);
        Host.idle();
        web = (WebView) dpsg4android.m_WebContainer.getChildAt(0);
        assertEquals(1280, web.getLayoutParams().width);
        assertEquals(720, web.getLayoutParams().height);
        assertNull(dpsg4android.m_pCloseBtn);
        // A page that starts loading an AuthResult URL closes the window without any button press.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://localhost/AuthResult?errcode=0&errmsg=ok&ticket=t1", null);
        Host.idle();
        assertNull(dpsg4android.m_WebContainer);

        // The default browser is reached through an ACTION_VIEW intent carrying the address.
        dpsg4android.ViewWebDefaultBrowser("https://localhost/news");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://localhost/news", browser.getDataString());
    }

    @Test
    public void helpersGiveKnownValues() throws Exception {
        dpsg4android activity = Host.start(1024).get();
        // md5 gives upper-case hex, and printHexBinary writes two digits per byte, so -1 is FF and
        // -128 is 80.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", dpsg4android.md5("abc"));
        assertEquals("00FF7F80", dpsg4android.printHexBinary(new byte[] {0, -1, 127, -128}));
        // The lowest byte comes first, so 0x04030201 reads 1.2.3.4.
        assertEquals("1.2.3.4", dpsg4android.intToIp(0x04030201));
        // Each line, including the last, ends in a single \n, and the \r is dropped.
        assertEquals("a\nb\n", dpsg4android.readAllOf(new ByteArrayInputStream("a\r\nb".getBytes())));
        assertEquals(activity.getCacheDir().getAbsolutePath(), dpsg4android.getSDCardPath());
        String ip = dpsg4android.getLocalIpAddress();
        // The address may be missing, but when there is one it is never a loopback address.
        assertTrue(ip == null || !InetAddress.getByName(ip).isLoopbackAddress());
        dpsg4android.RegisterXGPush("a-b-c");
        // Hyphens in the token become underscores in the log.
        assertEquals(1, count("sg_tag_main", "RegisterXGPush_1:a_b_c"));
    }
}
