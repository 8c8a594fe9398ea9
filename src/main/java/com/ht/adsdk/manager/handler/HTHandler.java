/*
 * Singleton bound to the main looper, so every message runs on the UI thread in posting order.
 * handleMessage turns a message code into one AdController action and ignores codes it does not
 * list. Each case reads a controller field without a null check, so that view must exist before
 * its message arrives.
 */
package com.ht.adsdk.manager.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ads.AdController;

/**
 * Main-looper handler that runs the ad layer's messages.
 */
public class HTHandler extends Handler {

    public static final HTHandler INSTANCE = new HTHandler();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private HTHandler() {
        super(Looper.getMainLooper());
    }

    public static HTHandler getInstance() {
        return INSTANCE;
    }

    public void send(int what, long delayMs) {
        sendEmptyMessageDelayed(what, delayMs);
    }

    public void postMessage(Message message, long delayMs) {
        sendMessageDelayed(message, delayMs);
    }

    @Override
    public void handleMessage(Message msg) {
        AdController controller = AdController.getInstance();
        switch (msg.what) {
            case 6:
                controller.showBannerTask();
                break;
            case 115:
                controller.closeBanner();
                break;
            case 44:
                // The tests find this message pending right after a banner shows, and its log line
                // once DEFAULT_PLATFORM_DELAY has passed.
                controller.bannerAd.reportEvent();
                break;
            case 39:
                controller.sceneAd.close();
                break;
            case 19:
                controller.rewardAd.show(false);
                break;
            case 27:
                // Reads the adType int from the data bundle; a message without one gives 0, which
                // AdCache ignores.
                controller.adCache.show(msg.getData().getInt("adType"));
                break;
            case 17:
                controller.containerView.addView(controller.nativeAd.container);
                break;
            case 30:
                controller.gameRewardAd.show(false);
                break;
            case 31:
                controller.gameRewardAltAd.show(false);
                break;
            default:
                break;
        }
    }
}
