/*
 * Runs every ad test under Robolectric and, before each one, resets the AdController singleton and
 * the static counters of HTMonitor, AdState, AdController and AdStatsReporter, which would
 * otherwise carry over between tests. Its helpers start the game activity, advance the main
 * looper, read a tag's last log and collect reports.
 */
package com.ht.adsdk;

import android.os.Looper;

import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.manager.handler.HTHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.view.ViewCallback;
import adstate.AdState;
import adutil.LaunchCheck;
import app.ads.AdController;
import stats.AdStatsReporter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric creates HTApplication for each test; the ad layer's statics outlive it and are reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {

    /**
     * One instance serves every test, which is why each field the tests touch is reset below.
     */
    public final AdController ads = AdController.getInstance();

    /**
     * Any field a test reads must be reset here, or a value left by the previous test leaks into
     * it.
     */
    @Before
    public void resetStatics() {
        ads.loadedSlots.clear();
        ads.slotIndex = 0;
        ads.slotCooldown = 0;
        ads.currentSlot = AdController.AdSlot.NONE;
        ads.firstRequest = true;
        ads.lastTriggerTick = 0;
        ads.lastRewardTick = 0;
        ads.rewardCoolingDown = false;
        ads.failureCount = 0;
        ads.startedActivities = 0;
        AdController.sdkInitialized = false;
        HTMonitor.tickCount = 0;
        HTMonitor.insertTickCount = 0;
        HTMonitor.currentScene = 0;
        HTMonitor.showingCount.set(0);
        AdState.rewardTimerRunning = false;
        AdState.bannerCloseCount = 0;
        // Dropping the registered callbacks stops report lists from earlier tests from collecting
        // this test's events.
        AdStatsReporter.getInstance().callbacks.clear();
    }

    /** Starts the game's screen as Android does, waits for the startup reward's thread and plays what is due. */
    public ActivityController<HTMainActivity> startGame() throws InterruptedException {
        ActivityController<HTMainActivity> game = Robolectric.buildActivity(HTMainActivity.class).setup();
        // While LaunchCheck is enabled, this polls every 5 ms, up to 400 times or about 2 seconds,
        // until HTHandler holds message 19; with LaunchCheck disabled it does not wait.
        for (int i = 0; i < 400 && LaunchCheck.isEnabled() && !HTHandler.getInstance().hasMessages(19); i++) {
            Thread.sleep(5);
        }
        // play(0) then runs message 19 and anything else already due.
        play(0);
        return game;
    }

    /**
     * idleFor advances the main looper's clock by ms and runs every task due by then, so play(0)
     * runs only what is due now.
     */
    public static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Gives the message of the tag's latest log, and throws if the tag has logged nothing.
     */
    public static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    /** The reports that reach a registered ViewCallback, as "event detail". */
    public static List<String> reports() {
        // Each call registers one more callback; resetStatics drops them, so the list fills only
        // during the current test.
        List<String> reports = new ArrayList<>();
        AdStatsReporter.getInstance().register(new ViewCallback() {
            @Override
            public void onReport(String event, String detail) {
                reports.add(event + " " + detail);
            }
        });
        return reports;
    }
}
