// Stand-in for ExoPlayer's DRM session: plain, only a parameter type.
package com.google.android.exoplayer2.drm;

public class DrmSession {
}
