/*
 * Stand-in for the StartApp SDK's interstitial (an ad service, not available here): it loads and
 * shows no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public enum AdMode {AUTOMATIC}

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode) {
    }

    public boolean showAd() {
        return false;
    }
}
