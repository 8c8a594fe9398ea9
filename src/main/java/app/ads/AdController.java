/*
 * Singleton ad controller that connects the host lifecycle to the game's ad views: reward,
 * full-video, insert, scene and game-reward ads, plus four rotating banner kinds. onSceneTriggered
 * picks an ad by scene number and stores that number in HTMonitor.currentScene. The close
 * listeners read it 800 ms later to chain a follow-up ad, and the showRandom helpers reset it to 0
 * to end a chain. onTick advances the shared tick counter, sends the reward-timer handler messages
 * and shows timed insert ads. Many paths take reduced branches while AdConfigHolder.isReviewing()
 * is true.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.MobCustomController;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.ht.adsdk.HTSplashActivity;
import com.ht.adsdk.core.boot.HTLifecycle;
import com.ht.adsdk.core.boot.BaseAdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.manager.handler.HTHandler;
import com.ht.adsdk.ya.Ads;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ad.splash.AbstractSplashActivity;

import adstate.AdState;

import scene.AdScene;

import adapi.AdHooks;

import adlistener.AdEventListener;
import adlistener.RewardEventListener;
import adlistener.SceneEventListener;

import adcallback.BannerCallback;

import ad.view.AdCache;
import ad.view.AdContainerView;
import ad.view.BannerAdView;
import ad.view.ExpressBannerView;
import ad.view.InterstitialAdView;
import ad.view.NativeAdView;
import ad.view.NativeBannerView;
import ad.view.RewardAdView;
import ad.view.SceneAdView;
import ad.view.GameRewardView;
import ad.view.ViewCallback;

import stats.AdStatsReporter;

import util.AppLogger;
import adutil.LaunchCheck;

/**
 * Extends BaseAdManager, whose fields (rewardAd, insertAd, sceneAd, fullVideoAd, bannerAd,
 * nativeBanner1/2, adCache, appContext and others) are assigned in initAds; none of the show paths
 * should run before initAds has completed.
 */
public class AdController extends BaseAdManager implements AdHooks{

    /**
     * Delay before a chained follow-up ad is posted after a close, and the delay for the adType
     * message sent after a reward close.
     */
    public static final long postDelayMs = 800L;
    public ExpressBannerView expressBanner;
    public boolean adLoading = false;
    /**
     * Static, so it lasts for the whole process; once true, initGameSdk never calls
     * GameCenterSDK.init again.
     */
    public static boolean sdkInitialized = false;
    /**
     * NONE means no banner is currently tracked as showing; closeBanner always leaves currentSlot
     * at NONE.
     */
    public enum AdSlot {Banner, ExpressBanner, NativeBanner1, NativeBanner2, NONE}
    public enum AdFailure {InterstitialFailed, FullVideoFailed, RewardFailed}

    /**
     * Counts ad failures across all types; onAdFailed resets it only when it reaches 3.
     */
    public int failureCount = 0;

    /**
     * Filled in the order the banner views report onLoaded. A view that loads twice is appended
     * twice and gets a larger share of the rotation.
     */
    public List<AdSlot> loadedSlots = new ArrayList<>();
    /**
     * Position in loadedSlots of the banner shown last. showBannerTask keeps it below
     * loadedSlots.size(), which getCooldownMillis relies on when it indexes the list.
     */
    public int slotIndex = 0;
    /**
     * Sum in seconds of the interval of every banner load so far. onTick compares it with the time
     * since lastRewardTick to decide when reward cooling starts. For example, a Banner load with
     * interval 30 plus an ExpressBanner load with interval 20 gives 50.
     */
    public int slotCooldown = 0;
    /**
     * Banner that onAdReady last switched to, so the previous one can be closed before another
     * takes over.
     */
    public AdSlot currentSlot = AdSlot.NONE;

    /**
     * Consumed by the next getCooldownMillis call, which then returns 1 ms. Any banner onError
     * sets it back to true.
     */
    public boolean firstRequest = true; // 首次请求标志

    /**
     * Eager singleton; getInstance returns this same object, and onApplicationCreate passes it to
     * Ads.init.
     */
    public static final AdController INSTANCE = new AdController();

    // 奖励封冷防重复判断
    public int lastTriggerTick=0;      // 上次触发奖励计时器的 tick
    public int lastRewardTick=0;       // 上次进入或结束封冷的 tick
    public boolean rewardCoolingDown=false; // 是否处于封冷中

    public static AdController getInstance() {
        return INSTANCE;
    }

    @Override
    public void onApplicationCreate(Application app) {
        super.onApplicationCreate(app);
        // Must run before anything in the process creates a WebView, because Android rejects
        // setDataDirectorySuffix once WebView has been initialised. That is why it comes before
        // Ads.init.
        setWebViewSuffix();

        Ads.init(getInstance(), HTHandler.getInstance());
    }

