// Stand-in for Facebook Audience Network's AdView: a layout whose parent API reaches its superclass's configuration handling.
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }

    /** Calls the superclass's onConfigurationChanged on the view. */
    public static void access$001(AdView view, Configuration configuration) {
        view.superConfigurationChanged(configuration);
    }

    private void superConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }
}
