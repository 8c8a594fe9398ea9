/*
 * Static flags shared across the app; canShowBanner only reports whether the reward timer flag is
 * set.
 */
package adstate;

public class AdState {

    public static boolean rewardTimerRunning;

    public static int bannerCloseCount;

    public static boolean canShowBanner() {
        return rewardTimerRunning;
    }
}
