// Stand-in for ExoPlayer's MaskingTimeline: f is the child period uid it replaces by the placeholder uid g.
package n1;

public final class m_2 {
    public static final Object g = new Object();

    public final Object f;

    public m_2(Object replacedPeriodUid) {
        this.f = replacedPeriodUid;
    }
}
