// Stand-in for Facebook Audience Network's MediaViewApi: the media view's loaded implementation.
package com.facebook.ads.internal.api;

import com.facebook.ads.MediaView;

public interface MediaViewApi {
    void initialize(AdViewConstructorParams params, MediaView view);
}
