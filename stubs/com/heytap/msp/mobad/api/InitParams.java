/*
 * Stand-in for the OPPO mobile ads SDK, which no registry serves: a plain replacement written from
 * this project's calls, not the real SDK.
 */
package com.heytap.msp.mobad.api;

public class InitParams {

    public boolean debug;
    public MobCustomController controller;

    public static class Builder {
        private final InitParams params = new InitParams();

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder setMobCustomController(MobCustomController controller) {
            params.controller = controller;
            return this;
        }

        public InitParams build() {
            return params;
        }
    }
}
