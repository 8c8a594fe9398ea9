/*
 * Named banner placements along each axis; the settings hold the positions as strings.
 */
package com.ht.adsdk.core.config;

public class BannerPosition {

    public enum Horizontal {LEFT, CENTER, RIGHT}

    public enum Vertical {TOP, BOTTOM}
}
