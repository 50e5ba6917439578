package screen;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures of the SDK's dialogs.
 */
public final class ScreenUtils {

    /** One side of the screen in pixels: the width when {@code width} is true, else the height. */
    public static int getScreenDimension(final Context context, final boolean width) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return width ? metrics.widthPixels : metrics.heightPixels;
    }

    /** A tablet has a smallest width of at least 600 dp. */
    public static boolean isTablet(final Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
