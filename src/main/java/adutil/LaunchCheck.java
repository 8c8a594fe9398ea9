/*
 * Returns true when the settings failed to load, because isReviewing is false while config is
 * null.
 */
package adutil;

import com.ht.adsdk.core.config.AdConfigHolder;

public class LaunchCheck {

    // The startup reward runs only when the app is not under review.
    public static boolean isEnabled() {
        return !AdConfigHolder.isReviewing();
    }
}
