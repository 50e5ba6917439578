/*
 * Forwards every configuration change this view receives to its MessageHandler as just the new
 * orientation value. The view adds no drawing or layout of its own.
 */
package com.dorlebex.sdk.api.ui_views.web_unit_view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import webplayer.MessageHandler;

/**
 * An empty view that tells the listener when the screen's orientation changes.
 */
public final class ConfigurationView extends View {
    public final MessageHandler listener;

    public ConfigurationView(Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the orientation is passed on. Other changes, such as a locale change, still call
        // the listener, with an unchanged orientation.
        this.listener.onConfigurationChanged(newConfig.orientation);
    }
}
