/*
 * Robolectric tests, one for each job of the ad layer, each starting from the app as Android sets
 * it up. Helpers from AdTestBase bring up the game screen (startGame), let a given number of
 * milliseconds pass (play), and read stats reports and the last log line for a tag. State shared
 * through HTHandler messages and AdController fields carries the flow, so each test checks right
 * after the play that should cause a change.
 */
package com.ht.adsdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.manager.handler.HTHandler;
import com.ht.adsdk.ya.Ads;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;

import ad.view.BannerAdView;
import ad.view.ViewCallback;
import app.ads.AdController;
import app.ads.AdController.AdSlot;
import ecpm.EcpmInfo;
import errorlog.AdErrorLogger;
import events.AdEventReporter;
import scene.AdScene;
import stats.AdStatsReporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test for each job of the ad layer, through the app as Android starts it.
 */
public class AdJobsTest extends AdTestBase {

    @Test
    public void start_loadsSettingsInitsSdkAndWiresAds() throws Exception {
        // Settings and the SDK init both ran at application start, before the test body; the init
        // log carries the same appId.
        assertEquals("31000001", AdConfigHolder.config.getMobAppId());
        assertEquals("init appId=31000001", lastLog("MobAdManager"));
        assertSame(ads, Ads.hooks);
        assertSame(HTHandler.getInstance(), Ads.handler);
        // Cleared so the next check proves that startGame, not application start, creates the
        // banner view.
        ads.bannerAd = null;
        startGame();
        assertNotNull(ads.bannerAd);
    }

