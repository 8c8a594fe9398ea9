/*
 * Stand-in for the OPPO mobile ads SDK, which no registry serves: a plain replacement written from
 * this project's calls, not the real SDK.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    /** Answers on the main looper: an empty app id fails. */
    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        Log.i("MobAdManager", "init appId=" + appId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailed("empty app id");
            } else {
                listener.onSuccess();
            }
        });
    }
}
