package com.dorlebex.sdk.api.general;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import app.overlay.OrientationDialog;

/**
 * An empty view added to a dialog's content: it calls the dialog's hooks when the content is attached,
 * shown or hidden, and when the orientation changes.
 */
public final class ConfigurationHelperView extends View {
    public final OrientationDialog dialog;

    public ConfigurationHelperView(OrientationDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.dialog.onDialogOpened();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.dialog.onVisibilityChanged(visibility == VISIBLE);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.dialog.onOrientationChanged(newConfig.orientation);
    }
}
