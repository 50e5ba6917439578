// Stand-in for ExoPlayer's MediaItem.LocalConfiguration: where and how the media is loaded.
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * ExoPlayer's class overrides equals and hashCode; this one does not, so instances compare by
 * identity.
 */
public final class LocalConfiguration {
    public final Uri uri;
    public final String mimeType;
    public final Object drmConfiguration;
    public final List streamKeys;
    public final String customCacheKey;
    public final ImmutableList subtitleConfigurations;
    public final Object tag;

    public LocalConfiguration(Uri uri, String mimeType, Object drmConfiguration, List streamKeys, String customCacheKey,
                              ImmutableList subtitleConfigurations, Object tag) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfiguration = drmConfiguration;
        this.streamKeys = streamKeys;
        this.customCacheKey = customCacheKey;
        this.subtitleConfigurations = subtitleConfigurations;
        this.tag = tag;
    }
}
