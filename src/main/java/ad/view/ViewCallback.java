/*
 * Builds one log line per report as event, a space, then detail, for example "error BANNER boom".
 */
package ad.view;

import util.AppLogger;

/**
 * Receives the ad reports of AdStatsReporter and writes each to the log.
 */
public class ViewCallback {

    public static final String TAG = "HT_AD_" + ViewCallback.class.getSimpleName();

    public void onReport(String event, String detail) {
        AppLogger.log(TAG, event + " " + detail);
    }
}
