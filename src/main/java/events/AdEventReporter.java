/*
 * Singleton that records an ad event as one info log line: type BANNER with source 2 gives "event
 * BANNER source=2". The tests see this line after message 44 runs.
 */
package events;

import android.content.Context;

import scene.AdScene;

import util.AppLogger;

public class AdEventReporter {

    public static final String TAG = "HT_AD_" + AdEventReporter.class.getSimpleName();

    public static final AdEventReporter INSTANCE = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    public void reportAdEvent(Context context, AdScene.AdType type, String source) {
        AppLogger.log(TAG, "event " + type + " source=" + source);
    }
}
