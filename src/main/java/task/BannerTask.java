package task;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import ads.SdkInitCallback;
import ads.SdkInitializer;
import app.overlay.AdEvent;
import app.overlay.AdEventHolder;
import app.overlay.StateListener;
import app.view.AnimatorDispatcher;
import app.view.BannerPresenter;
import app.view.ClickHandler;
import app.view.PolicyDialog;
import dorlebex.util.EventListener;
import dorlebex.util.LayoutCallback;
import dorlebex.util.SdkLog;
import events.ErrorReporter;
import events.EventBus;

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

    /** Kind 15: the SDK is ready. */
    @Override
    public final void run() {
        SdkInitializer.initialized = true;
        EventBus.getDefault().post(new AdEventHolder(AdEvent.INIT_SDK));
        SdkLog.debug("e", "SDK init time = " + ((System.currentTimeMillis() - ((SdkInitCallback) target).startTime) / 1000.0d) + " seconds");
    }

    /** Kind 16: the laid-out policy card grows from the anchor point. */
    @Override
    public final void onLayoutComplete() {
        final PolicyDialog dialog = (PolicyDialog) target;
        final View v = dialog.cardView;
        final int[] bounds = dialog.anchorBounds;
        if (bounds == null) {
            v.setVisibility(View.VISIBLE);
            return;
        }
        final int left = -v.getLeft() + bounds[0];
        final int top = -v.getTop() + bounds[1];
        final AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(
                ObjectAnimator.ofFloat(v, "pivotX", left, left),
                ObjectAnimator.ofFloat(v, "pivotY", top, top),
                ObjectAnimator.ofFloat(v, "scaleX", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(v, "scaleY", 0.0f, 1.0f));
        set.setDuration(320);
        set.addListener(new AnimatorDispatcher(this, 0));
        set.start();
    }

    /** Kinds 17 and 18: the parental panel's second and fourth choices. */
    @Override
    public final void onAction() {
        BannerPresenter.updateState(((ClickHandler) target).owner, kind == 17 ? 1 : 3);
    }

    /** Kind 23: a passed panel gives the page its focus back; a failed one is reported. */
    @Override
    public final void onStateChanged(final boolean passed) {
        final HtmlViewWrapper wrapper = (HtmlViewWrapper) target;
        if (passed) {
            wrapper.runScript("javascript:focus()");
        } else {
            ErrorReporter.getInstance(wrapper.getContext()).logEvent(wrapper.getContext(), wrapper.widgetType, wrapper.styleId, 1, null,
                    "Sponsored Content", "Incorrect Password", "");
        }
    }

    @Override
    public final void onReady() {
        onStateChanged(true);
    }
}
