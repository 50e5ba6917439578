// Stand-in for Yodo1 MAS's Yodo1MasBannerAdView (an ad service): a plain empty view that records load requests and shows no ad.
package com.yodo1.mas.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Yodo1MasBannerAdView extends FrameLayout {
    private int loadRequests;

    public Yodo1MasBannerAdView(Context context) {
        super(context);
    }

    public Yodo1MasBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        loadRequests++;
    }
}
