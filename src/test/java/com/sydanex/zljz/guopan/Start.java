/*
 * Starts the game once with its log printed, so a start can be watched by hand.
 */
package com.sydanex.zljz.guopan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric, the host here, launches the manifest's launcher activity through create, start and resume
 * on a 1280x720 device with 1 GB free, and the app's log goes to the console. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class Start {
    @Test
    public void start() throws Exception {
        // Set before the start so that the start's own lines are printed too.
        ShadowLog.stream = System.out;
        Host.start(1024);
    }
}
