// Stand-in for ExoPlayer's DrmSessionEventListener: DRM session events of a period.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.source.MediaPeriodId;

/**
 * Every method here is abstract, while ExoPlayer's are default no-ops.
 */
public interface DrmSessionEventListener {
    void a(int windowIndex, MediaPeriodId periodId);

    void b(int windowIndex, MediaPeriodId periodId);

    void f(int windowIndex, MediaPeriodId periodId);

    void l(int windowIndex, MediaPeriodId periodId);

    void d(int windowIndex, MediaPeriodId periodId, Exception error);

    void j(int windowIndex, MediaPeriodId periodId, int state);
}
