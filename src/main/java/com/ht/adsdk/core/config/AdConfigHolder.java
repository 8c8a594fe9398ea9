/*
 * Static store for the settings. load reads the whole asset as UTF-8, parses it into an AdConfig
 * and copies skipGameLogin. Static readers such as isReviewing guard against a null config. The
 * instance getters read config without a guard, so they need a load that succeeded.
 */
package com.ht.adsdk.core.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import util.AppLogger;

/**
 * Holds the ad settings loaded from the asset SETTINGS_FILE; config stays null until they load.
 */
public class AdConfigHolder {

    public static final String TAG = "HT_AD_" + AdConfigHolder.class.getSimpleName();

    public static final String SETTINGS_FILE = "ht_ad_config.json";

    // Delays before a banner's platform event is reported; platform "3" takes the special one.
    public static final long DEFAULT_PLATFORM_DELAY = 3000L;
    public static final long SPECIAL_PLATFORM_DELAY = 6000L;

    /**
     * The single instance behind the instance getters; all of its state is static.
     */
    public static final AdConfigHolder INSTANCE = new AdConfigHolder();

    public static AdConfig config;

    public static boolean skipGameLogin;

    public static boolean isReviewing() {
        // Gives false, not an error, when the settings did not load.
        return config != null && config.json.optBoolean("reviewing");
    }

    public static void load(Context context) {
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            // try-with-resources closes the asset stream whether parsing succeeds or fails.
            config = new AdConfig(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            skipGameLogin = config.json.optBoolean("skipGameLogin");
        } catch (Exception e) {
            AppLogger.error(TAG, "settings not loaded: " + e);
        }
    }

    public String getSplashPosId() {
        return config.json.optString("splashPosId");
    }

    public String getBannerPosId() {
        return config.json.optString("bannerPosId");
    }

    public boolean isBannerEnabled() {
        return config.json.optBoolean("bannerEnabled");
    }

    public Integer getBannerMargin() {
        // Boxes the optInt result, so a missing margin is 0, never null.
        return config.json.optInt("bannerMargin");
    }

    public String getBannerHorizontalPosition() {
        return config.json.optString("bannerHorizontalPosition");
    }

    public String getBannerVerticalPosition() {
        return config.json.optString("bannerVerticalPosition");
    }

    public boolean isNativeEnabled() {
        return config.json.optBoolean("nativeEnabled");
    }

    public boolean isNativeShowEnabled() {
        return config.json.optBoolean("nativeShowEnabled");
    }

    public boolean isNativeCloseEnabled() {
        return config.json.optBoolean("nativeCloseEnabled");
    }

    public boolean isNativeRefreshEnabled() {
        return config.json.optBoolean("nativeRefreshEnabled");
    }
}
