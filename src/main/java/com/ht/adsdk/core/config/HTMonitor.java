/*
 * start sets running and posts a Runnable that calls onTick and then reposts itself. Ticks
 * therefore repeat every TICK_MS, and the first comes TICK_MS after start.
 */
package com.ht.adsdk.core.config;

import com.ht.adsdk.core.boot.BaseAdManager;
import com.ht.adsdk.manager.handler.HTHandler;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ad state shared by the SDK, and the ticker that calls onTick every TICK_MS on the main thread.
 */
public class HTMonitor {

    public static final long TICK_MS = 5000L;

    public static int tickCount;
    public static int insertTickCount;
    public static int currentScene;
    /**
     * Atomic because the listeners of every full-screen ad change it; each show adds 1 and each
     * close takes 1.
     */
    public static AtomicInteger showingCount = new AtomicInteger();
    public static long platformReportTime;
    public static boolean running;

    public static boolean isRunning() {
        return running;
    }

    public static boolean isTimingInsertEnabled() {
        // False while the settings are not loaded, or while timingInsertConfig is 0 or absent.
        return AdConfigHolder.config != null && AdConfigHolder.config.getTimingInsertConfig() != 0;
    }

    public static void start(BaseAdManager manager) {
        running = true;
        HTHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.onTick();
                HTHandler.getInstance().postDelayed(this, TICK_MS);
            }
        }, TICK_MS);
    }
}
