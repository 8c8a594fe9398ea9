/*
 * Stand-in for the OPPO game service SDK, which no registry serves: a plain replacement written from
 * this project's calls, not the real SDK.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;

public class GameCenterSDK {

    public static final String TAG = "GameCenterSDK";

    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    /** The player's login stands for nothing here: it is only logged. */
    public static void init(String appSecret, Activity activity) {
        // appSecret is ignored in this stub, unlike the real SDK, which initializes its game
        // services with it.
        Log.i(TAG, "init " + activity.getClass().getSimpleName());
    }

    /** Asks the player to confirm; confirming calls exitGame. */
    public void onExit(Activity activity, GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.exitGame())
                .setNegativeButton("Cancel", null)
                .show();
    }
}
