/*
 * Builds the player's title bar. Its minimum height is barHeight, the same value WebPlayerView
 * uses as its web view's top margin. The title is a white single line centred in the bar. The
 * close button sits at the end edge, vertically centred, and forwards taps to the MessageHandler
 * set through setDorlebexTopBarListener.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorlebex.util.ViewUtils;
import webplayer.MessageHandler;

/**
 * The player's top bar: a title and a close button that asks the listener to close.
 */
public final class DorlebexTopBar extends RelativeLayout {
    /** Set false by the player, which then hides the close button. */
    public boolean showClose = true;
    public final TextView closeButton;
    public MessageHandler listener;
    public final String placementId;
    public final TextView title;

    public DorlebexTopBar(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        // This is a minimum only; a parent that gives more room makes the bar taller.
        setMinimumHeight(barHeight(context));
        this.title = new TextView(context);
        this.title.setTextColor(Color.WHITE);
        this.title.setSingleLine(true);
        this.title.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(this.title, titleParams);
        this.closeButton = new TextView(context);
        this.closeButton.setText("Close");
        this.closeButton.setTextColor(Color.WHITE);
        this.closeButton.setGravity(Gravity.CENTER);
        // The listener is read at tap time, so it can be set after construction; taps made before
        // it is set do nothing.
        this.closeButton.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.onCloseRequested();
            }
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(this.closeButton, closeParams);
    }

    /** The bar's height: a fixed share of the screen's long side. */
    public static int barHeight(Context context) {
        Point displaySize = ViewUtils.getDisplaySize(context);
        // The longer side is used, so the height is the same in portrait and landscape. Example: a
        // 1080x1920 display gives (int)(1920 * 0.061458334) = 118 px, with the fraction truncated.
        return (int) (Math.max(displaySize.x, displaySize.y) * 0.061458334F);
    }

    public final void setTopBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public final void setDorlebexTopBarListener(MessageHandler listener) {
        this.listener = listener;
    }

    public final void setTitle(String text) {
        this.title.setText(text);
    }
}
