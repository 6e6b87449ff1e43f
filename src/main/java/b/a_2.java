package b;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob banners.
 */
public class a_2 {

    /**
     * Adds a standard AdMob banner to the layout.
     */
    public static void addBanner(Activity activity, LinearLayout layout) {
        addBanner(activity, layout, AdSize.BANNER);
    }

    /**
     * Adds an AdMob banner of the given size to the layout and loads it.
     */
    public static void addBanner(Activity activity, LinearLayout layout, AdSize size) {
        // Each call adds another AdView, so calling twice shows two banners.
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
        layout.addView(adView);
        // Loading is asynchronous, so the banner stays empty until an ad arrives.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
