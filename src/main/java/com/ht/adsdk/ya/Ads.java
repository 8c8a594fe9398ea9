/*
 * Static bridge from the game to the ad layer. init must run before triggerScene, which needs both
 * the hooks and the handler. Rewards reach the listener that the application sets.
 */
package com.ht.adsdk.ya;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.manager.handler.HTHandler;

import org.json.JSONObject;

import adapi.AdHooks;

/**
 * What the game calls.
 */
public class Ads {

    public interface RewardListener {
        void onReward(int reward);
    }

    public static AdHooks hooks;
    public static HTHandler handler;
    public static String currScene;
    public static RewardListener rewardListener;

    public static void init(AdHooks adHooks, HTHandler htHandler) {
        hooks = adHooks;
        handler = htHandler;
    }

    public static void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    public static String getCurrScene() {
        return currScene;
    }

    /**
     * Runs the scene on the handler; a key that the scene settings name maps to their scene.
     */
    public static void triggerScene(String key) {
        currScene = key;
        JSONObject scenes = AdConfigHolder.config.getSceneConfig();
        // A key named in sceneConfig, such as level_end, uses its configured number; an unmapped
        // key like "22" parses to 22, and an unmapped non-numeric key throws
        // NumberFormatException.
        int scene = scenes != null && scenes.has(key) ? scenes.optInt(key) : Integer.parseInt(key);
        // Posted rather than called, so the hook runs on the handler's thread after the current
        // message.
        handler.post(() -> hooks.onSceneTriggered(scene));
    }

    public static void showGameNewReward(int reward) {
        if (rewardListener != null) {
            rewardListener.onReward(reward);
        }
    }
}
