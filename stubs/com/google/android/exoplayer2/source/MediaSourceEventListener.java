// Stand-in for ExoPlayer's MediaSourceEventListener: load and format events of a media source.
package com.google.android.exoplayer2.source;

import java.io.IOException;

/**
 * Every method here is abstract; ExoPlayer's are default no-ops.
 */
public interface MediaSourceEventListener {
    void c(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData mediaData);

    void h(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData mediaData);

    void n(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData mediaData);

    void o(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData mediaData, IOException error, boolean wasCanceled);

    void g(int windowIndex, MediaPeriodId periodId, MediaLoadData mediaData);

    void i(int windowIndex, MediaPeriodId periodId, MediaLoadData mediaData);
}
