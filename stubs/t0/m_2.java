// Stand-in for ExoPlayer's DrmSessionEventListener: DRM session events of a period.
package t0;

import n1.u_2;

public interface m_2 {
    void a(int windowIndex, u_2 periodId);

    void b(int windowIndex, u_2 periodId);

    void f(int windowIndex, u_2 periodId);

    void l(int windowIndex, u_2 periodId);

    void d(int windowIndex, u_2 periodId, Exception error);

    void j(int windowIndex, u_2 periodId, int state);
}
