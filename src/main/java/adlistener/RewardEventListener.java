/*
 * Marker subtype of AdEventListener with no behaviour of its own; it keeps the shared showing
 * count.
 */
package adlistener;

public class RewardEventListener extends AdEventListener {
}
