/*
 * Read-only typed view over one settings JSON object. Each getter reads a single key with
 * org.json's opt methods, so a missing key yields a default instead of throwing. Strings default
 * to empty, ints to 0, the double to NaN and the scene map to null. The ad views treat an empty id
 * as a slot that never loads.
 */
package com.ht.adsdk.core.config;

import org.json.JSONObject;

/**
 * The ad settings, read from the settings file's JSON.
 */
public class AdConfig {

    /**
     * Public, so AdConfigHolder reads keys such as reviewing and skipGameLogin straight from it.
     */
    public JSONObject json;

    public AdConfig(JSONObject json) {
        this.json = json;
    }

    public String getMobAppId() {
        return json.optString("mobAppId");
    }

    public String getGameAppSecret() {
        return json.optString("gameAppSecret");
    }

    public String getRewardAdId() {
        return json.optString("rewardAdId");
    }

    public String getFullVideoAdId() {
        return json.optString("fullVideoAdId");
    }

    public String getInsertAdId() {
        return json.optString("insertAdId");
    }

    public String getSceneAdId() {
        return json.optString("sceneAdId");
    }

    public String getExpressBannerAdId() {
        return json.optString("expressBannerAdId");
    }

    public String getNativeBanner1AdId() {
        return json.optString("nativeBanner1AdId");
    }

    public String getNativeBanner2AdId() {
        return json.optString("nativeBanner2AdId");
    }

    public String getGameRewardAdId() {
        return json.optString("gameRewardAdId");
    }

    public int getBannerInterval() {
        // Intervals are seconds: the tests multiply nativeBanner1Interval by 1000 to get
        // milliseconds.
        return json.optInt("bannerInterval");
    }

    public int getExpressBannerInterval() {
        return json.optInt("expressBannerInterval");
    }

    public int getNativeBanner1Interval() {
        return json.optInt("nativeBanner1Interval");
    }

    public int getNativeBanner2Interval() {
        return json.optInt("nativeBanner2Interval");
    }

    public int getBannerIndex() {
        return json.optInt("bannerIndex");
    }

    public int getRewardCooldown() {
        return json.optInt("rewardCooldown");
    }

    public int getTimingInsertConfig() {
        return json.optInt("timingInsertConfig");
    }

    public int getRewardInsertConfig() {
        return json.optInt("rewardInsertConfig");
    }

    public int getRewardTimingInsert() {
        return json.optInt("rewardTimingInsert");
    }

    public int getAdType() {
        return json.optInt("adType");
    }

    public int getRandomPercent() {
        return json.optInt("randomPercent");
    }

    public int getChainPercent() {
        return json.optInt("chainPercent");
    }

    public int getInsertPercent() {
        return json.optInt("insertPercent");
    }

    public int getStartupTimerFlag() {
        return json.optInt("startupTimerFlag");
    }

    public int getStartupTimerDelay() {
        // Also seconds; the tests wait this value times 1000 ms for the startup reward.
        return json.optInt("startupTimerDelay");
    }

    public Double getSceneCloseDelay() {
        // When the key is missing this is NaN boxed into a Double, not null; the tests treat the
        // value as seconds.
        return json.optDouble("sceneCloseDelay");
    }

    public JSONObject getSceneConfig() {
        // Null when the key is absent or not an object; Ads.triggerScene then parses the scene key
        // itself as a number.
        return json.optJSONObject("sceneConfig");
    }
}
