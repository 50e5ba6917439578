/*
 * Runs one of several UI actions for an HTML ad view, chosen by the mode passed in. Modes 0 and 1
 * do nothing. Mode 4 opens a dialog sized to half the screen. Every other mode presents a banner
 * and then blurs the page.
 */
package app.html.tasks;

import android.content.Context;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import java.lang.ref.SoftReference;

import app.view.BannerPresenter;
import app.view.PolicyDialog;
import task.BannerTask;
import screen.ScreenUtils;

public final class AdSizeTask implements Runnable {
    public final int mode;
    public final HtmlViewWrapper wrapper;

    public AdSizeTask(HtmlViewWrapper htmlViewWrapper, int mode) {
        this.mode = mode;
        this.wrapper = htmlViewWrapper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            case 2:
            case 3:
            default:
                // The activity is held through a soft reference, so it can be cleared. A missing
                // reference and a cleared one both end the task without showing anything.
                SoftReference softReference = this.wrapper.activityRef;
                if (softReference == null || softReference.get() == null) {
                    return;
                }
                BannerPresenter.present((Context) this.wrapper.activityRef.get(), false, 0.5f, 0.5f, new BannerTask(this.wrapper, 23));
                // The page is blurred only after the banner has been handed to the presenter.
                this.wrapper.blurPage();
                return;
            case 4:
                // The size array holds half of each value ScreenUtils reports, truncated to int.
                // For example, 1081 becomes 540.
                int[] size = {(int) (ScreenUtils.getScreenDimension(this.wrapper.getContext(), true) * 0.5f), (int) (ScreenUtils.getScreenDimension(this.wrapper.getContext(), false) * 0.5f)};
                SoftReference reference = this.wrapper.activityRef;
                if (reference != null && reference.get() != null) {
                    new PolicyDialog((Context) this.wrapper.activityRef.get(), size).show();
                }
                return;
        }
    }
}
