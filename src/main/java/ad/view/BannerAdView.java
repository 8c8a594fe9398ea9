/*
 * Shows one banner ad in a container laid over the activity's window. The constructor runs init
 * and initAd, which, when a banner position id is set and banners are enabled, inflates the
 * container and places it from config gravity and margin. initAd then inserts the container into
 * the decor view, creates the shared listener and the first BannerAd, and calls callback.onLoaded.
 * loadAd and refreshBanner rebuild the BannerAd when close has discarded it, then request a load.
 * onAdReady makes the container visible, while a click, a close or a failure calls close to hide
 * and destroy the ad. Most entry points return early when enabled is false, since container and
 * adListener are then never set.
 */
package ad.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.BannerPosition;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.manager.handler.HTHandler;

import ad.splash.R;

import app.ads.AdController;

import errorlog.AdErrorLogger;

import events.AdEventReporter;

import scene.AdScene;

import controller.BannerAdController;

import ecpm.EcpmInfo;

import stats.AdStatsReporter;

import adcallback.BannerCallback;

import util.AppLogger;

import util.DensityUtil;

public class BannerAdView implements BannerAdController {

    public static final String TAG = "HT_AD_" + BannerAdView.class.getSimpleName();
    public final int type = 1;
    public Activity activity;
    public BannerCallback callback;
    /**
     * Set only by initAd; it stays false when no banner position id is set or banners are
     * disabled.
     */
    public boolean enabled;
    public BannerAd bannerAd;
    public FrameLayout container;
    public IBannerAdListener adListener;
    /**
     * Set by onAdReady and cleared by close; refreshBanner loads again only while it is false.
     */
    public boolean adShowing;
    /**
     * Platform string from the show report; it stays null until onAdShow's report calls back.
     */
    public String sourceCode;

    public int retryCount = 0;

    public BannerAdView(Activity activity, BannerCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // init runs during construction, so callback.onLoaded can run before the constructor
        // returns.
        init();
    }

    public final ViewGroup getRootView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    @Override
    public void reportEvent() {
        AdEventReporter.getInstance().reportAdEvent(activity, AdScene.AdType.BANNER, sourceCode);
    }

