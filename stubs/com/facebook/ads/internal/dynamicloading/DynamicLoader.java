// Stand-in for Facebook Audience Network's DynamicLoader: builds the implementations of the ad views.
package com.facebook.ads.internal.dynamicloading;

import com.facebook.ads.internal.api.MediaViewApi;

public interface DynamicLoader {
    MediaViewApi createMediaViewApi();
}
