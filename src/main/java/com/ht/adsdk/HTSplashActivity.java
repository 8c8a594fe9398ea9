/*
 * Splash screen that sets its layout, then calls the base's initViews and loadSplashAd in that
 * order, so its views are set up before the splash ad loads.
 */
package com.ht.adsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ad.splash.AbstractSplashActivity;
import ad.splash.R;

import util.AppLogger;

public class HTSplashActivity extends AbstractSplashActivity {

    public static void launch(Context context) {
        // NEW_TASK lets any Context, the Application included, start this activity.
        context.startActivity(new Intent(context, HTSplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.com_ht_adsdk_layout_splash);
        initViews();
        loadSplashAd();
    }

    @Override
    public void onSplashEnd() {
        AppLogger.log(TAG, "onSplashEnd");
    }
}
