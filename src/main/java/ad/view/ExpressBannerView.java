/*
 * Native template banner typed BANNER, with a show that can first drop the banner already on
 * screen.
 */
package ad.view;

import android.app.Activity;

import adcallback.BannerCallback;

import scene.AdScene;

public class ExpressBannerView extends NativeBannerView {

    public ExpressBannerView(Activity activity, String posId, BannerCallback callback) {
        super(AdScene.AdType.BANNER, activity, posId, callback);
    }

    /**
     * reload drops the banner on screen, so a fresh one is loaded and shown.
     */
    public void show(boolean reload) {
        if (reload) {
            // close clears adShowing and destroys the ad, so the following show builds a new ad
            // instead of returning early.
            close();
        }
        show();
    }
}
