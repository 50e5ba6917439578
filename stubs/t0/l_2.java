// Stand-in for ExoPlayer's DrmSessionEventListener.EventDispatcher: forwards each event with its window and period to every listener in c.
package t0;

import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.exoplayer2.source.MediaPeriodId;

public final class l_2 {
    public final CopyOnWriteArrayList c;
    public final int a;
    public final MediaPeriodId b;

    public l_2(CopyOnWriteArrayList listeners, int windowIndex, MediaPeriodId periodId) {
        this.c = listeners;
        this.a = windowIndex;
        this.b = periodId;
    }

    public void a() {
        for (Object l : c) {
            ((m_2) l).a(a, b);
        }
    }

    public void f() {
        for (Object l : c) {
            ((m_2) l).b(a, b);
        }
    }

    public void c() {
        for (Object l : c) {
            ((m_2) l).f(a, b);
        }
    }

    public void b() {
        for (Object l : c) {
            ((m_2) l).l(a, b);
        }
    }

    public void e(Exception error) {
        for (Object l : c) {
            ((m_2) l).d(a, b, error);
        }
    }

    public void d(int state) {
        for (Object l : c) {
            ((m_2) l).j(a, b, state);
        }
    }
}
