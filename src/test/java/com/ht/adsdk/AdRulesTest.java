/*
 * Pins down the ad layer's rules on banner cooldown and rotation, reward cool-down, banner
 * placement and events, splash launch and ending, failure fallback, timed and scene ads, and
 * native loading. Each test starts from the state AdTestBase resets and usually calls startGame.
 * It then edits AdConfigHolder.config.json or AdController fields in place, relying on the code
 * under test to read them at call time. Work posted to the main looper only runs on play, so a
 * test calls play between an action and its assertion. Results are read from HTHandler message
 * codes, controller flags, log tags and the list from reports.
 */
package com.ht.adsdk;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.manager.handler.HTHandler;
import com.ht.adsdk.ya.Ads;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import ad.view.BannerAdView;
import ad.view.NativeAdView;
import adstate.AdState;
import app.ads.AdController;
import app.ads.AdController.AdSlot;
import errorlog.AdErrorLogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that the ad layer's jobs rest on.
 */
public class AdRulesTest extends AdTestBase {

    /**
     * getCooldownMillis is expected to give 1 ms for the first request, then the interval in
     * seconds of the slot at slotIndex, times 1000: slotIndex 2 reads nativeBanner1Interval, set
     * to 13 below, and gives 13000.
     */
    @Test
    public void cooldown_firstRequestThenEachSlotsIntervalAndZeroMeansThirtySeconds() throws Exception {
        startGame();
        JSONObject json = AdConfigHolder.config.json;
        assertEquals(1, ads.getCooldownMillis());
        String[] intervals = {"bannerInterval", "expressBannerInterval", "nativeBanner1Interval", "nativeBanner2Interval"};
        // Slot i reads intervals[i], so the array order must match the slot order the controller
        // uses.
        for (int i = 0; i < intervals.length; i++) {
            json.put(intervals[i], 11 + i);
            ads.slotIndex = i;
            assertEquals((11 + i) * 1000, ads.getCooldownMillis());
        }
        // slotIndex is still 3 here, so an interval of 0 for that slot is expected to fall back to
        // 30 seconds.
        json.put("nativeBanner2Interval", 0);
        assertEquals(30000, ads.getCooldownMillis());
        // While reviewing the expected value is 11000, the bannerInterval of 11 set in the loop,
        // although the current slot's interval is 0, so reviewing is expected to read
        // bannerInterval whatever the slot.
        json.put("reviewing", true);
        assertEquals(11000, ads.getCooldownMillis());
    }

    /**
     * With slotCooldown 10 the first tick is expected to post message 6. The second tick posts 115
     * and sets rewardCoolingDown, and then no tick posts 6 until the cool-down has run out.
     */
    @Test
    public void tick_aWholeCycleStartsTheCoolDownThatHoldsTheRotation() throws Exception {
        startGame();
        HTHandler handler = HTHandler.getInstance();
        ads.slotCooldown = 10;
        ads.onTick();
        assertTrue(handler.hasMessages(6));
        // Removing the pending 6 lets the later hasMessages(6) checks see only what new ticks
        // post.
        handler.removeMessages(6);
        ads.onTick();
        assertTrue(handler.hasMessages(115));
        assertTrue(ads.rewardCoolingDown);
        // The cool-down is expected to last getRewardCooldown() / 5 ticks after the one that
        // started it. With 30 that is 6: the loop runs 5 ticks that post nothing, and the sixth
        // ends it and posts 6 again. A value below 10 leaves the loop empty.
        int coolDownTicks = AdConfigHolder.config.getRewardCooldown() / 5;
        for (int i = 1; i < coolDownTicks; i++) {
            ads.onTick();
            assertFalse(handler.hasMessages(6));
        }
        ads.onTick();
        assertFalse(ads.rewardCoolingDown);
        assertTrue(handler.hasMessages(6));
    }

    /**
     * Starting at the last loaded slot, showBannerTask is expected to wrap slotIndex to 0 and show
     * the Banner slot. With AdState.rewardTimerRunning false, a further call is expected to leave
     * slotIndex at 0 instead of moving on.
     */
    @Test
    public void bannerTask_wrapsToTheFirstSlotAndWaitsForTheTimer() throws Exception {
        startGame();
        // Assumes startGame loaded at least one slot; with none this sets -1.
        ads.slotIndex = ads.loadedSlots.size() - 1;
        ads.showBannerTask();
        // BannerAd answers loadAd on the main looper, so the banner's ready and show arrive only
        // once play runs.
        play(0);
        assertEquals(0, ads.slotIndex);
        assertEquals(AdSlot.Banner, ads.currentSlot);
        assertTrue(ads.bannerAd.adShowing);
        AdState.rewardTimerRunning = false;
        ads.showBannerTask();
        assertEquals(0, ads.slotIndex);
    }

