/*
 * Picks one of the controller's full-screen ad views by numeric code, then shows it if it is ready
 * or else starts a load that will not show it.
 */
package ad.view;

import app.ads.AdController;

/**
 * Shows an ad by type code (1 insert, 2 full video, 3 scene, 4 reward) when it is ready, else
 * preloads it.
 */
public class AdCache {

    public void show(int type) {
        AdController controller = AdController.getInstance();
        // Any code other than 1 to 4, such as 0 or 5, gives null, so the call returns quietly.
        InterstitialAdView ad = type == 1 ? controller.insertAd : type == 2 ? controller.fullVideoAd
                : type == 3 ? controller.sceneAd : type == 4 ? controller.rewardAd : null;
        if (ad == null) {
            return;
        }
        if (ad.isReady()) {
            ad.show();
        } else {
            ad.preload(false);
        }
    }
}
