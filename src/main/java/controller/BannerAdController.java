/*
 * Banner controller contract covering its lifecycle, from init through loading and refreshing to
 * closing and destroying.
 */
package controller;

public interface BannerAdController {

    void reportEvent();

    void loadAd();

    boolean isEnabled();

    void refreshBanner();

    void closeBanner();

    void destroy();

    boolean init();
}
