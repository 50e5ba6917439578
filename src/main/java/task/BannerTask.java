package task;

import app.overlay.StateListener;
import dorlebex.util.EventListener;
import dorlebex.util.LayoutCallback;

/**
 * One task class for several jobs, chosen by kind: 15 SDK init finished (run), 16 the policy card
 * grows in (onLayoutComplete), 17 and 18 panel buttons (onAction), 23 the parental panel's result
 * for the HTML view (onStateChanged, onReady).
 */
public final class BannerTask implements Runnable, LayoutCallback, EventListener, StateListener {
    public final Object target;
    public final int kind;
    public Object manager;

    public BannerTask(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
    }

    @Override
    public final void onLayoutComplete() {
    }

    @Override
    public final void onAction() {
    }

    @Override
    public final void onStateChanged(final boolean possiblyVisible) {
    }

    @Override
    public final void onReady() {
    }
}
