/*
 * Base dialog that must be opened through openDialog(); show() only logs an error built from
 * DialogShowException's message. Construction resolves the hosting Activity from the context and
 * installs a dismiss dispatcher. openDialog shows the window non-focusable with the activity's
 * system UI visibility copied, then clears that flag; with lockOrientation it saves the activity's
 * requested orientation and switches to sensor orientation, which onDetachedFromWindow restores.
 * ViewGroup content views get a ConfigurationHelperView child appended. Subclasses may override
 * the no-op hooks.
 */
package app.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import dorlebex.util.SdkLog;
import app.view.DismissDispatcher;
import com.dorlebex.sdk.api.general.ConfigurationHelperView;

public abstract class OrientationDialog extends Dialog {

    public final String tag = OrientationDialog.class.getSimpleName();

    public Activity activity;

    public boolean lockOrientation;

    /**
     * Stays UNSPECIFIED when openDialog never read the activity's orientation, and that value is
     * what detaching then restores.
     */
    public int originalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public OrientationDialog(final Context context, final int theme) {
        super(context, theme);
        // The themed constructor never locks orientation.
        init(context, false);
    }

    public OrientationDialog(final Context context, final boolean lockOrientation) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        init(context, lockOrientation);
    }

    public final void init(final Context context, final boolean lockOrientation) {
        try {
            if (context != null) {
                // A ContextWrapper's base context is cast to Activity; if it isn't one, the
                // exception is swallowed and activity stays null, so openDialog returns without
                // showing.
                if (context instanceof Activity)
                    activity = (Activity) context;
                else if (context instanceof ContextWrapper)
                    activity = (Activity) ((ContextWrapper) context).getBaseContext();
            }
        } catch (final Exception e) {
            // ignore
        }

        this.lockOrientation = lockOrientation;

        setOnDismissListener(new DismissDispatcher(this, 1));
    }

    @Override
    public void show() {

        final String message;

        // The exception exists only to supply its message for the log line; nothing reaches the
        // caller.
        try {
            throw new DialogShowException();
        } catch (final Exception e) {
            message = "Error when trying to open dialog: " + e.getMessage();
        }

        SdkLog.errorTagged(tag, message);
    }

    /**
     * Opens the dialog. Use this instead of {@link #show()}, which only logs an error.
     */
    public void openDialog() {

        // Without a live activity, or while already showing, the call does nothing.
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }

        if (getWindow() != null) {
            // The window stays non-focusable only while super.show() runs; the flag is cleared
            // right after.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            // match the activity's system UI visibility

            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        }

        super.show();

        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        // Pushes the window attributes, including the cleared flag, to the already-added decor
        // view.
        final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(getWindow().getDecorView(), getWindow().getAttributes());

        if (lockOrientation) {
            // remember the orientation so it can be restored on detach
            if (activity != null && !activity.isFinishing()) {
                // Saved before switching to sensor orientation; a finishing activity leaves the
                // default value.
                originalOrientation = activity.getRequestedOrientation();
            }
            // let the sensor decide the orientation while the dialog is shown
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public void onDialogOpened() {
        // no op
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lockOrientation) {
            // restore the orientation saved when opening
            activity.setRequestedOrientation(originalOrientation);
        }
    }

    @Override
    public final void setContentView(final View view) {
        super.setContentView(view);
        // Non-ViewGroup content is set unchanged, without the helper view.
        if (view instanceof ViewGroup) ((ViewGroup) view).addView(new ConfigurationHelperView(this, getContext()));
    }

    @Override
    public final void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (view instanceof ViewGroup) ((ViewGroup) view).addView(new ConfigurationHelperView(this, getContext()));
    }

    public void onVisibilityChanged(final boolean visible) {
        // no op
    }

    public void onOrientationChanged(int orientation) {
        // no op
    }

}
