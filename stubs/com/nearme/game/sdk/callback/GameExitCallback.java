/*
 * Stand-in for the OPPO game service SDK, which no registry serves: a plain replacement written from
 * this project's calls, not the real SDK.
 */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {

    void exitGame();
}
