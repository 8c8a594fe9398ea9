/*
 * Stand-in for the OPPO mobile ads SDK, which no registry serves: a plain replacement written from
 * this project's calls, not the real SDK.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/** A banner view for the caller to place; loadAd makes it ready and shown, on the main looper. */
public class BannerAd {

    private final String posId;
    private final View adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this(activity, posId, "Banner ad", 0xFF2E7D32);
    }

    BannerAd(Activity activity, String posId, String name, int color) {
        this.posId = posId;
        adView = AdViews.create(activity, name, color, v -> listener.onAdClick(), "X", v -> listener.onAdClose());
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        IBannerAdListener target = listener;
        AdViews.post(() -> {
            if (listener != target) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(-1, AdViews.EMPTY_ID);
            } else {
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    /** This stand-in takes part in no auction, so it knows no price. */
    public int getECPM() {
        return 0;
    }

    /** A destroyed banner answers no more. */
    public void destroyAd() {
        listener = null;
    }
}
