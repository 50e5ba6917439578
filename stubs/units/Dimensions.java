// Stand-in for Yandex Div's dp-to-px helper.
package units;

import android.content.res.Resources;

public final class Dimensions {
    private Dimensions() {
    }

    public static int toPixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
