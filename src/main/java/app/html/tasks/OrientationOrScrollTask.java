/*
 * Acts on a ViewGroup in one of two ways. Mode 0 treats the target as an HtmlViewWrapper and sets
 * the requested orientation on its activity. Any other mode treats it as a SnappyRecyclerView and
 * scrolls it to the given position. The mode must match the target's actual type for the cast to
 * succeed.
 */
package app.html.tasks;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;
import com.yandex.div.view.SnappyRecyclerView;

public final class OrientationOrScrollTask implements Runnable {
    public final int mode;
    public final ViewGroup target;
    public final int value;

    public OrientationOrScrollTask(ViewGroup viewGroup, int value, int mode) {
        this.mode = mode;
        this.target = viewGroup;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int orientation = this.value;
                // Plain landscape is widened to sensor landscape so that either landscape side is
                // allowed. Other values, such as portrait, pass through unchanged.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                }
                ((Activity) ((HtmlViewWrapper) this.target).activityRef.get()).setRequestedOrientation(orientation);
                return;
            default:
                ((SnappyRecyclerView) this.target).scrollToPosition(this.value);
                return;
        }
    }
}
