// Stand-in for ExoPlayer's DRM session (obfuscated b): plain, only a parameter type.
package com.google.android.exoplayer2.drm;

public class b_2 {
}
