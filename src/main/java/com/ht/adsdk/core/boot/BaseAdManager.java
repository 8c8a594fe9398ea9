/*
 * Base of the ad controller. onApplicationCreate loads the asset settings, asks the subclass to
 * init the ads SDK and registers an HTLifecycle built from the subclass's listener and callback.
 * initAds later starts the HTMonitor ticker, which calls onTick. Subclasses fill the view fields,
 * which HTHandler, AdCache and the tests then read. A count of started activities turns starts and
 * stops into onForegroundChanged, while resume and pause go to the native ad holder.
 */
package com.ht.adsdk.core.boot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;

import ad.view.AdCache;
import ad.view.AdContainerView;
import ad.view.BannerAdView;
import ad.view.GameRewardView;
import ad.view.InterstitialAdView;
import ad.view.NativeAdView;
import ad.view.NativeBannerView;
import ad.view.RewardAdView;
import ad.view.SceneAdView;
import ad.view.ViewCallback;

import util.AppLogger;

/**
 * Holds the ad views and follows the app: loads the settings, inits the ads SDK, starts the ticker
 * and tells foreground from background.
 */
public abstract class BaseAdManager {

    public static final String TAG = "HT_AD_" + BaseAdManager.class.getSimpleName();

    public Context appContext;
    public RewardAdView rewardAd;
    public InterstitialAdView fullVideoAd;
    public InterstitialAdView insertAd;
    public SceneAdView sceneAd;
    public BannerAdView bannerAd;
    public NativeBannerView nativeBanner1;
    public NativeBannerView nativeBanner2;
    public GameRewardView gameRewardAd;
    public GameRewardView gameRewardAltAd;
    public NativeAdView nativeAd;
    public AdContainerView containerView;
    public AdCache adCache;
    public ViewCallback viewCallback;

    /**
     * Activities started but not yet stopped; 0 means the app is in the background.
     */
    public int startedActivities;

    public void onApplicationCreate(Application app) {
        appContext = app;
        // Runs before initMobAd, whose init log in the tests carries the appId from these
        // settings; a failed load leaves config null.
        AdConfigHolder.load(app);
        initMobAd(app, new IInitListener() {
            @Override
            public void onSuccess() {
                AppLogger.log(TAG, "mob ad init success");
            }

            @Override
            public void onFailed(String reason) {
                AppLogger.error(TAG, "mob ad init failed: " + reason);
            }
        });
        app.registerActivityLifecycleCallbacks(new HTLifecycle(createLifecycleListener(), createLifecycleCallback()));
    }

    public void initAds(Activity activity) {
        // Meant to run once, since each call starts another tick chain that keeps reposting
        // itself.
        HTMonitor.start(this);
    }

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityStarted(Activity activity) {
        // Post-increment, so only the step from 0 to 1, the first started activity, reports
        // foreground.
        if (startedActivities++ == 0) {
            onForegroundChanged(true);
        }
    }

    public void onActivityStop(Activity activity) {
        // Pre-decrement, so the step from 1 to 0, the last started activity stopping, reports
        // background.
        if (--startedActivities == 0) {
            onForegroundChanged(false);
        }
    }

    public void onActivityResumed(Activity activity) {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    public void onActivityPaused(Activity activity) {
        if (nativeAd != null) {
            nativeAd.pause();
        }
    }

    public AdConfig getViewConfig() {
        return AdConfigHolder.config;
    }

    public boolean scheduleRewardTimerFlag() {
        // An empty or absent reward id gives false; loaded settings are required, because config
        // is read here without a null check.
        return !TextUtils.isEmpty(AdConfigHolder.config.getRewardAdId());
    }

    public abstract void onTick();

    public abstract void onForegroundChanged(boolean foreground);

    public abstract void initMobAd(Context context, IInitListener initListener);

    public abstract HTLifecycle.LifecycleListener createLifecycleListener();

    public abstract HTLifecycle.ActivityCallback createLifecycleCallback();
}
