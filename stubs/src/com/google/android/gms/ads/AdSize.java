/*
 * Stand-in for Google Mobile Ads' banner size (an ad service, not available here).
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * Width and height are dropped here, unlike the library, which keeps them.
     */
    public AdSize(int width, int height) {
    }
}
