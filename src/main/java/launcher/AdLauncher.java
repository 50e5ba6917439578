package launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.ad.AdItem;
import adtype.AdType;
import webplayer.PlayerType;
import webplayer.WebPlayerDialog;

/**
 * Opens a content item: a promoted app in the Play Store, a browser link outside the app, any
 * other web item in the SDK's web player.
 */
public final class AdLauncher {
    private static final String TAG = "AdLauncher";

    public static void launch(final Context context, final AdItem item, final String widgetType, final String styleId,
                              final int positionIndex, final boolean fromParental) {
        launch(context, item, widgetType, styleId, positionIndex, fromParental, null);
    }

    public static void launch(final Context context, final AdItem item, final String widgetType, final String styleId,
                              final int positionIndex, final boolean fromParental, final Object extra) {
        try {
            if (item.type == AdType.PROMOTED_PLAY_APPLICATION) {
                String uri = "market://details?id=" + (item.data != null ? item.data : item.packageName);
                if (item.extra != null && !item.extra.isEmpty()) {
                    uri += "&" + item.extra;
                }
                start(context, uri);
            } else if (item.type == AdType.EXTERNAL_BROWSER_URL || item.openInBrowser) {
                start(context, item.url);
            } else if (item.url != null && item.packageName == null && context instanceof Activity) {
                new WebPlayerDialog(context, item, widgetType, styleId, PlayerType.WEB_BROWSER, false).openDialog();
            }
        } catch (final ActivityNotFoundException e) {
            Log.e(TAG, "No activity to open the item: " + e.getMessage());
        }
    }

    private static void start(final Context context, final String uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets a non-Activity context, such as the application, start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
