// Stand-in for Facebook Audience Network's DynamicLoaderFactory: a loader whose media APIs only record their initialisation (no ads are shown).
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.api.AdViewConstructorParams;
import com.facebook.ads.internal.api.MediaViewApi;

public final class DynamicLoaderFactory {
    /** A media API that keeps what it was initialised with. */
    public static final class RecordingMediaViewApi implements MediaViewApi {
        public AdViewConstructorParams params;
        public MediaView view;

        @Override
        public void initialize(AdViewConstructorParams params, MediaView view) {
            this.params = params;
            this.view = view;
        }
    }

    private DynamicLoaderFactory() {
    }

    public static DynamicLoader makeLoader(Context context) {
        return RecordingMediaViewApi::new;
    }
}
