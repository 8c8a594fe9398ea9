/*
 * Runs the app start under Robolectric to print the SDK's log and asserts nothing. It prints what
 * application creation logged, streams all later logs, and starts the main activity, then the
 * activity that it started. It then runs a minute of main-looper time and prints
 * HTMonitor.tickCount.
 */
package com.ht.adsdk;

import android.content.Intent;
import android.os.Looper;

import com.ht.adsdk.core.config.HTMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would and prints the SDK's log: `mvn -q test -Dtest=AppStart`.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Robolectric has created HTApplication from the manifest; print what it logged, then the rest.
        ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
        // From here each log is printed as it is written.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(HTMainActivity.class).setup();
        // The intent the main activity started, taken off the shadow application's queue; null if
        // it started none.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(HTSplashActivity.class, splash).setup();
        // Sixty seconds of looper time lets the posted timers run, so tickCount shows how many
        // ticks happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        System.out.println("ticks: " + HTMonitor.tickCount);
    }
}
