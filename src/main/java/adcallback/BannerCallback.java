/*
 * Events a NativeBannerView sends to its owner: set up, ready, closed and failed.
 */
package adcallback;

public interface BannerCallback {

    void onError();

    void onLoaded();

    void onAdReady();

    void onAdClose();
}
