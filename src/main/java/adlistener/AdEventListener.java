/*
 * Every instance moves the same static counter, so the count covers all full-screen ads together.
 * onError does nothing unless a subclass overrides it.
 */
package adlistener;

import com.ht.adsdk.core.config.HTMonitor;

/**
 * Listener of one full-screen ad. Keeps HTMonitor.showingCount: up on show, down on close.
 */
public class AdEventListener {

    public void onShow() {
        HTMonitor.showingCount.incrementAndGet();
    }

    public void onClose() {
        HTMonitor.showingCount.decrementAndGet();
    }

    public void onError() {
    }
}
