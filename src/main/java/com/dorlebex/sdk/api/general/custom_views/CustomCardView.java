/*
 * Outer holder of a card frame whose rounded GradientDrawable background takes both the colour and
 * the corner radius, so each setter changes one shared drawable.
 */
package com.dorlebex.sdk.api.general.custom_views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public final class CustomCardView {
    /**
     * A card: a frame on a rounded background of one colour.
     */
    public static class DorlebexCardView extends FrameLayout {
        public final GradientDrawable background = new GradientDrawable();

        public DorlebexCardView(Context context) {
            super(context);
            // The drawable is installed once here; later colour and radius calls change it in
            // place rather than replacing it.
            setBackground(this.background);
        }

        public void setCardBackgroundColor(int color) {
            this.background.setColor(color);
        }

        public void setRadius(float radius) {
            this.background.setCornerRadius(radius);
        }
    }
}
