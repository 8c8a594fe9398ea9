/*
 * Stand-in for the OPPO mobile ads SDK, which no registry serves: a plain replacement written from
 * this project's calls, not the real SDK.
 */
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {

    public long fetchTimeout;
    public boolean showPreLoadPage;

    public static class Builder {
        private final SplashAdParams params = new SplashAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean showPreLoadPage) {
            params.showPreLoadPage = showPreLoadPage;
            return this;
        }

        public SplashAdParams build() {
            return params;
        }
    }
}
