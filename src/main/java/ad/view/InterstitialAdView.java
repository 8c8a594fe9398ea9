/*
 * Wraps one ads-SDK full-screen ad and turns its callbacks into a small ready and show cycle.
 * preload starts a load. onAdReady sets ready and, if that load was asked to show, calls show,
 * which clears ready and displays the ad. onAdShow and onAdClose move the showing flag and tell
 * the listener, which keeps the shared showing count. Shows and clicks go to AdStatsReporter, and
 * failures go to AdErrorLogger and the listener.
 */
package ad.view;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import adlistener.AdEventListener;

import errorlog.AdErrorLogger;

import scene.AdScene;

import stats.AdStatsReporter;

import util.AppLogger;

/**
 * Full-screen ad of one type. show() shows a ready ad, or loads one and shows it once ready. An
 * empty position id means it never loads.
 */
public class InterstitialAdView implements IInterstitialAdListener {

    public static final String TAG = "HT_AD_" + InterstitialAdView.class.getSimpleName();
    public AdScene.AdType type;
    public Activity activity;
    public String posId;
    public AdEventListener listener;
    public InterstitialAd ad;
    public boolean ready;
    /**
     * Set by every preload call and cleared by onAdReady before it shows, so a later ready never
     * shows the ad by itself.
     */
    public boolean showWhenReady;
    public boolean showing;

    public InterstitialAdView(AdScene.AdType type, Activity activity, String posId, AdEventListener listener) {
        this.type = type;
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        if (!TextUtils.isEmpty(posId)) {
            // The REWARD_VIDEO type builds a RewardVideoAd and every other type a plain
            // InterstitialAd; both report to this object.
            ad = type == AdScene.AdType.REWARD_VIDEO ? new RewardVideoAd(activity, posId) : new InterstitialAd(activity, posId);
            ad.setAdListener(this);
        }
    }

    public void show() {
        if (ready) {
            // Cleared before showAd, so a second show call starts a new load instead of showing
            // the same ad twice.
            ready = false;
            ad.showAd();
        } else {
            preload(true);
        }
    }

    public void preload(boolean showWhenReady) {
        if (ad == null) {
            return;
        }
        AppLogger.log(TAG, "load " + type);
        this.showWhenReady = showWhenReady;
        ad.loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void onAdReady() {
        ready = true;
        if (showWhenReady) {
            showWhenReady = false;
            show();
        }
    }

    @Override
    public void onAdShow() {
        showing = true;
        listener.onShow();
        AdStatsReporter.getInstance().reportShow(activity, type, posId, null);
    }

    @Override
    public void onAdClick() {
        AdStatsReporter.getInstance().reportClick(activity, type, posId, null);
    }

    @Override
    public void onAdClose() {
        showing = false;
        listener.onClose();
    }

    @Override
    public void onAdFailed(int code, String msg) {
        AppLogger.log(TAG, type + " onAdFailed, code=" + code + ", msg=" + msg);
        AdErrorLogger.logError(activity, code, type.name());
        listener.onError();
    }
}
