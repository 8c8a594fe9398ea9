/*
 * Passes each activity lifecycle event to a LifecycleListener, and created events to an
 * ActivityCallback as well. On the first qualifying activity, onInit runs after both onCreate and
 * the callback, so init sees an activity they have already handled. Save-state and destroy events
 * are ignored.
 */
package com.ht.adsdk.core.boot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ad.splash.AbstractSplashActivity;

/**
 * Forwards the app's activity callbacks to the ad manager, and inits the ads on the first activity
 * that is not a splash.
 */
public class HTLifecycle implements Application.ActivityLifecycleCallbacks {

    public interface LifecycleListener {
        void onCreate(Activity activity);

        void onStart(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onStop(Activity activity);

        void onInit(Activity activity);
    }

    public interface ActivityCallback {
        void onActivityCreated(Activity activity);
    }

    public LifecycleListener listener;
    public ActivityCallback callback;
    /**
     * Set once and never reset, so onInit runs at most once for each HTLifecycle.
     */
    public boolean initDone;

    public HTLifecycle(LifecycleListener listener, ActivityCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        listener.onCreate(activity);
        callback.onActivityCreated(activity);
        // A splash created first is skipped: with the splash and then the game screen, onInit
        // receives the game screen.
        if (!initDone && !(activity instanceof AbstractSplashActivity)) {
            initDone = true;
            listener.onInit(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        listener.onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        listener.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        listener.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        listener.onStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