    /**
     * Runs once per tick. It advances HTMonitor.tickCount, drives the reward-trigger and
     * reward-cooling timers, then shows a timed insert ad or triggers scene "0". Elapsed time is
     * tick difference times HTMonitor.TICK_MS, compared in milliseconds.
     */
    @Override
    public void onTick() {
        // Nothing advances while the monitor is stopped, so all tick differences below freeze too.
        if (!HTMonitor.isRunning()) {
            return;
        }
        HTMonitor.tickCount++;

        // The reward timer runs only between onForegroundChanged(true) and
        // onForegroundChanged(false).
        if (AdState.rewardTimerRunning) {
            // 当前计时器
            int curTick=HTMonitor.tickCount;
            // 奖励封冷时间不为0且已到封冷点
            if (AdConfigHolder.config.getRewardCooldown() != 0
                    && (curTick-lastRewardTick)*HTMonitor.TICK_MS >= slotCooldown*1000 && !rewardCoolingDown) {
                // Entering cooling: once slotCooldown seconds have passed since lastRewardTick,
                // triggering pauses and message 115 is sent. If TICK_MS were 100 and slotCooldown
                // 50, that happens 500 ticks after lastRewardTick. A zero getRewardCooldown()
                // disables cooling entirely.
                lastRewardTick=curTick;
                rewardCoolingDown=true;  // 进入封冷，暂停触发奖励
                HTHandler.getInstance().send(115, 0);
            } else {
                // 是否奖励封冷结束
                if (rewardCoolingDown && (HTMonitor.tickCount-lastRewardTick)*HTMonitor.TICK_MS >= AdConfigHolder.config.getRewardCooldown()*1000) {
                    // Cooling ends after getRewardCooldown() seconds. Resetting lastRewardTick
                    // here restarts the slotCooldown wait before the next cooling period.
                    rewardCoolingDown=false;
                    lastRewardTick=HTMonitor.tickCount;
                }
                // 触发奖励计时器
                if ((HTMonitor.tickCount-lastTriggerTick)*HTMonitor.TICK_MS>= getCooldownMillis() && !rewardCoolingDown) {
                    // getCooldownMillis is evaluated before the cooling check and has a side
                    // effect. The first pass through this branch consumes firstRequest and
                    // compares against 1 ms, even while cooling. Message 6 is sent at most once
                    // per cooldown, and lastTriggerTick restarts the wait.
                    lastTriggerTick = HTMonitor.tickCount;
                    HTHandler.getInstance().send(6, 0);
                }
            }
        }

        // Everything after this point (timed inserts and scene "0") is skipped while isReviewing()
        // is true; the reward timer above still runs.
        if (AdConfigHolder.isReviewing()) {
            return;
        }

        // A positive showingCount means an ad is on screen, so no timed insert or scene is started
        // on top of it.
        if (HTMonitor.showingCount.get() > 0) {
            return;
        }

        // The scene "0" entry in the scene config takes over the timed slot. Without the entry, or
        // with no scene config at all, the timed-insert path below runs instead.
        if (AdConfigHolder.config.getSceneConfig() == null || !AdConfigHolder.config.getSceneConfig().has("0")) {

            if (HTMonitor.isTimingInsertEnabled()) {
                // insertTickCount only counts ticks spent in this branch, so the modulo below
                // cycles independently of tickCount.
                HTMonitor.insertTickCount++;
                AppLogger.debug(BaseAdManager.TAG,"getRewardTimingInsert:" + AdConfigHolder.config.getRewardTimingInsert());
                //插屏广告
                if (AdConfigHolder.config.getRewardTimingInsert() > 0 && HTMonitor.insertTickCount > 0 && (HTMonitor.insertTickCount % AdConfigHolder.config.getRewardTimingInsert() == 0)) {
                    // Every getRewardTimingInsert()-th counted tick uses the reward insert config;
                    // all others use the timing insert config. With a value of 3, ticks 3, 6 and 9
                    // take this branch and 1, 2, 4 and 5 take the else. A value of 0 or below
                    // always takes the else, which also avoids a modulo by zero.
                    adCache.show(AdConfigHolder.config.getRewardInsertConfig());
                } else {
                    adCache.show(AdConfigHolder.config.getTimingInsertConfig());
                }
            }
        } else {
            // The scene is routed through Ads, so the configured scene handling decides what "0"
            // shows rather than this method.
            Ads.triggerScene("0");
        }
    }

    /**
     * The scene number is not consulted; the result depends only on whether isReviewing() is
     * false.
     */
    public boolean canShowScene(Integer scene) {
        return !AdConfigHolder.isReviewing();
    }

