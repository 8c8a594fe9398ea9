/*
 * Stand-in for the OPPO mobile ads SDK, which no registry serves: a plain replacement written from
 * this project's calls, not the real SDK.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/** Shows at once over the activity; ends on its skip control or when COUNTDOWN_MS runs out. */
public class SplashAd {

    public static final long COUNTDOWN_MS = 5000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable end = this::end;
    private final ISplashAdListener listener;
    private View view;
    private boolean destroyed;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(-1, AdViews.EMPTY_ID);
                return;
            }
            view = AdViews.create(activity, "Splash ad", 0xFF1565C0, v -> listener.onAdClick(), "Skip", v -> end());
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            main.postDelayed(end, COUNTDOWN_MS);
        });
    }

    private void end() {
        if (view != null) {
            destroyAd();
            listener.onAdDismissed();
        }
    }

    public void destroyAd() {
        destroyed = true;
        main.removeCallbacks(end);
        AdViews.remove(view);
        view = null;
    }
}
