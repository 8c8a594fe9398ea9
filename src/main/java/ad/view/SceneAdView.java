/*
 * Full-screen INSERT ad view with a close that the code itself can call.
 */
package ad.view;

import android.app.Activity;

import adlistener.SceneEventListener;

import scene.AdScene;

public class SceneAdView extends InterstitialAdView {

    public SceneAdView(Activity activity, String posId, SceneEventListener listener) {
        super(AdScene.AdType.INSERT, activity, posId, listener);
    }

    /**
     * Closes a showing scene ad as if the player had closed it.
     */
    public void close() {
        if (showing) {
            // Destroys the SDK ad first; onAdClose then resets showing and tells the listener.
            ad.destroyAd();
            onAdClose();
        }
    }
}
