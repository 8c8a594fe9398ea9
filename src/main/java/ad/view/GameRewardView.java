/*
 * A RewardAdView that takes a SceneEventListener; it adds no behaviour of its own.
 */
package ad.view;

import android.app.Activity;

import adlistener.SceneEventListener;

public class GameRewardView extends RewardAdView {

    public GameRewardView(Activity activity, String posId, SceneEventListener listener) {
        super(activity, posId, listener);
    }
}
