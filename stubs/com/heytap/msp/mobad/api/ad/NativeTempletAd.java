/*
 * Stand-in for the OPPO mobile ads SDK, which no registry serves: a plain replacement written from
 * this project's calls, not the real SDK.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

/** A native template banner: a banner view for the caller to place. */
public class NativeTempletAd extends BannerAd {

    public NativeTempletAd(Activity activity, String posId) {
        super(activity, posId, "Native ad", 0xFF00695C);
    }
}
