// Stand-in for ExoPlayer's MediaSourceEventListener: load and format events of a media source.
package n1;

import java.io.IOException;

public interface a0_2 {
    void c(int windowIndex, u_2 periodId, k_2 loadInfo, p_2 mediaData);

    void h(int windowIndex, u_2 periodId, k_2 loadInfo, p_2 mediaData);

    void n(int windowIndex, u_2 periodId, k_2 loadInfo, p_2 mediaData);

    void o(int windowIndex, u_2 periodId, k_2 loadInfo, p_2 mediaData, IOException error, boolean wasCanceled);

    void g(int windowIndex, u_2 periodId, p_2 mediaData);

    void i(int windowIndex, u_2 periodId, p_2 mediaData);
}