    @Test
    public void splash_launchedByTheGameShowsAndCloses() throws Exception {
        startGame();
        List<String> reports = reports();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HTSplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HTSplashActivity> splash = Robolectric.buildActivity(HTSplashActivity.class, intent).setup();
        // play(0) runs what is already due, here the splash show report.
        play(0);
        assertTrue(reports.contains("show SPLASH 100001"));
        // After the countdown the splash is still open; it is finishing only a further second
        // later.
        play(SplashAd.COUNTDOWN_MS);
        assertFalse(splash.get().isFinishing());
        play(1000);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void setup_makesViewsPlacesBannerLogsInAndShowsStartupReward() throws Exception {
        HTMainActivity game = startGame().get();
        assertEquals(Arrays.asList(AdSlot.Banner, AdSlot.ExpressBanner, AdSlot.NativeBanner1, AdSlot.NativeBanner2), ads.loadedSlots);
        assertSame(game.getWindow().getDecorView(), ads.bannerAd.container.getParent());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) ads.bannerAd.container.getLayoutParams()).gravity);
        assertTrue(AdController.sdkInitialized);
        // startupTimerDelay is in seconds, hence times 1000, after which the reward video must be
        // on screen.
        play(AdConfigHolder.config.getStartupTimerDelay() * 1000L);
        assertTrue(ads.rewardAd.showing);
    }

    @Test
    public void rotation_foregroundShowsNextSlotTicksRotateBackgroundCloses() throws Exception {
        ActivityController<HTMainActivity> game = startGame();
        // Foregrounding starts on ExpressBanner; one tick moves the rotation on and closes the
        // previous slot's banner.
        assertEquals(AdSlot.ExpressBanner, ads.currentSlot);
        play(HTMonitor.TICK_MS);
        assertEquals(AdSlot.NativeBanner1, ads.currentSlot);
        assertFalse(ads.expressBanner.adShowing);
        // Waiting out the NativeBanner1 interval, seconds times 1000, moves the rotation to
        // NativeBanner2, which is then showing.
        play(AdConfigHolder.config.getNativeBanner1Interval() * 1000L);
        assertEquals(AdSlot.NativeBanner2, ads.currentSlot);
        assertFalse(ads.nativeBanner1.adShowing);
        assertTrue(ads.nativeBanner2.adShowing);
        // Pausing and stopping the only started activity brings the count to 0; once queued work
        // runs, the rotation rests at NONE.
        game.pause().stop();
        play(0);
        assertEquals(AdSlot.NONE, ads.currentSlot);
        assertFalse(ads.nativeBanner2.adShowing);
    }

    @Test
    public void bannerView_loadsShowsAndReportsItsPlatformEvent() throws Exception {
        startGame();
        BannerAdView banner = ads.bannerAd;
        List<String> reports = reports();
        banner.refreshBanner();
        play(0);
        assertEquals(View.VISIBLE, banner.container.getVisibility());
        // BANNER reports carry ecpm and platform even when these are empty, so the expected detail
        // ends in "platform=".
        assertTrue(reports.contains("show BANNER 100002 ecpm=0.0 platform="));
        // Message 44 stays pending for the platform event, which lands after
        // DEFAULT_PLATFORM_DELAY.
        assertTrue(HTHandler.getInstance().hasMessages(44));
        play(AdConfigHolder.DEFAULT_PLATFORM_DELAY);
        assertEquals("event BANNER source=", lastLog(AdEventReporter.TAG));
    }

    @Test
    public void scenes_triggerShowsTheSceneAdAndSceneTwentyTwoClosesIt() throws Exception {
        startGame();
        // "22" becomes scene 22, either from sceneConfig or by parsing the key.
        Ads.triggerScene("22");
        play(0);
        assertTrue(ads.sceneAd.showing);
        // sceneCloseDelay is in seconds; after it passes, the scene ad is closed without the
        // player.
        play((long) (AdConfigHolder.config.getSceneCloseDelay() * 1000));
        assertFalse(ads.sceneAd.showing);
    }

    @Test
    public void chains_aClosedAdLeadsToItsScenesNextAd() throws Exception {
        startGame();
        Ads.triggerScene("21");
        play(0);
        // Closing the scene-21 ad does not show the insert at once; the insert follows after
        // postDelayMs.
        ads.sceneAd.close();
        assertFalse(ads.insertAd.showing);
        play(AdController.postDelayMs);
        assertTrue(ads.insertAd.showing);
    }

    @Test
    public void timedInserts_firstTickPreloadsNextShows() throws Exception {
        startGame();
        // Drops the pending message 19, the reward video show, so only the timed insert is in
        // play.
        HTHandler.getInstance().removeMessages(19);
        play(HTMonitor.TICK_MS);
        // The first tick only preloads the insert; the second finds it ready and shows it.
        assertFalse(ads.insertAd.showing);
        play(HTMonitor.TICK_MS);
        assertTrue(ads.insertAd.showing);
    }

    @Test
    public void nativeHolder_containerGoesIntoAdContainerAndFollowsActivity() throws Exception {
        ActivityController<HTMainActivity> game = startGame();
        // The native ad's container sits in the AdContainerView, where message 17 adds it.
        assertSame(ads.containerView, ads.nativeAd.container.getParent());
        game.pause();
        // Activity pause and resume reach the native holder through BaseAdManager's pause and
        // resume hooks.
        assertFalse(ads.nativeAd.active);
        game.resume();
        assertTrue(ads.nativeAd.active);
    }

    @Test
    public void gameReward_closeHandsTheRewardToTheGame() throws Exception {
        startGame();
        Ads.triggerScene("level_end");
        // level_end is looked up in sceneConfig; after 700 ms the game reward ad is showing.
        play(700);
        assertTrue(ads.gameRewardAd.showing);
        ads.gameRewardAd.onAdClose();
        // Closing the game reward hands 2 to Ads.showGameNewReward, and the application logs it.
        assertEquals("game reward 2", lastLog(HTApplication.TAG));
    }

    @Test
    public void exit_confirmingEndsTheProcess() throws Exception {
        HTMainActivity game = startGame().get();
        ads.onExit(game);
        // Confirming the exit dialog, then running queued work, must kill this process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        play(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void reports_reachTheViewCallbacksAndTheLog() throws Exception {
        startGame();
        List<String> reports = reports();
        String[] platform = new String[1];
        // Calls the reporter directly; platform "3" comes back through the one-off callback.
        AdStatsReporter.getInstance().reportShowWithEcpm(ads.appContext, AdScene.AdType.BANNER, "p1",
                new EcpmInfo(2.5, 0.0, "3", ""), p -> platform[0] = p);
        AdStatsReporter.getInstance().reportError(ads.appContext, "BANNER", "boom");
        // The list holds exactly these two lines, in call order.
        assertEquals(Arrays.asList("show BANNER p1 ecpm=2.5 platform=3", "error BANNER boom"), reports);
        assertEquals("3", platform[0]);
        assertEquals("error BANNER boom", lastLog(ViewCallback.TAG));
        AdErrorLogger.logError(ads.appContext, 7, "banner");
        assertEquals("banner failed, code=7", lastLog(AdErrorLogger.TAG));
        AdEventReporter.getInstance().reportAdEvent(ads.appContext, AdScene.AdType.BANNER, "2");
        assertEquals("event BANNER source=2", lastLog(AdEventReporter.TAG));
    }
}
