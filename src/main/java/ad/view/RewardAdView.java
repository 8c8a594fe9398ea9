/*
 * Full-screen view fixed to the REWARD_VIDEO type, which makes the base build a RewardVideoAd.
 */
package ad.view;

import android.app.Activity;

import adlistener.AdEventListener;

import scene.AdScene;

public class RewardAdView extends InterstitialAdView {

    public RewardAdView(Activity activity, String posId, AdEventListener listener) {
        super(AdScene.AdType.REWARD_VIDEO, activity, posId, listener);
    }

    /**
     * reload drops a ready ad, so a fresh one is loaded and shown.
     */
    public void show(boolean reload) {
        if (reload) {
            // With ready cleared, the base show takes the preload(true) branch.
            ready = false;
        }
        show();
    }
}
