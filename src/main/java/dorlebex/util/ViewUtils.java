package dorlebex.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View measures and ids for the SDK's views.
 */
public final class ViewUtils {
    public static final AtomicInteger counter = new AtomicInteger(1);

    public static int dpToPx(final Context context, final int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The next free view id; ids wrap to 1 before they reach the range aapt uses. */
    public static int generateViewId() {
        while (true) {
            final int result = counter.get();
            int next = result + 1;
            if (next > 0x00FFFFFF) {
                next = 1;
            }
            if (counter.compareAndSet(result, next)) {
                return result;
            }
        }
    }

    /** The real size of the default display, system bars included. */
    public static Point getDisplaySize(final Context context) {
        final Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    /** Reads the display once at SDK start, so the window service is bound before the first dialog. */
    public static void preInitiate(final Context context) {
        getDisplaySize(context);
    }
}
