/*
 * Stand-in for the OPPO mobile ads SDK, which no registry serves: a plain replacement written from
 * this project's calls, not the real SDK.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/** A full-screen ad over the activity: loadAd makes it ready on the main looper, showAd shows it. */
public class InterstitialAd {

    private final Activity activity;
    private final String posId;
    private final String name;
    private final int color;
    private IInterstitialAdListener listener;
    private View view;

    public InterstitialAd(Activity activity, String posId) {
        this(activity, posId, "Interstitial ad", 0xFF6A1B9A);
    }

    InterstitialAd(Activity activity, String posId, String name, int color) {
        this.activity = activity;
        this.posId = posId;
        this.name = name;
        this.color = color;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdViews.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(-1, AdViews.EMPTY_ID);
            } else {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        destroyAd();
        view = AdViews.create(activity, name, color, v -> listener.onAdClick(), "X", v -> {
            destroyAd();
            listener.onAdClose();
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }

    /** Takes the ad off the screen. */
    public void destroyAd() {
        AdViews.remove(view);
        view = null;
    }
}
