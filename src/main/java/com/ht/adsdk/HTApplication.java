/*
 * Application entry that hands startup to the AdController singleton, then logs each reward passed
 * to Ads.showGameNewReward as "game reward" followed by the amount.
 */
package com.ht.adsdk;

import android.app.Application;

import com.ht.adsdk.ya.Ads;

import app.ads.AdController;

import util.AppLogger;

public class HTApplication extends Application {

    public static final String TAG = "HT_AD_" + HTApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        AdController.getInstance().onApplicationCreate(this);
        Ads.setRewardListener(reward -> AppLogger.log(TAG, "game reward " + reward));
    }
}
