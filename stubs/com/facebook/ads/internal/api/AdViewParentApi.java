// Stand-in for Facebook Audience Network's AdViewParentApi: the ad view's calls back into its parent view.
package com.facebook.ads.internal.api;

import android.content.res.Configuration;

public interface AdViewParentApi {
    void onConfigurationChanged(Configuration configuration);
}
