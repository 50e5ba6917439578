// Stand-in for ExoPlayer's MaskingMediaSource: a source with a placeholder timeline in o.
package n1;

public class o_2 extends g_2 {
    public m_2 o;
}