    /**
     * Creates every ad view with its listener, then registers the stats callback and initialises
     * the game SDK. initCustomRewardFlag must run before initGameSdk, because it can set
     * sdkInitialized and so skip GameCenterSDK.init. The listeners capture the activity-bound
     * views, so a later initAds call replaces them.
     */
    @Override
    public void initAds(final Activity activity) {
        super.initAds(activity);

        // Reward close chaining by currentScene: 9 leads to insert, 14 to scene, 15 to full video,
        // 18 and 23 to a random insert-or-scene, and 17 to the alternative random chain. Other
        // scenes may post an adType message instead.
        rewardAd = new RewardAdView(activity, AdConfigHolder.config.getRewardAdId(), new RewardEventListener() {
            @Override
            public void onError() {
                super.onError();
                if (!AdConfigHolder.isReviewing()) {
                    // Failures are ignored while isReviewing() is true; otherwise the shared
                    // fallback rotation in onAdFailed picks the next ad.
                    onAdFailed(AdFailure.RewardFailed);
                }
            }

            @Override
            public void onClose() {
                super.onClose();

                if (AdConfigHolder.isReviewing()) {
                    return;
                }

                // If another ad is still showing, no chain is started, and currentScene stays as
                // it is.
                if (HTMonitor.showingCount.get() > 0) {
                    return;
                }

                if(HTMonitor.currentScene == 9) {
                    // The follow-up is posted on the main looper after postDelayMs rather than
                    // shown inline from the close callback.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(this::showInsertAd, postDelayMs);
                } else if(HTMonitor.currentScene == 14) {
                    new Handler(Looper.getMainLooper())
                            .postDelayed(this::showSceneAd, postDelayMs);
                } else if(HTMonitor.currentScene == 15) {
                    new Handler(Looper.getMainLooper())
                            .postDelayed(this::showFullVideoAd, postDelayMs);
                } else if(HTMonitor.currentScene == 18) {
                    new Handler(Looper.getMainLooper())
                            .postDelayed(this::chainRandomAd, postDelayMs);
                } else if(HTMonitor.currentScene == 17) {
                    new Handler(Looper.getMainLooper())
                            .postDelayed(this::chainRandomAdAlt, postDelayMs);
                } else if(HTMonitor.currentScene == 23) {
                    new Handler(Looper.getMainLooper())
                            .postDelayed(this::chainRandomAdLater, postDelayMs);
                } else {
                    // The message runs when there is no scene config at all, or when a reward ad
                    // is already loaded, provided a non-zero adType is configured. The adType
                    // travels in the Bundle under "adType", and message 27 reaches the handler
                    // after postDelayMs.
                    if ((AdConfigHolder.config.getSceneConfig() == null || rewardAd.isReady()) && AdConfigHolder.config.getAdType() != 0) {
                        Message message = new Message();
                        Bundle b = new Bundle();
                        b.putInt("adType", AdConfigHolder.config.getAdType());
                        message.setData(b);
                        message.what = 27;
                        HTHandler.getInstance().postMessage(message, postDelayMs);
                    }
                }
            }

            private void showInsertAd() {
                insertAd.show();
            }

            private void showSceneAd() {
                sceneAd.show();
            }

            private void showFullVideoAd() {
                fullVideoAd.show();
            }

            private void chainRandomAd() {
                showRandomInsertOrScene();
            }

            private void chainRandomAdLater() {
                showRandomInsertOrScene();
            }

            private void chainRandomAdAlt() {
                showRandomInsertOrSceneAlt();
            }
        });

        // Full-video close chaining by currentScene: 2 and 20 lead to insert, 13 to scene, 16 to a
        // reward ad, and 18, 24 and 25 to a random insert-or-scene. Any other scene ends here.
        fullVideoAd = new InterstitialAdView(AdScene.AdType.FULL_VIDEO, activity, AdConfigHolder.config.getFullVideoAdId(),
                new AdEventListener() {
                    @Override
                    public void onClose() {
                        super.onClose();
                        if (AdConfigHolder.isReviewing()) {
                            return;
                        }

                        if (HTMonitor.showingCount.get() > 0) {
                            return;
                        }

                        if(HTMonitor.currentScene == 2) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(this::showInsertAd, postDelayMs);
                        } else if(HTMonitor.currentScene == 13) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(this::showSceneAd, postDelayMs);
                        } else if(HTMonitor.currentScene == 16) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(this::showRewardAd, postDelayMs);
                        } else if(HTMonitor.currentScene == 18 || HTMonitor.currentScene == 24 || HTMonitor.currentScene == 25) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(this::chainRandomAd, postDelayMs);
                        } else if(HTMonitor.currentScene == 20) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(this::showInsertAdAgain, postDelayMs);
                        }
                    }

                    private void showInsertAd() {
                        insertAd.show();
                    }

                    private void showSceneAd() {
                        sceneAd.show();
                    }

                    private void showRewardAd() {
                        rewardAd.show(false);
                    }

                    private void chainRandomAd() {
                        showRandomInsertOrScene();
                    }

                    private void showInsertAdAgain() {
                        insertAd.show();
                    }

                    @Override
                    public void onError() {
                        // A full-video failure falls back through onAdFailed, which normally shows
                        // an insert ad next.
                        if (!AdConfigHolder.isReviewing()) {
                            onAdFailed(AdFailure.FullVideoFailed);
                        }
                    }
                });
        // Insert close chaining: 19 and 20 lead to the scene ad, 17 to the alternative random
        // chain, and 26 and 27 to showRandomInterstitial. Scene 20 thus runs full video, then
        // insert, then scene, and stops there because the scene listener has no case for 20.
        insertAd = new InterstitialAdView(AdScene.AdType.INSERT, activity, AdConfigHolder.config.getInsertAdId(),
                new AdEventListener() {
                    @Override
                    public void onClose() {
                        super.onClose();
                        if (AdConfigHolder.isReviewing()) {
                            return;
                        }

                        if (HTMonitor.showingCount.get() > 0) {
                            return;
                        }

                        if(HTMonitor.currentScene == 19) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(this::showSceneAdAgain, postDelayMs);
                        } else if(HTMonitor.currentScene == 20) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(this::showSceneAd, postDelayMs);
                        } else if(HTMonitor.currentScene == 17) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(this::chainRandomAdAlt, postDelayMs);
                        } else if(HTMonitor.currentScene == 26 || HTMonitor.currentScene == 27) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(this::chainRandomSceneAd, postDelayMs);
                        }
                    }

                    private void showSceneAd() {
                        sceneAd.show();
                    }

                    private void showSceneAdAgain() {
                        sceneAd.show();
                    }

                    private void chainRandomAdAlt() {
                        showRandomInsertOrSceneAlt();
                    }

                    private void chainRandomSceneAd() {
                        showRandomInterstitial();
                    }

                    @Override
                    public void onError() {
                        if (!AdConfigHolder.isReviewing()) {
                            onAdFailed(AdFailure.InterstitialFailed);
                        }
                    }
                });

        // Scene close chaining: 21 leads to insert, and 23, 24, 25 and 27 lead to
        // showRandomInsert, which resets currentScene to 0 so the chain cannot loop.
        sceneAd = new SceneAdView(activity, AdConfigHolder.config.getSceneAdId(),
                new SceneEventListener() {
                    @Override
                    public void onClose() {
                        super.onClose();
                        if (AdConfigHolder.isReviewing()) {
                            return;
                        }

                        if (HTMonitor.showingCount.get() > 0) {
                            return;
                        }

                        if(HTMonitor.currentScene == 21) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(this::showInsertAd, postDelayMs);
                        } else if(HTMonitor.currentScene == 23 || HTMonitor.currentScene == 25 || HTMonitor.currentScene == 27 || HTMonitor.currentScene == 24) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(this::chainRandomInsertAd, postDelayMs);
                        }
                    }

                    private void chainRandomInsertAd() {
                        showRandomInsert();
                    }

                    private void showInsertAd() {
                        insertAd.show();
                    }

                    @Override
                    public void onShow() {
                        super.onShow();
                        // Only scene 22 schedules message 39, delayed by getSceneCloseDelay()
                        // seconds converted to ms; a delay of 1.5 gives 1500 ms. A null or
                        // non-positive delay sends nothing, and the null check must come first
                        // because the getter returns an object.
                        if (HTMonitor.currentScene == 22) {
                            if (AdConfigHolder.config.getSceneCloseDelay() != null && AdConfigHolder.config.getSceneCloseDelay() > 0.0) {
                                HTHandler.getInstance().send(
                                        39,
                                        (long) (AdConfigHolder.config.getSceneCloseDelay() * 1000.0));
                            }
                        }
                    }
                }

        );

        // The four banner listeners share one pattern. onError re-arms firstRequest. onLoaded adds
        // the slot to the rotation and its interval to slotCooldown. onAdReady closes whichever
        // other banner is current. onAdClose counts closes in AdState.
        bannerAd = new BannerAdView(activity, new BannerCallback() {
            @Override
            public void onError() {
                firstRequest = true;
            }

            @Override
            public void onLoaded() {
                loadedSlots.add(AdSlot.Banner);
                slotCooldown += AdConfigHolder.config.getBannerInterval();
            }

            @Override
            public void onAdReady() {
                if (currentSlot != AdSlot.Banner) {
                    // closeBanner resets currentSlot to NONE, so the assignment must come after
                    // it; in the other order the new slot would be cleared.
                    AdController.this.closeBanner();
                    currentSlot = AdSlot.Banner;
                }
            }

            @Override
            public void onAdClose() {
                AdState.bannerCloseCount++;
            }
        });

        expressBanner = new ExpressBannerView(activity, AdConfigHolder.config.getExpressBannerAdId(), new BannerCallback() {
            @Override
            public void onError() {
                firstRequest = true;
            }

            @Override
            public void onLoaded() {
                loadedSlots.add(AdSlot.ExpressBanner);
                slotCooldown += AdConfigHolder.config.getExpressBannerInterval();
            }

            @Override
            public void onAdReady() {
                if (currentSlot != AdSlot.ExpressBanner) {
                    AdController.this.closeBanner();
                    currentSlot = AdSlot.ExpressBanner;
                }
            }

            @Override
            public void onAdClose() {
                AdState.bannerCloseCount++;
            }
        });

        nativeBanner1 = new NativeBannerView(AdScene.AdType.NATIVE_BANNER, activity,
                AdConfigHolder.config.getNativeBanner1AdId(), new BannerCallback() {
            @Override
            public void onError() {
                firstRequest = true;
            }

            @Override
            public void onLoaded() {
                loadedSlots.add(AdSlot.NativeBanner1);
                slotCooldown += AdConfigHolder.config.getNativeBanner1Interval();
            }

            @Override
            public void onAdReady() {
                if (currentSlot != AdSlot.NativeBanner1) {
                    AdController.this.closeBanner();
                    currentSlot = AdSlot.NativeBanner1;
                }
            }

            @Override
            public void onAdClose() {
                AdState.bannerCloseCount++;
            }
        });

        nativeBanner2 = new NativeBannerView(AdScene.AdType.NATIVE_BANNER2, activity,
                AdConfigHolder.config.getNativeBanner2AdId(), new BannerCallback() {
            @Override
            public void onError() {
                firstRequest = true;
            }

            @Override
            public void onLoaded() {
                loadedSlots.add(AdSlot.NativeBanner2);
                slotCooldown += AdConfigHolder.config.getNativeBanner2Interval();
            }

            @Override
            public void onAdReady() {
                if (currentSlot != AdSlot.NativeBanner2) {
                    AdController.this.closeBanner();
                    currentSlot = AdSlot.NativeBanner2;
                }
            }

            @Override
            public void onAdClose() {
                AdState.bannerCloseCount++;
            }
        });

        // Both game-reward views use the same ad id and call Ads.showGameNewReward(2) on close.
        // Any Throwable from that call is logged and swallowed, so a close never propagates an
        // error.
        gameRewardAd = new GameRewardView(activity, AdConfigHolder.config.getGameRewardAdId(),
                new SceneEventListener() {
                    @Override
                    public void onShow() {
                        super.onShow();
                    }
                    @Override
                    public void onClose() {
                        super.onClose();
                        try {
                            Ads.showGameNewReward(2);
                        } catch (Throwable e) {
                            AppLogger.error(BaseAdManager.TAG,"showGameNewReward error");
                        }
                    }
                });

        gameRewardAltAd = new GameRewardView(activity, AdConfigHolder.config.getGameRewardAdId(),
                new SceneEventListener() {
                    @Override
                    public void onShow() {
                        super.onShow();
                    }
                    @Override
                    public void onClose() {
                        super.onClose();
                        try {
                            Ads.showGameNewReward(2);
                        } catch (Throwable e) {
                            AppLogger.error(BaseAdManager.TAG,"showGameNewReward error");
                        }
                    }
                });

        nativeAd = new NativeAdView(activity, AdConfigHolder.config.getExpressBannerAdId());

        containerView = new AdContainerView(activity);

        adCache = new AdCache();

        viewCallback = new ViewCallback();
        // The stats reporter keeps this ViewCallback; each initAds call registers a new one.
        AdStatsReporter.getInstance().register(viewCallback);

        initCustomRewardFlag();
        initGameSdk(activity);

        // The flag is computed on the calling thread; only the preload and the delayed message run
        // on the new thread.
        if (LaunchCheck.isEnabled()) {
            final boolean enabled = scheduleRewardTimerFlag();
            new Thread(() -> scheduleRewardTimer(enabled)).start();
        }
    }

    /**
     * Records the scene in HTMonitor.currentScene so the close listeners can chain. It then shows
     * or preloads ads for that scene and returns true. While isReviewing() is true, it shows the
     * random reviewing ad instead and returns false without recording the scene.
     */
    @Override
    public boolean onSceneTriggered(Integer scene) {
        if (AdConfigHolder.isReviewing()) {
            showReviewingRandomAd();
            return false;
        }

        HTMonitor.currentScene = scene;

        switch (scene) {
            case 1:
                fullVideoAd.show();
                break;
            case 2:
                fullVideoAd.show();
                insertAd.preload(false);
                break;
            case 4:
                insertAd.show();
                break;
            case 6:
            case 22:
                sceneAd.show();
                break;
            case 7:
                rewardAd.show(false);
                break;
            case 8:
                sceneAd.show();
                // Scenes 8, 10, 11 and 12 clear currentScene right away, so no close listener
                // chains after them. Instead message 30 or 31 is sent after 700 ms.
                HTMonitor.currentScene = 0;
                HTHandler.getInstance().send(30, 700);
                break;
            case 9:
                rewardAd.show(false);
                insertAd.preload(false);
                break;
            case 10:
                sceneAd.show();
                HTMonitor.currentScene = 0;
                HTHandler.getInstance().send(31, 700);
                break;
            case 11:
                insertAd.show();
                HTMonitor.currentScene = 0;
                HTHandler.getInstance().send(30, 700);
                break;
            case 12:
                insertAd.show();
                HTMonitor.currentScene = 0;
                HTHandler.getInstance().send(31, 700);
                break;
            case 13:
                fullVideoAd.show();
                sceneAd.preload(false);
                break;
            case 14:
                rewardAd.show(false);
                sceneAd.preload(false);
                break;
            case 15:
                rewardAd.show(false);
                fullVideoAd.preload(false);
                break;
            case 16:
                fullVideoAd.show();
                rewardAd.preload(false);
                break;
            case 17:
                // nextInt(100) yields 0 to 99, so a getRandomPercent() of 30 takes the first
                // branch for values 0 to 29, a 30% chance. A value of 0 never takes it, and 100 or
                // more always does.
                if(new Random().nextInt(100) < AdConfigHolder.config.getRandomPercent()){
                    rewardAd.show(false);
                    insertAd.preload(false);
                } else {
                    insertAd.show();
                }
                sceneAd.preload(false);
                break;
            case 18:
                if(new Random().nextInt(100) < AdConfigHolder.config.getRandomPercent()){
                    rewardAd.show(false);
                } else {
                    fullVideoAd.show();
                }
                insertAd.preload(false);
                sceneAd.preload(false);
                break;
            case 19:
                insertAd.show();
                sceneAd.preload(false);
                break;
            case 20:
                fullVideoAd.show();
                insertAd.preload(false);
                sceneAd.preload(false);
                break;
            case 21:
                sceneAd.show();
                insertAd.preload(false);
                break;
            case 23:
                if(new Random().nextInt(100) < AdConfigHolder.config.getRandomPercent()){
                    rewardAd.show(false);
                    sceneAd.preload(false);
                } else {
                    sceneAd.show();
                }
                insertAd.preload(false);
                break;
            case 24:
                if(new Random().nextInt(100) < AdConfigHolder.config.getRandomPercent()){
                    sceneAd.show();
                    fullVideoAd.preload(false);
                } else {
                    fullVideoAd.show();
                    sceneAd.preload(false);
                }
                insertAd.preload(false);
                break;
            case 25:
                if(new Random().nextInt(100) < AdConfigHolder.config.getRandomPercent()){
                    fullVideoAd.show();
                    sceneAd.preload(false);
                } else {
                    sceneAd.show();
                }
                insertAd.preload(false);
                break;
            case 26:
                if(new Random().nextInt(100) < AdConfigHolder.config.getRandomPercent()){
                    sceneAd.show();
                    insertAd.preload(false);
                    // The break inside the if ends the case, so the fallback show and preload
                    // below only run when the random draw fails; case 27 is structured the same
                    // way.
                    break;
                }
                insertAd.show();
                sceneAd.preload(false);
                break;
            case 27:
                if(new Random().nextInt(100) < AdConfigHolder.config.getRandomPercent()){
                    insertAd.show();
                    sceneAd.preload(false);
                    break;
                }
                sceneAd.show();
                insertAd.preload(false);
                break;
            // Unlisted scenes, including 3 and 5, show nothing but still return true with
            // currentScene set.
            default:
                break;
        }

        return true;
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        if (foreground) {
            if (!AdState.rewardTimerRunning) {
                HTHandler.getInstance().send(6, 0);

                lastTriggerTick = HTMonitor.tickCount;
                AdState.rewardTimerRunning = true;
            }
        } else {
            if (AdState.rewardTimerRunning) {
                HTHandler.getInstance().send(115, 0);
                AdState.rewardTimerRunning = false;
            }
        }
    }

    @Override
    public boolean onExit(Activity activity) {
        // The process is killed only when GameCenterSDK calls exitGame; returning true reports
        // that the exit is being handled here.
        GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
            @Override
            public void exitGame() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        return true;
    }

    @Override
    public void onActivityStop(Activity activity) {
        super.onActivityStop(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        super.onActivityCreated(activity);
    }

    @Override
    public HTLifecycle.LifecycleListener createLifecycleListener() {
        // Forwards each lifecycle event to the matching method on this controller; onInit is the
        // path by which initAds runs.
        return new HTLifecycle.LifecycleListener() {
            @Override
            public void onStop(Activity activity) {
                AdController.this.onActivityStop(activity);
            }

            @Override
            public void onCreate(Activity activity) {
                AdController.this.onActivityCreated(activity);
            }

            @Override
            public void onPause(Activity activity) {
                AdController.this.onActivityPaused(activity);
            }

            @Override
            public void onResume(Activity activity) {
                AdController.this.onActivityResumed(activity);
            }

            @Override
            public void onStart(Activity activity) {
                AdController.this.onActivityStarted(activity);

            }

            @Override
            public void onInit(Activity activity) {
                AdController.this.initAds(activity);
            }
        };
    }

    @Override
    public HTLifecycle.ActivityCallback createLifecycleCallback() {
        // Runs launchSplashIfNeeded for the activity passed in.
        return activity -> launchSplashIfNeeded(activity);
    }

    public void initMobAd(Context context, IInitListener initListener) {
        // Initialises MobAdManager with the application context and the configured app id, debug
        // turned off and a custom controller whose alist() returns false. The caller's listener
        // receives the result.
        MobAdManager.getInstance().init(
                context.getApplicationContext(),
                AdConfigHolder.config.getMobAppId(),
                new InitParams.Builder().setDebug(false).setMobCustomController(new MobCustomController() {
                    @Override
                    public boolean alist() {
                        return false;
                    }
                }).build(),
                initListener
        );
    }

    /**
     * Rotates the banner shown: it advances slotIndex first and then shows that slot, wrapping to
     * 0 after the last entry. With slots [Banner, ExpressBanner] and slotIndex 0, the first call
     * shows ExpressBanner and the next shows Banner. While isReviewing() is true, only bannerAd is
     * refreshed and the rotation is untouched.
     */
    public void showBannerTask() {
        if (!AdState.canShowBanner()) {
            return;
        }

        if (AdConfigHolder.isReviewing()) {
            AppLogger.debug(BaseAdManager.TAG,"showBannerTask");

            bannerAd.refreshBanner();
            return;
        }

        // No banner has loaded yet, so there is nothing to rotate and slotIndex stays as it is.
        if (loadedSlots.size() == 0) {
            return;
        }

        if (slotIndex + 1 >= loadedSlots.size()) {
            slotIndex = 0;
        } else {
            slotIndex += 1;
        }

        AdSlot adSlot = loadedSlots.get(slotIndex);
        switch (adSlot) {
            case Banner:
                bannerAd.refreshBanner();
                break;
            case ExpressBanner:
                expressBanner.show(true);
                break;
            case NativeBanner1:
                nativeBanner1.show();
                break;
            case NativeBanner2:
                nativeBanner2.show();
                break;
        }
    }

    /**
     * Closes only the banner tracked as current; with NONE no view is touched. currentSlot is
     * always left at NONE.
     */
    public void closeBanner() {
        switch (currentSlot) {
            case Banner:
                bannerAd.close();
                break;
            case ExpressBanner:
                expressBanner.close();
                break;
            case NativeBanner1:
                nativeBanner1.close();
                break;
            case NativeBanner2:
                nativeBanner2.close();
                break;
        }
        currentSlot = AdSlot.NONE;
    }

    /**
     * The scene comes from Ads.getCurrScene() rather than HTMonitor.currentScene. Only scenes "4",
     * "6", "9", "13" and "15" show anything: scene, insert or full video, each with a one-in-three
     * chance. currentScene is reset to 0 so no close listener chains afterwards.
     */
    public void showReviewingRandomAd() {
        AppLogger.debug(BaseAdManager.TAG,"showReviewingRandomAd");

        // Skips entirely, without resetting currentScene, while another ad is showing.
        if (HTMonitor.showingCount.get() > 0) {
            return;
        }

        String scene = Ads.getCurrScene();
        if (TextUtils.isEmpty(scene)) return;

        switch (scene) {
            case "4":
            case "6":
            case "9":
            case "13":
            case "15": {
                int random = new Random().nextInt(3);
                if (random == 0) {
                    sceneAd.show();
                }  else if (random == 1) {
                    insertAd.show();
                } else {
                    fullVideoAd.show();
                }
                HTMonitor.currentScene = 0;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the wait in ms between reward-trigger messages. The first call after firstRequest is
     * set returns 1 and clears the flag. Later calls use the interval of the banner at slotIndex,
     * for example NativeBanner1 with 20 seconds giving 20000. While isReviewing() is true, the
     * Banner interval is used.
     */
    public final int getCooldownMillis() {
        // 如果是首次请求，则1毫秒后show
        if (firstRequest) {
            firstRequest = false; // 第一次处理后标记为非首次请求
            return 1; // 1毫秒后show
        }

        int cooldownTimeSeconds = 30; // 默认广告冷却时间为30秒

        if (AdConfigHolder.isReviewing()) {
            // 审核中使用Banner冷却时间
            cooldownTimeSeconds = AdConfigHolder.config.getBannerInterval();
        } else if (loadedSlots.size() > 0) {
            // 非首次请求，根据当前广告位设置冷却时间
            switch (loadedSlots.get(slotIndex)) {
                case Banner:
                    cooldownTimeSeconds = AdConfigHolder.config.getBannerInterval(); // Banner广告冷却时间
                    break;
                case ExpressBanner:
                    cooldownTimeSeconds = AdConfigHolder.config.getExpressBannerInterval(); // ExpressBanner广告冷却时间
                    break;
                case NativeBanner1:
                    cooldownTimeSeconds = AdConfigHolder.config.getNativeBanner1Interval(); // NativeBanner1广告冷却时间
                    break;
                case NativeBanner2:
                    cooldownTimeSeconds = AdConfigHolder.config.getNativeBanner2Interval(); // NativeBanner2广告冷却时间
                    break;
            }
        }

        // 如果获取的冷却时间为 0，使用默认的 30 秒
        if (cooldownTimeSeconds == 0) {
            cooldownTimeSeconds = 30;
        }
        // 转换为毫秒
        return cooldownTimeSeconds * 1000;
    }

    /**
     * Launches the splash screen for any activity that is not already a splash activity. It does
     * nothing while isReviewing() is true or when no config is loaded. Checking the activity type
     * keeps the splash from launching itself again.
     */
    private void launchSplashIfNeeded(Activity activity) {
        if (!(activity instanceof AbstractSplashActivity) &&!AdConfigHolder.isReviewing()) {
            if(AdConfigHolder.config != null) {
                HTSplashActivity.launch(appContext);
            }
        }
    }

    /**
     * Runs on the worker thread started in initAds. It preloads a reward ad and, if
     * getStartupTimerFlag() is non-zero, sends message 19 after getStartupTimerDelay() seconds; a
     * delay of 5 gives 5000 ms.
     */
    private void scheduleRewardTimer(boolean enabled) {
        if (enabled) {
            rewardAd.preload(false);
            if (AdConfigHolder.config.getStartupTimerFlag() != 0) {
                HTHandler.getInstance().send(19, AdConfigHolder.config.getStartupTimerDelay() * 1000);
            }
        }
    }

    public ExpressBannerView getExpressBanner() {
        return expressBanner;
    }

    /**
     * Marking the SDK as initialised here makes initGameSdk skip GameCenterSDK.init. This happens
     * only when skipGameLogin is set and isReviewing() is false.
     */
    public final void initCustomRewardFlag() {
        if (!AdConfigHolder.isReviewing() && AdConfigHolder.skipGameLogin) {
            sdkInitialized = true;
        }
    }

    /**
     * Calls GameCenterSDK.init with the configured secret at most once per process, guarded by the
     * static sdkInitialized.
     */
    public final void initGameSdk(Activity activity) {
        if (!sdkInitialized) {
            AppLogger.debug(BaseAdManager.TAG,"oppoSDKLogin");

            GameCenterSDK.init(AdConfigHolder.config.getGameAppSecret(), activity);
            sdkInitialized = true;
        }
    }

    /**
     * Application.getProcessName() needs API 28, so older devices keep WebView's default data
     * directory.
     */
    public final void setWebViewSuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * Fallback after a failure. Every third failure in total shows the scene ad and resets the
     * count; otherwise reward leads to full video, full video to insert, and insert to reward.
     * Starting from 0, a reward failure shows full video, and if that fails an insert is shown. If
     * the insert also fails, that third failure shows the scene ad.
     */
    public final void onAdFailed(AdFailure failure) {
        failureCount++;
        if (failureCount == 3) {
            failureCount = 0;
            sceneAd.show();
            return;
        }

        switch (failure) {
            case RewardFailed:
                fullVideoAd.show();
                break;
            case FullVideoFailed:
                insertAd.show();
                break;
            case InterstitialFailed:
                rewardAd.show(false);
                break;
        }
    }


    /**
     * Shows an insert with getChainPercent() percent probability. It always resets currentScene to
     * 0, so this close is the last link of the chain.
     */
    public final void showRandomInsert() {
        if (new Random().nextInt(100) < AdConfigHolder.config.getChainPercent()) {
            insertAd.show();
        }
        HTMonitor.currentScene = 0;
    }

    /**
     * Two draws: getChainPercent() decides whether anything shows, then getInsertPercent() splits
     * between insert and scene. With 50 and 40, an insert shows 20% of the time and a scene ad
     * 30%. currentScene is reset to 0 in every case.
     */
    public final void showRandomInsertOrScene() {
        if (new Random().nextInt(100) < AdConfigHolder.config.getChainPercent()) {
            int random = new Random().nextInt(100);
            if (random < AdConfigHolder.config.getInsertPercent()) {
                insertAd.show();
            } else {
                sceneAd.show();
            }
        }
        HTMonitor.currentScene = 0;
    }
    /**
     * Same draws and outcome as showRandomInsertOrScene; scene 17 reaches this one, while 18 and
     * 23 reach the other.
     */
    public final void showRandomInsertOrSceneAlt(){
        if (new Random().nextInt(100) < AdConfigHolder.config.getChainPercent()) {
            int random = new Random().nextInt(100);
            if (random < AdConfigHolder.config.getInsertPercent()) {
                insertAd.show();
            } else {
                sceneAd.show();
            }
        }
        HTMonitor.currentScene = 0;
    }
    /**
     * Despite its name, it can only show the scene ad, with getChainPercent() percent probability,
     * and it always resets currentScene to 0.
     */
    public final void showRandomInterstitial() {
        if (new Random().nextInt(100) < AdConfigHolder.config.getChainPercent()) {
            sceneAd.show();
        }
        HTMonitor.currentScene = 0;
    }
}