    /**
     * Both native banners are marked showing so the test can see that closeBanner hides only the
     * one named by currentSlot and then resets currentSlot to NONE.
     */
    @Test
    public void closeBanner_closesOnlyTheCurrentNativeBanner() throws Exception {
        startGame();
        ads.nativeBanner1.adShowing = true;
        ads.nativeBanner2.adShowing = true;
        ads.currentSlot = AdSlot.NativeBanner2;
        ads.closeBanner();
        assertTrue(ads.nativeBanner1.adShowing);
        assertFalse(ads.nativeBanner2.adShowing);
        assertEquals(AdSlot.NONE, ads.currentSlot);
    }

    /**
     * Each row holds the horizontal position, vertical position, bannerMargin, expected gravity,
     * left margin and right margin. The margin is expected to be halved, 20 giving 10, and to land
     * left for TOP and right for BOTTOM. MIDDLE is expected to map to BOTTOM, and -20 still gives
     * 10.
     */
    @Test
    public void bannerPlacement_followsPositionAndHalfTheMargin() throws Exception {
        HTMainActivity game = startGame().get();
        Object[][] cases = {
                {"LEFT", "TOP", 20, Gravity.START | Gravity.TOP, 10, 0},
                {"RIGHT", "BOTTOM", 20, Gravity.END | Gravity.BOTTOM, 0, 10},
                {"CENTER", "TOP", 20, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 10, 0},
                {"CENTER", "MIDDLE", -20, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 10}};
        for (Object[] c : cases) {
            // JSONObject.put returns the same object, so the three keys are set on the shared
            // config in one chain.
            AdConfigHolder.config.json.put("bannerHorizontalPosition", c[0]).put("bannerVerticalPosition", c[1]).put("bannerMargin", c[2]);
            // A new BannerAdView is built per row because placement is expected to be read when
            // the view is made; it reuses the running banner's callback.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) new BannerAdView(game, ads.bannerAd.callback).container.getLayoutParams();
            assertEquals(c[3], params.gravity);
            assertEquals(c[4], params.leftMargin);
            assertEquals(c[5], params.rightMargin);
        }
    }

    @Test
    public void bannerView_notReloadedWhileShowingClickCloseAndFailureCloseItBannersOffDisableIt() throws Exception {
        HTMainActivity game = startGame().get();
        BannerAdView banner = ads.bannerAd;
        List<String> reports = reports();
        // The first refresh loads and play(0) delivers ready and show, so the second refresh meets
        // a showing banner and is expected to log "refreshBanner" followed by true instead of
        // reloading.
        banner.refreshBanner();
        play(0);
        banner.refreshBanner();
        assertEquals("refreshBannertrue", lastLog(BannerAdView.TAG));
        // A click is expected to be reported as "click BANNER 100002" and to hide the container.
        banner.adListener.onAdClick();
        assertEquals("click BANNER 100002", reports.get(reports.size() - 1));
        assertEquals(View.GONE, banner.container.getVisibility());
        // The banner is loaded and shown again so the close below hits a showing banner and counts
        // once.
        banner.refreshBanner();
        play(0);
        banner.adListener.onAdClose();
        assertEquals(1, AdState.bannerCloseCount);
        assertFalse(banner.adShowing);
        // firstRequest is cleared first so the assertion proves that the failure sets it again,
        // which per the cooldown test brings back the 1 ms first-request wait.
        ads.firstRequest = false;
        banner.adListener.onAdFailed(5, "no fill");
        assertTrue(ads.firstRequest);
        assertEquals("error BANNER LoadFailed code=5, msg=no fill", reports.get(reports.size() - 1));
        // Only a view built after the change is checked, so bannerEnabled is expected to be read
        // at construction.
        AdConfigHolder.config.json.put("bannerEnabled", false);
        assertFalse(new BannerAdView(game, banner.callback).isEnabled());
    }

    /**
     * The first half uses an empty splashPosId, which SplashAd answers with onAdFailed code -1 on
     * a posted message; the activity is expected to finish only a second after that. The second
     * half pauses the activity before the countdown ends, so the dismissal is expected to wait
     * until resume.
     */
    @Test
    public void splash_aFailureClosesItASecondLaterAndAnEndWhilePausedClosesOnResume() throws Exception {
        AdConfigHolder.config.json.put("splashPosId", "");
        ActivityController<HTSplashActivity> failed = Robolectric.buildActivity(HTSplashActivity.class).setup();
        play(0);
        assertEquals("开屏 failed, code=-1", lastLog(AdErrorLogger.TAG));
        assertFalse(failed.get().isFinishing());
        play(1000);
        assertTrue(failed.get().isFinishing());

        AdConfigHolder.config.json.put("splashPosId", "100001");
        ActivityController<HTSplashActivity> paused = Robolectric.buildActivity(HTSplashActivity.class).setup();
        paused.pause();
        // COUNTDOWN_MS plus a second reaches past the end that SplashAd posts COUNTDOWN_MS after
        // it shows.
        play(SplashAd.COUNTDOWN_MS + 1000);
        assertFalse(paused.get().isFinishing());
        paused.resume();
        assertTrue(paused.get().isFinishing());
    }

