/*
 * Writes one error-log line per failed ad: name banner with code 7 gives "banner failed, code=7".
 */
package errorlog;

import android.content.Context;

import util.AppLogger;

public class AdErrorLogger {

    public static final String TAG = "HT_AD_" + AdErrorLogger.class.getSimpleName();

    public static void logError(Context context, int code, String name) {
        AppLogger.error(TAG, name + " failed, code=" + code);
    }
}
