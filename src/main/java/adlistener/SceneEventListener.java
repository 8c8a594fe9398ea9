/*
 * Marker subtype taken by SceneAdView and GameRewardView; it adds nothing to AdEventListener.
 */
package adlistener;

public class SceneEventListener extends AdEventListener {
}