    @Override
    public void loadAd() {
        if (!enabled) {
            return;
        }

        AppLogger.log(TAG,"loadBannerAd");

        // close nulls bannerAd, so the next load builds a fresh one with the same listener and
        // keeps the container hidden until onAdReady.
        if (null == bannerAd) {
            container.removeAllViews();
            bannerAd = new BannerAd(activity, AdConfigHolder.INSTANCE.getBannerPosId());
            bannerAd.setAdListener(adListener);
            View adView = bannerAd.getAdView();
            container.addView(adView);
            container.setVisibility(View.GONE);
        }
        bannerAd.loadAd();

    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void refreshBanner() {
        if (!enabled) {
            return;
        }
        AppLogger.log(TAG, "refreshBanner" + adShowing);
        if (!adShowing) {
            loadAd();
        }
    }

    @Override
    public void closeBanner() {
        if (!enabled) {
            return;
        }
        close();
    }

    /**
     * Safe to call repeatedly: the ad is destroyed and nulled only once, and hiding and resetting
     * adShowing are idempotent.
     */
    public final void close() {
        AppLogger.log(TAG, "close");
        container.setVisibility(View.GONE);
        if (bannerAd != null) {
            container.removeAllViews();
            bannerAd.destroyAd();
            bannerAd = null;
        }

        adShowing = false;
    }

    public final void initAd() {
        AppLogger.log(TAG, "initAdLoader");
        if (TextUtils.isEmpty(AdConfigHolder.INSTANCE.getBannerPosId())
                || !AdConfigHolder.INSTANCE.isBannerEnabled()) {
            enabled = false;
        } else {
            container = (FrameLayout) LayoutInflater.from(activity).inflate(R.Layout.com_ht_adsdk_layout_banner,
                    null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            int gravity;
            Integer bannerMargin = AdConfigHolder.INSTANCE.getBannerMargin();
            String bannerPos = AdConfigHolder.INSTANCE.getBannerHorizontalPosition();

            // Half the configured margin is converted from dp to px. For example, LEFT with margin
            // 20 gives leftMargin = dp2px(10) and start gravity.
            if (bannerPos.equals(BannerPosition.Horizontal.LEFT.name())) {
                gravity = Gravity.START;
                if (bannerMargin > 0) {
                    layoutParams.leftMargin = DensityUtil.dp2px(activity,bannerMargin / 2f);
                }
            } else if (bannerPos.equals(BannerPosition.Horizontal.RIGHT.name())) {
                gravity = Gravity.END;
                if (bannerMargin > 0) {
                    layoutParams.rightMargin = DensityUtil.dp2px(activity,bannerMargin / 2f);
                }
            } else {
                // For a centered banner, a positive margin shifts it through leftMargin, and zero
                // or a negative margin goes to rightMargin as half its absolute value. For
                // example, -20 gives rightMargin = dp2px(10).
                gravity = Gravity.CENTER_HORIZONTAL;
                if (bannerMargin > 0) {
                    layoutParams.leftMargin = DensityUtil.dp2px(activity,bannerMargin / 2f);
                } else {
                    layoutParams.rightMargin = DensityUtil.dp2px(activity,Math.abs(bannerMargin.floatValue()) / 2f);
                }
            }
            // Any vertical value other than TOP places the banner at the bottom.
            int verticalGravity = AdConfigHolder.INSTANCE.getBannerVerticalPosition().equals(BannerPosition.Vertical.TOP.name()) ? Gravity.TOP : Gravity.BOTTOM;

            // Combines both axes, for example END | BOTTOM for a right, bottom banner.
            gravity |= verticalGravity;
            layoutParams.gravity = gravity;

            ViewGroup rootView = getRootView(activity);
            // The configured index sets where the container sits among the decor view's children,
            // and so its drawing order.
            rootView.addView(container, AdController.getInstance().getViewConfig().getBannerIndex(),layoutParams);

            adListener = new IBannerAdListener() {
                @Override
                public void onAdClick() {
                    AppLogger.log(TAG, "banner click");
                    AdStatsReporter.getInstance().reportClick(activity, AdScene.AdType.BANNER, AdConfigHolder.INSTANCE.getBannerPosId(), null);
                    close();
                }

                @Override
                public void onAdClose() {
                    callback.onAdClose();
                    AppLogger.log(TAG, "banner onAdClose");
                    // Counts closes by the user; close then discards the ad, so a later load
                    // builds a new one.
                    retryCount++;
                    close();
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    AppLogger.log(TAG, "onAdLoadFailed, code=" + code + ", msg=" + msg);
                    AdErrorLogger.logError(activity, code, "banner");
                    callback.onError();
                    close();
                    AdStatsReporter.getInstance().reportError(activity, "BANNER", "LoadFailed" + " code=" + code + ", msg=" + msg);
                }

                @Override
                public void onAdFailed(String msg) {
                }

                @Override
                public void onAdReady() {
                    callback.onAdReady();
                    AppLogger.log(TAG, "banner load success.");
                    container.setVisibility(View.VISIBLE);
                    if (bannerAd.getAdView() != null) {
                        AppLogger.log(TAG, "AAAAAAAAAA");
                    }
                    adShowing = true;
                }

                @Override
                public void onAdShow() {
                    AppLogger.log(TAG, "banner show");
                    if (bannerAd != null) {
                        // The ad's eCPM goes with the show report, and the report calls back with
                        // the platform string, which reportSource handles.
                        AdStatsReporter.getInstance().reportShowWithEcpm(activity, AdScene.AdType.BANNER, AdConfigHolder.INSTANCE.getBannerPosId(),
                                new EcpmInfo(Double.valueOf(bannerAd.getECPM()), 0.0, "", ""), platform -> reportSource(platform));
                    }
                }

                private void reportSource(String platform) {
                    sourceCode = platform;
                    // A null platform or "0" only stores sourceCode. Any other value records the
                    // time and sends handler message 44, delayed by the special delay for "3" and
                    // the default delay otherwise.
                    if (sourceCode != null && !sourceCode.equals("0")) {
                        HTMonitor.platformReportTime = System.currentTimeMillis();
                        HTHandler.getInstance().send(44,  sourceCode.equals("3") ? AdConfigHolder.SPECIAL_PLATFORM_DELAY : AdConfigHolder.DEFAULT_PLATFORM_DELAY);
                    }
                }
            };

            bannerAd = new BannerAd(activity, AdConfigHolder.INSTANCE.getBannerPosId());
            bannerAd.setAdListener(adListener);
            View adView = bannerAd.getAdView();
            container.addView(adView);
            // Stays hidden until onAdReady, so no empty frame shows before an ad loads.
            container.setVisibility(View.GONE);

            enabled = true;
            callback.onLoaded();
        }

    }

    @Override
    public void destroy() {
        // Drops the activity before the enabled check, so this happens even for a disabled banner.
        activity = null;
        if (!enabled) {
            return;
        }
        if (null != bannerAd) {
            bannerAd.destroyAd();
        }
    }

    @Override
    public boolean init() {
        initAd();
        // Returns whether initAd enabled the banner, so callers know whether the other calls will
        // act.
        return enabled;
    }
}
