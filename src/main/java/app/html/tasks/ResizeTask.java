/*
 * Resizes the HTML view to a width and height sent by script. A zero in either value is rejected
 * with an error log. Otherwise both values are scaled to pixels, written into the view's existing
 * layout params, and the view is redrawn.
 */
package app.html.tasks;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import dorlebex.util.SdkLog;

public final class ResizeTask implements Runnable {
    public final float height;
    public final float width;
    public final HtmlViewWrapper wrapper;

    public ResizeTask(HtmlViewWrapper htmlViewWrapper, float width, float height) {
        this.wrapper = htmlViewWrapper;
        this.width = width;
        this.height = height;
    }

    @Override // java.lang.Runnable
    public final void run() {
        float w = this.width;
        float h = this.height;
        SdkLog.debug("HtmlViewWrapper", "resize: w= " + w + ", h= " + h);
        HtmlViewWrapper htmlViewWrapper = this.wrapper;
        // A zero in either dimension ends the task before the layout params are touched.
        if (w == 0.0f || h == 0.0f) {
            htmlViewWrapper.listener.getClass();
            SdkLog.errorTagged("HtmlViewWrapper", "JS called resize with width = " + w + ", height = " + h);
            return;
        }
        ViewGroup.LayoutParams layoutParams = htmlViewWrapper.getLayoutParams();
        // Convert the requested size from dp to pixels
        layoutParams.width = (int) ((Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f) * w);
        // The density factor is densityDpi / 160. At 480 dpi it is 3, so a height of 200 becomes
        // 600 pixels, truncated toward zero.
        layoutParams.height = (int) ((Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f) * h);
        // setLayoutParams requests a new layout, and postInvalidate queues a redraw that may be
        // requested from any thread.
        htmlViewWrapper.setLayoutParams(layoutParams);
        htmlViewWrapper.postInvalidate();
    }
}
