/*
 * Stand-in for the OPPO mobile ads SDK, which no registry serves: a plain replacement written from
 * this project's calls, not the real SDK.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

/** A full-screen reward video. */
public class RewardVideoAd extends InterstitialAd {

    public RewardVideoAd(Activity activity, String posId) {
        super(activity, posId, "Reward video", 0xFFE65100);
    }
}
