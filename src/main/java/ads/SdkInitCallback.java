/*
 * Handles the reply to the initSDK request. A successful reply that carries a RemoteConfig sets
 * the debug logging flags and may replace the waterfall API domain. It then starts an HTML view on
 * the config's loader URL, publishes the config to ConfigHolder, and queues a background banner
 * task. A null, unsuccessful or non-RemoteConfig reply ends processing with nothing changed. A
 * missing server answer is turned into an event on the default EventBus instead.
 */
package ads;

import android.content.Context;
import android.os.AsyncTask;

import api.RequestCallback;
import api.ResponseStatus;
import api.ServerResponse;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import dorlebex.util.RemoteConfig;
import dorlebex.util.SdkLog;

import app.overlay.AdEventHolder;

import globals.SdkFlags;

import task.BannerTask;

import listeners.SdkInitListener;

import org.json.JSONObject;

import store.ConfigHolder;

import tasks.BackgroundLoadTask;

import app.overlay.AdEvent;

import globals.SdkGlobals;

import events.EventBus;

public final class SdkInitCallback implements RequestCallback {
    public final Context context;
    public final String publisherId;
    public final long startTime;

    @Override
    public void onConfigLoaded(ServerResponse configResponse) {
        // Assigned on every path below. It stays false unless the style params hold
        // enableChromeDebug set to true.
        boolean chromeDebugEnabled;

        // Each guard returns before any global is touched. An empty, failed or wrongly typed reply
        // therefore keeps the previous debug flags, domains and stored config.
        if (configResponse == null) return;
        ResponseStatus meta = configResponse.status;
        if (meta == null || !meta.success) return;
        Object obj = configResponse.data;
        if (obj == null || !(obj instanceof RemoteConfig)) return;

        RemoteConfig remoteConfig = (RemoteConfig) obj;
        // Example: if json is present but getGlobalStyleParams returns null or lacks the key, the
        // optBoolean default keeps the flag false. Only an explicit true turns it on.
        if (remoteConfig.json != null) {
            JSONObject configJson = remoteConfig.getGlobalStyleParams();
            chromeDebugEnabled = configJson != null && configJson.optBoolean("enableChromeDebug", false);
        } else {
            chromeDebugEnabled = false;
        }
        // One value drives both the SDK flag and whether SdkLog output is enabled.
        SdkFlags.chromeDebug = chromeDebugEnabled;
        SdkLog.enabled = chromeDebugEnabled;

        remoteConfig.prepare();

        // a value in the config section wins over the top-level one
        String rawFeedApiDomain = null;
        if (remoteConfig.json != null) {
            JSONObject configJson = remoteConfig.getGlobalStyleParams();
            rawFeedApiDomain = (configJson == null || !configJson.has("feedApiDomain"))
                ? remoteConfig.json.optString("feedApiDomain", null)
                : configJson.optString("feedApiDomain", "");
        }
        if (rawFeedApiDomain != null) rawFeedApiDomain.equals("");

        String rawWaterfallApiDomain = null;
        if (remoteConfig.json != null) {
            JSONObject configJson = remoteConfig.getGlobalStyleParams();
            // Example: a section of {"waterfallApiDomain":""} yields "", which is then ignored. A
            // section without the key falls back to the top-level value, or to null when that is
            // also absent.
            rawWaterfallApiDomain = (configJson == null || !configJson.has("waterfallApiDomain"))
                ? remoteConfig.json.optString("waterfallApiDomain", null)
                : configJson.optString("waterfallApiDomain", "");
        }
        // Only a non-empty waterfall domain replaces SdkGlobals.waterfallApiDomain. A missing or empty value keeps the
        // current one.
        if (rawWaterfallApiDomain != null && !rawWaterfallApiDomain.equals("")) {
            SdkGlobals.waterfallApiDomain = rawWaterfallApiDomain;
        }

        ConfigHolder remoteConfigHolder = ConfigHolder.INSTANCE;
        RemoteConfig oldConfig = remoteConfigHolder.getConfig();
        if (oldConfig != null) {
            String oldLoaderUrl = oldConfig.getHtmlLoaderUrl();
            String newLoaderUrl = remoteConfig.getHtmlLoaderUrl();
            if (oldLoaderUrl != null) oldLoaderUrl.equals(newLoaderUrl);
        }

        Context ctx = context;
        SdkLog.debug("e", "initHtmlWrapper");
        // Timestamp taken just before the HTML view is created, and handed to its SdkInitListener.
        long html5StartTime = System.currentTimeMillis();
        // The HTML view starts loading the new loader URL before the config is published to the
        // holder.
        HtmlViewWrapper htmlViewWrapper = new HtmlViewWrapper(ctx, true);
        htmlViewWrapper.setSdkInitListener(new SdkInitListener(html5StartTime));
        htmlViewWrapper.load(remoteConfig.getHtmlLoaderUrl());

        // The config field is replaced while holding the holder's monitor, so code that
        // synchronizes on ConfigHolder.INSTANCE sees either the old config or the new one.
        synchronized(remoteConfigHolder) {
            remoteConfigHolder.config = remoteConfig;
        }

        Context bannerCtx = context;
        // The banner task receives this callback. It runs on AsyncTask's shared thread pool, not
        // the default serial executor, so it can run alongside other AsyncTasks.
        BannerTask bannerTask = new BannerTask(this, 15);
        BackgroundLoadTask taskExecutor = new BackgroundLoadTask(bannerCtx, bannerTask);
        taskExecutor.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * A missing server answer is posted through EventBus.getDefault() as INIT_SDK_FAIL_NO_SERVER_RESULT.
     */
    @Override
    public void onNoServerResult() {
        AdEventHolder event = new AdEventHolder(AdEvent.INIT_SDK_FAIL_NO_SERVER_RESULT);
        EventBus.getDefault().post(event);
    }

    public SdkInitCallback(Context context, String publisherId, long startTime) {
        this.context = context;
        this.publisherId = publisherId;
        this.startTime = startTime;
    }
}
