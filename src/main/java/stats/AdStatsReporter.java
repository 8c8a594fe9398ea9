/*
 * Singleton fan-out: each report method formats one detail string, and report passes the event and
 * detail to every registered callback in registration order. reportShowWithEcpm reports the show
 * first, then hands the platform to a one-off callback.
 */
package stats;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.view.ViewCallback;

import ecpm.EcpmInfo;

import scene.AdScene;

/**
 * Hands each show, click and error report to the registered callbacks.
 */
public class AdStatsReporter {

    public interface PlatformCallback {
        void onPlatform(String platform);
    }

    public static final AdStatsReporter INSTANCE = new AdStatsReporter();

    /**
     * Duplicates are kept, so a callback registered twice receives each report twice.
     */
    public List<ViewCallback> callbacks = new ArrayList<>();

    public static AdStatsReporter getInstance() {
        return INSTANCE;
    }

    public void register(ViewCallback callback) {
        callbacks.add(callback);
    }

    public void reportShow(Context context, AdScene.AdType type, String posId, EcpmInfo info) {
        // Without info the detail is type and id only; with info it gains ecpm and platform, for
        // example "show BANNER p1 ecpm=2.5 platform=3".
        report("show", type + " " + posId + (info == null ? "" : " ecpm=" + info.ecpm + " platform=" + info.platform));
    }

    public void reportClick(Context context, AdScene.AdType type, String posId, EcpmInfo info) {
        report("click", type + " " + posId);
    }

    public void reportError(Context context, String type, String msg) {
        report("error", type + " " + msg);
    }

    public void reportShowWithEcpm(Context context, AdScene.AdType type, String posId, EcpmInfo info, PlatformCallback callback) {
        reportShow(context, type, posId, info);
        // info must not be null here, unlike in reportShow.
        callback.onPlatform(info.platform);
    }

    public void report(String event, String detail) {
        for (ViewCallback callback : callbacks) {
            callback.onReport(event, detail);
        }
    }
}
