package app.async;

import android.app.Activity;
import android.view.View;

import com.yodo1.mas.banner.Yodo1MasBannerAdView;

/**
 * Shows the banner ad of a screen.
 */
public final class BannerAdHelper {
    private final Activity activity;

    public BannerAdHelper(Activity activity) {
        this.activity = activity;
    }

    /** Makes the screen's banner view visible and loads an ad into it; a missing view is left alone. */
    public void showBanner(Object placement, View bannerView) {
        if (bannerView instanceof Yodo1MasBannerAdView) {
            bannerView.setVisibility(View.VISIBLE);
            ((Yodo1MasBannerAdView) bannerView).loadAd();
        }
    }
}
