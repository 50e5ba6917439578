// Stand-in for ExoPlayer's MaskingTimeline: replacedPeriodUid is the child period uid it replaces by the placeholder uid MASKING_EXTERNAL_PERIOD_UID.
package com.google.android.exoplayer2.source;

public final class MaskingTimeline {
    public static final Object MASKING_EXTERNAL_PERIOD_UID = new Object();

    public final Object replacedPeriodUid;

    public MaskingTimeline(Object replacedPeriodUid) {
        this.replacedPeriodUid = replacedPeriodUid;
    }
}