    /**
     * The land qualifier runs the activity in landscape, where it is expected to build a
     * LandSplashAd and no SplashAd.
     */
    @Test
    @Config(qualifiers = "land")
    public void splash_landscapeLoadsTheLandscapeAd() {
        HTSplashActivity splash = Robolectric.buildActivity(HTSplashActivity.class).setup().get();
        assertNotNull(splash.landSplashAd);
        assertNull(splash.splashAd);
    }

    /**
     * Neither reviewing nor a null AdConfigHolder.config is expected to start the splash activity;
     * the second check drives the lifecycle callback directly with a main activity that was built
     * but not created.
     */
    @Test
    public void splash_notLaunchedWhileReviewingNorWithoutSettings() throws Exception {
        AdConfigHolder.config.json.put("reviewing", true);
        startGame();
        // getNextStartedActivity takes the intent off the queue and gives null when none was
        // started, so the second check sees only new starts.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AdConfigHolder.config = null;
        ads.createLifecycleCallback().onActivityCreated(Robolectric.buildActivity(HTMainActivity.class).get());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Each failure is expected to show the next ad in turn, reward then full video then
     * interstitial. The third failure shows the scene ad instead, and the fourth, an interstitial
     * failure again, wraps to the reward ad.
     */
    @Test
    public void failures_fallBackInTurnAndEveryThirdShowsTheSceneAd() throws Exception {
        startGame();
        ads.rewardAd.onAdFailed(1, "x");
        play(0);
        assertTrue(ads.fullVideoAd.showing);
        ads.fullVideoAd.onAdFailed(1, "x");
        play(0);
        assertTrue(ads.insertAd.showing);
        ads.insertAd.onAdFailed(1, "x");
        play(0);
        assertTrue(ads.sceneAd.showing);
        assertFalse(ads.rewardAd.showing);
        ads.insertAd.onAdFailed(1, "x");
        play(0);
        assertTrue(ads.rewardAd.showing);
    }

    @Test
    public void rewardClose_outsideTheChainScenesShowsTheAdTypeThroughTheCache() throws Exception {
        startGame();
        // Removing sceneConfig keeps the close outside any chain scene, so it is expected to take
        // the ad-type path.
        AdConfigHolder.config.json.remove("sceneConfig");
        // The interstitial is preloaded and play runs its ready answer, so it is cached before the
        // reward closes.
        ads.insertAd.preload(false);
        play(0);
        ads.rewardAd.show(false);
        ads.rewardAd.onAdClose();
        // The follow-up ad is expected after AdController.postDelayMs, so play must cover that
        // delay.
        play(AdController.postDelayMs);
        assertTrue(ads.insertAd.showing);
    }

    @Test
    public void timedInserts_everyRewardTimingInsertTickShowsTheRewardAndSceneZeroGoesToItsScene() throws Exception {
        startGame();
        // insertTickCount one below getRewardTimingInsert makes the next tick the timed one, which
        // is expected to show the reward ad.
        HTMonitor.insertTickCount = AdConfigHolder.config.getRewardTimingInsert() - 1;
        ads.onTick();
        assertTrue(ads.rewardAd.showing);
        // Resetting showingCount clears the reward counted as showing. Scene "0" is then mapped to
        // 22, and the next tick is expected to switch to scene "0" and show the scene ad.
        HTMonitor.showingCount.set(0);
        AdConfigHolder.config.getSceneConfig().put("0", 22);
        ads.onTick();
        play(0);
        assertEquals("0", Ads.getCurrScene());
        assertTrue(ads.sceneAd.showing);
    }

    /**
     * While reviewing, scene "7" is expected to show nothing and scene "4" one ad, counted in
     * HTMonitor.showingCount.
     */
    @Test
    public void reviewing_onlyTheListedScenesShowOneRandomAd() throws Exception {
        AdConfigHolder.config.json.put("reviewing", true);
        startGame();
        Ads.triggerScene("7");
        play(0);
        assertEquals(0, HTMonitor.showingCount.get());
        Ads.triggerScene("4");
        play(0);
        assertEquals(1, HTMonitor.showingCount.get());
    }

    /**
     * A NativeAdView is expected to load neither with an empty id nor, given an id, while
     * nativeEnabled is false.
     */
    @Test
    public void nativeHolder_needsAnIdAndNativeOn() throws Exception {
        HTMainActivity game = startGame().get();
        assertFalse(new NativeAdView(game, "").isLoaded());
        AdConfigHolder.config.json.put("nativeEnabled", false);
        assertFalse(new NativeAdView(game, "100003").isLoaded());
    }
}
