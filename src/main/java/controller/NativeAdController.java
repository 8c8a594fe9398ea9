/*
 * Native ad contract covering loading, showing, pausing, resuming, refreshing and destroying, with
 * a settable interval.
 */
package controller;

public interface NativeAdController {

    boolean isLoaded();

    void destroy();

    void pause();

    void resume();

    boolean isReady();

    void showAd();

    void onClose();

    void setInterval(long interval);

    void loadAd();

    void refreshAd();
}
