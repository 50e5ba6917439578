package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Container of the "about" page's web view inside the policy dialog.
 */
public final class AboutDorlebexWebViewContainer extends RelativeLayout {
    public AboutDorlebexWebViewContainer(Context context) {
        super(context);
    }
}
