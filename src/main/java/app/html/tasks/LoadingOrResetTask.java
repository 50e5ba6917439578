/*
 * Runnable with three modes over one Object target. Mode 0 shows or hides the wrapper's loading
 * spinner according to flag. Mode 1 only reads the wrapper's listener. Mode 2, set by the
 * CounterTracker constructor, flushes pending counters and then zeroes all of them. The tracker's
 * counter group stays locked for the whole of mode 2, so the check, flush and reset act as one
 * step against other code that locks the same object.
 */
package app.html.tasks;

import android.view.View;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;
import com.dorlebex.sdk.api.ui_views.loading_progress_view.LoadingProgressView;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import anim.SpinnerAnimator;
import stats.Counter;
import stats.CounterGroup;
import stats.CounterListener;
import stats.CounterTracker;
import util.Utils;

public final class LoadingOrResetTask implements Runnable {
    /**
     * flag is not final because mode 2 clears it after the reset. In modes 0 and 1 it keeps its
     * constructor value.
     */
    public boolean flag;
    public final int mode;
    public final Object target;

    public LoadingOrResetTask(HtmlViewWrapper htmlViewWrapper, boolean flag, int mode) {
        this.mode = mode;
        this.target = htmlViewWrapper;
        this.flag = flag;
    }

    /**
     * Mode is fixed at 2 here, and flag keeps its default of false.
     */
    public LoadingOrResetTask(CounterTracker tracker) {
        this.mode = 2;
        Utils.checkNotNullParameter(tracker, "this$0");
        this.target = tracker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Showing starts the spinner only if it is not already running, so repeated show
                // calls do not restart the animation. Hiding stops it and sets GONE, so the view
                // takes no layout space.
                if (this.flag) {
                    LoadingProgressView loadingProgressView = ((HtmlViewWrapper) this.target).progressView;
                    SpinnerAnimator spinnerAnimator = loadingProgressView.spinner;
                    if (!spinnerAnimator.running) {
                        loadingProgressView.setVisibility(View.VISIBLE);
                        spinnerAnimator.start();
                        return;
                    }
                    return;
                }
                LoadingProgressView hiddenProgressView = ((HtmlViewWrapper) this.target).progressView;
                hiddenProgressView.spinner.stop();
                hiddenProgressView.setVisibility(View.GONE);
                return;
            case 1:
                HtmlViewListener listener = ((HtmlViewWrapper) this.target).listener;
                return;
            default:
                CounterTracker tracker = (CounterTracker) this.target;
                synchronized (tracker.counters) {
                    CounterGroup group = tracker.counters;
                    // Flush only when some counter has pending counts
                    boolean hasCounts = false;
                    // The secondary counter is checked first, then each keyed counter, stopping at
                    // the first with a positive count. The primary counter's count is not
                    // consulted in this test.
                    if (group.secondary.count > 0) {
                        hasCounts = true;
                    } else {
                        Iterator it = group.byKey.entrySet().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (((Counter) ((Map.Entry) it.next()).getValue()).count > 0) {
                                hasCounts = true;
                                break;
                            }
                        }
                    }
                    if (hasCounts) {
                        // The flush has to come before the reset; in the other order it would
                        // flush zeros.
                        tracker.counters.flush();
                        ((CounterListener) tracker.listener).getClass();
                    }
                    // The reset runs whether or not a flush happened. It zeroes total and count on
                    // the primary, the secondary and every keyed counter while the keys stay in
                    // the map. For example, a keyed counter with count 3 and total 120 becomes 0
                    // and 0.
                    CounterGroup current = tracker.counters;
                    Counter primary = current.primary;
                    primary.total = 0L;
                    primary.count = 0;
                    Counter secondary = current.secondary;
                    secondary.total = 0L;
                    secondary.count = 0;
                    for (Map.Entry entry : (Set<Map.Entry>) current.byKey.entrySet()) {
                        Counter counter = (Counter) entry.getValue();
                        counter.total = 0L;
                        counter.count = 0;
                    }
                }
                // The flag is cleared only after the lock on the counters has been released.
                this.flag = false;
                return;
        }
    }
}
