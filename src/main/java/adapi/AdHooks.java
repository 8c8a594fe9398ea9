/*
 * Ads.init stores the implementer, and Ads.triggerScene calls its onSceneTriggered on the handler.
 */
package adapi;

import android.app.Activity;

/**
 * What the game's calls reach through Ads.
 */
public interface AdHooks {

    boolean onSceneTriggered(Integer scene);

    boolean onExit(Activity activity);
}
