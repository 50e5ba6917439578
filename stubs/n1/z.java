// Stand-in for ExoPlayer's MediaSourceEventListener.EventDispatcher: forwards each event with its window and period to every listener in c.
package n1;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class z {
    public final CopyOnWriteArrayList c;
    public final int a;
    public final u_2 b;

    public z(CopyOnWriteArrayList listeners, int windowIndex, u_2 periodId) {
        this.c = listeners;
        this.a = windowIndex;
        this.b = periodId;
    }

    public void k(k_2 loadInfo, p_2 mediaData) {
        for (Object l : c) {
            ((a0_2) l).c(a, b, loadInfo, mediaData);
        }
    }

    public void d(k_2 loadInfo, p_2 mediaData) {
        for (Object l : c) {
            ((a0_2) l).h(a, b, loadInfo, mediaData);
        }
    }

    public void f(k_2 loadInfo, p_2 mediaData) {
        for (Object l : c) {
            ((a0_2) l).n(a, b, loadInfo, mediaData);
        }
    }

    public void i(k_2 loadInfo, p_2 mediaData, IOException error, boolean wasCanceled) {
        for (Object l : c) {
            ((a0_2) l).o(a, b, loadInfo, mediaData, error, wasCanceled);
        }
    }

    public void l(p_2 mediaData) {
        for (Object l : c) {
            ((a0_2) l).g(a, b, mediaData);
        }
    }

    public void b(p_2 mediaData) {
        for (Object l : c) {
            ((a0_2) l).i(a, b, mediaData);
        }
    }
}
