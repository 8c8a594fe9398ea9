/*
 * Drives one native template banner inside a hidden container pinned bottom-centre on the
 * activity's decor view. show creates the SDK ad once and loads it. onAdReady makes the container
 * visible and sets adShowing, which blocks further loads until close. close hides and empties the
 * container and destroys the ad. Both the SDK close and a failed load go through close, so the
 * next show starts with a new ad.
 */
package ad.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

import adcallback.BannerCallback;

import errorlog.AdErrorLogger;

import scene.AdScene;

import stats.AdStatsReporter;

import util.AppLogger;

/**
 * Native template banner in a container at the bottom of the decor view. An empty position id means
 * it never loads.
 */
public class NativeBannerView implements IBannerAdListener {

    public static final String TAG = "HT_AD_" + NativeBannerView.class.getSimpleName();
    public AdScene.AdType type;
    public Activity activity;
    public String posId;
    public BannerCallback callback;
    public FrameLayout container;
    public NativeTempletAd ad;
    /**
     * True from onAdReady until close; while it is set, show does nothing.
     */
    public boolean adShowing;

    public NativeBannerView(AdScene.AdType type, Activity activity, String posId, BannerCallback callback) {
        this.type = type;
        this.activity = activity;
        this.posId = posId;
        this.callback = callback;
        if (!TextUtils.isEmpty(posId)) {
            container = new FrameLayout(activity);
            // Kept GONE until an ad is ready, so the empty container takes no layout space.
            container.setVisibility(View.GONE);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(container, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            // Fires as soon as the container is attached, before any ad has been loaded.
            callback.onLoaded();
        }
    }

    /**
     * Loads the banner unless one is on screen; it shows once ready.
     */
    public void show() {
        if (container == null || adShowing) {
            return;
        }
        AppLogger.log(TAG, "load " + type);
        // The ad and its view are made once and then reused; close sets ad to null to force a
        // rebuild on the next show.
        if (ad == null) {
            ad = new NativeTempletAd(activity, posId);
            ad.setAdListener(this);
            container.addView(ad.getAdView());
        }
        ad.loadAd();
    }

    public void close() {
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
        container.removeAllViews();
        if (ad != null) {
            ad.destroyAd();
            ad = null;
        }
        adShowing = false;
    }

    @Override
    public void onAdReady() {
        container.setVisibility(View.VISIBLE);
        adShowing = true;
        callback.onAdReady();
    }

    @Override
    public void onAdShow() {
        AdStatsReporter.getInstance().reportShow(activity, type, posId, null);
    }

    @Override
    public void onAdClick() {
        AdStatsReporter.getInstance().reportClick(activity, type, posId, null);
    }

    @Override
    public void onAdClose() {
        callback.onAdClose();
        // Runs after the callback, so the callback still sees the banner as showing.
        close();
    }

    @Override
    public void onAdFailed(int code, String msg) {
        AppLogger.log(TAG, type + " onAdFailed, code=" + code + ", msg=" + msg);
        AdErrorLogger.logError(activity, code, type.name());
        callback.onError();
        close();
    }

    @Override
    public void onAdFailed(String msg) {
    }
}
