/*
 * Starts the launcher activity the way a new process would and gives the tests two helpers: one
 * runs the main looper's queue and one reads logged messages by tag.
 */
package com.sydanex.zljz.guopan;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/** The host's part: a device with free memory, on which the manifest's launcher activity starts. */
final class Host {
    static ActivityController<dpsg4android> start(long freeMegabytes) throws ReflectiveOperationException {
        // The app's process starts anew, and with it the device check that a start may turn off
        Field support = dpsg4android.class.getDeclaredField("m_bDeviceSupport");
        support.setAccessible(true);
        // A null receiver only works for a static field, so the flag is reset for the whole class
        // on every start.
        support.set(null, true);
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Megabytes become bytes, so 1024 gives 1073741824.
        memory.availMem = freeMegabytes * 1048576;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is taken from the manifest's launch intent, so the launcher entry is what
        // starts; asSubclass throws if that class is not a dpsg4android.
        Class<? extends dpsg4android> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(dpsg4android.class);
        // setup runs create, start, postCreate and resume, and makes the activity visible.
        ActivityController<dpsg4android> controller = Robolectric.buildActivity((Class<dpsg4android>) activity, launch).setup();
        // Lets work posted during start, such as the SDK stub's callback, run before the tests
        // act.
        idle();
        return controller;
    }

    /** Runs what waits on the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the log under a tag: "game" for the game, "GPSDK" for the channel SDK, "TapDB" for analytics. */
    static List<String> log(String tag) {
        // Keeps only the message text, in the order it was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(entry -> entry.msg).collect(Collectors.toList());
    }
}
