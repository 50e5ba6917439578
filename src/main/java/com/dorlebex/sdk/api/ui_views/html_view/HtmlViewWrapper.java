/*
 * Builds an HTML ad view: an HtmlFiveWebView filling the layout, a DorlebexWebViewClient, the
 * Bridge registered as "DorlebexAndroid", and a centred 48 dp spinner drawn on top. Bridge calls
 * arrive on the WebView's background thread, and most of them post a task to a main-looper Handler
 * so view and web view work runs on the main thread. The same handler's messages show and hide the
 * spinner, and the first hide notifies the init listener once. A page loads only after setData
 * supplies an item and loadItem is called.
 */
package com.dorlebex.sdk.api.ui_views.html_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import java.lang.ref.SoftReference;

import com.dorlebex.sdk.api.ui_views.loading_progress_view.LoadingProgressView;

import app.ad.AdItem;
import app.html.tasks.AdSizeTask;
import app.html.tasks.EventOrBlurTask;
import app.html.tasks.HtmlViewListener;
import app.html.tasks.JsBooleanCallTask;
import app.html.tasks.JsBridge;
import app.html.tasks.LoadingOrResetTask;
import app.html.tasks.LogImpressionTask;
import app.html.tasks.OpenUrlCallback;
import app.html.tasks.OrientationOrScrollTask;
import app.html.tasks.PrefsSaveOrJsTask;
import app.html.tasks.ResizeTask;
import app.html.tasks.SendEventTask;
import app.html.tasks.WebCommandTask;
import app.view.BannerPresenter;
import app.view.DorlebexWebViewClient;
import dorlebex.util.CookieScope;
import dorlebex.util.SdkUtils;
import listeners.SdkInitListener;
import webplayer.HtmlWebViewListener;

/**
 * The HTML ad view: its web view, loading spinner and item. The page reaches the SDK through the
 * "DorlebexAndroid" bridge, whose calls run as tasks on the main thread.
 */
public final class HtmlViewWrapper extends RelativeLayout {
    public HtmlFiveWebView webView;
    public String styleId = "";
    /**
     * Picks the shared-preferences file for each scope in getLocalParameter; it stays empty unless
     * set from outside.
     */
    public String widgetType = "";
    public AdItem item;
    /**
     * Prepended to each key before hashing in getLocalParameter; loadItem sets it, and it is empty
     * until then.
     */
    public String keyPrefix = "";
    public String lastOverloadUrl;
    /**
     * Starts as an empty HtmlViewListener, so it is not null before setHtmlWebViewListener
     * replaces it.
     */
    public HtmlViewListener listener = new HtmlViewListener() {
    };
    public LoadingProgressView progressView;
    /**
     * Bound to the main looper, so every task posted to it runs on the UI thread, whichever thread
     * posts it.
     */
    public Handler handler;
    public SdkInitListener initListener;
    /**
     * A soft reference, so this view does not keep an Activity alive. It can be cleared under
     * memory pressure, and openOutside then falls back to getContext().
     */
    public SoftReference activityRef;
    public boolean autoResize;
    public boolean blockClick;

    /**
     * @param autoResize whether the view takes the size of the page's body once a page has loaded
     */
    public HtmlViewWrapper(Context context, boolean autoResize) {
        super(context);
        this.autoResize = autoResize;
        // Only an Activity context is kept here; otherwise openOutside uses getContext() until
        // setInFocusActivityContext supplies one.
        if (context instanceof Activity) {
            this.activityRef = new SoftReference(context);
        }
        // Message 1 shows the spinner and 0 hides it; the first hide means the first page is loaded.
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            new LoadingOrResetTask(this, message.what == 1, 0).run();
            SdkInitListener listener = this.initListener;
            // This check runs after the spinner task, so the listener fires only on a hide
            // message. The field is cleared before the call, so later page loads do not notify
            // again.
            if (message.what == 0 && listener != null) {
                this.initListener = null;
                listener.onLoaded();
            }
            return true;
        });
        this.webView = new HtmlFiveWebView(context);
        this.webView.setWebViewClient(new DorlebexWebViewClient(this, 2));
        // Pages reach the Bridge methods as window.DorlebexAndroid.
        this.webView.addJavascriptInterface(new Bridge(), "DorlebexAndroid");
        addView(this.webView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.progressView = new LoadingProgressView(context);
        int spinnerSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(spinnerSize, spinnerSize);
        spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(this.progressView, spinnerParams);
    }

    /** Runs the script in the page, on the main thread. */
    public final void runScript(String js) {
        // Posting lets callers on any thread run a script, since the web view is used from the
        // main thread.
        this.handler.post(new WebCommandTask(this, js, 3));
    }

    /** Loads the item's page; stored parameters of the page take the given key prefix. */
    public final void loadItem(String keyPrefix) {
        this.keyPrefix = keyPrefix;
        AdItem item = this.item;
        // With no item set, the call only records the prefix; setData must come first for a page
        // to load.
        if (item != null) {
            load(item.url);
        }
    }

    /** Opens the link as a promoted app in the store. */
    public final void openInStore(String url) {
        Uri uri = Uri.parse(url);
        String packageId = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
        Intent intent = new Intent(Intent.ACTION_VIEW, packageId != null ? Uri.parse("market://details?id=" + packageId) : uri);
        // NEW_TASK lets the start work when getContext() is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /** Opens the link outside the app once the parental gate is passed. */
    public final void openOutside(String url) {
        // Prefers the kept Activity, and falls back to the view's context when none was stored or
        // the reference was cleared.
        Context context = this.activityRef != null && this.activityRef.get() != null ? (Context) this.activityRef.get() : getContext();
        BannerPresenter.present(context, false, 0.5f, 0.5f, new OpenUrlCallback(this, url, context));
    }

    /** The page is paused while the parental panel is up. */
    public final void blurPage() {
        runScript("javascript:blur()");
    }

    public final void load(String url) {
        if (url != null && !url.startsWith("http://")) {
            this.webView.loadUrl(url);
        }
    }

    public final void setSdkInitListener(SdkInitListener listener) {
        this.initListener = listener;
    }

    public final void setInFocusActivityContext(Activity activity) {
        this.activityRef = new SoftReference(activity);
    }

    public final void setHtmlWebViewListener(HtmlWebViewListener listener) {
        this.listener = listener;
    }

    public final void setData(AdItem item) {
        this.item = item;
    }

    /** The page's native API: each call is handed to its task on the main thread. */
    public final class Bridge implements JsBridge {
        @JavascriptInterface
        public final void onViewReady() {
        }

        @JavascriptInterface
        public final void onViewReady2() {
        }

        /**
         * Shares EventOrBlurTask with forwardToGooglePlay; only the final argument tells the two
         * calls apart.
         */
        @JavascriptInterface
        public final void onSendConversionEvent(String positionIndex, String rewardKey, String rewardValue, String label, String advertiserId, String itemId) {
            handler.post(new EventOrBlurTask(HtmlViewWrapper.this, positionIndex, rewardKey, rewardValue, label, advertiserId, itemId, 0));
        }

        @JavascriptInterface
        public final void onSendImpressionEvent(String positionIndex, String label, String advertiserId, String itemId) {
            handler.post(new LogImpressionTask(HtmlViewWrapper.this, positionIndex, label, advertiserId, itemId));
        }

        @JavascriptInterface
        public final void forwardToGooglePlay(String itemIndex, String itemId, String itemData, String itemExtra, String label, String source) {
            handler.post(new EventOrBlurTask(HtmlViewWrapper.this, itemIndex, itemId, itemData, itemExtra, label, source, 1));
        }

        /**
         * The about, parental, maximize and close calls all post an AdSizeTask and differ only by
         * the number passed.
         */
        @JavascriptInterface
        public final void onInvokeAboutClick() {
            handler.post(new AdSizeTask(HtmlViewWrapper.this, 4));
        }

        @JavascriptInterface
        public final void onInvokeParentalClick() {
            handler.post(new AdSizeTask(HtmlViewWrapper.this, 2));
        }

        @JavascriptInterface
        public final void onInvokeMaximize() {
            handler.post(new AdSizeTask(HtmlViewWrapper.this, 0));
        }

        @JavascriptInterface
        public final void onInvokeCloseClick() {
            handler.post(new AdSizeTask(HtmlViewWrapper.this, 1));
        }

        /** Reads back what onStoreLocalParameter stored: value names the page's callback, which gets the value and its scope. */
        @JavascriptInterface
        public final void getLocalParameter(String key, String value) {
            // Unlike most bridge calls, the lookup runs right here on the bridge thread; only the
            // reply is posted.
            String stored = null;
            String scopeName = null;
            // Locks on SdkUtils.class, so this lookup excludes any other code that synchronizes on
            // the same class.
            synchronized (SdkUtils.class) {
                // The key is hashed together with the current prefix, so the same key read under a
                // different prefix hashes differently.
                String hashedKey = SdkUtils.sha1(keyPrefix + key);
                // Scopes are tried in declared order, and the first file holding the key wins. If
                // none holds it, stored and scopeName stay null and that null pair is still
                // posted.
                for (CookieScope scope : CookieScope.values()) {
                    stored = getContext().getSharedPreferences(SdkUtils.getScopePrefix(widgetType, scope), Context.MODE_PRIVATE).getString(hashedKey, null);
                    if (stored != null) {
                        scopeName = scope.name();
                        break;
                    }
                }
            }
            handler.post(new PrefsSaveOrJsTask(HtmlViewWrapper.this, value, stored, scopeName, 1));
        }

        @JavascriptInterface
        public final void onStoreLocalParameter(String key, String value, String scopeStr) {
            // Uses the same task class as getLocalParameter's reply, told apart by the final
            // argument; key, value and scope text are passed unparsed.
            handler.post(new PrefsSaveOrJsTask(HtmlViewWrapper.this, key, value, scopeStr, 0));
        }

        /** The parental gate is always asked before a link opens, so the lock is on. */
        @JavascriptInterface
        public final void getParentalLockStatus(String value) {
            handler.post(new JsBooleanCallTask(HtmlViewWrapper.this, value, true));
        }

        @JavascriptInterface
        public final void playVideo(String url) {
            // Goes to the same WebCommandTask class as runScript, with a different final argument.
            handler.post(new WebCommandTask(HtmlViewWrapper.this, url, 1));
        }

        @JavascriptInterface
        public final void sendURLEvent(String url) {
            // Posted so that openOutside, which presents the gate, runs on the main thread.
            handler.post(() -> openOutside(url));
        }

        @JavascriptInterface
        public final void simulateClick(String url, int delay) {
        }

        @JavascriptInterface
        public final void onInitWebViewWithProperties(String title) {
        }

        @JavascriptInterface
        public final void onGetAdvertiserId(String advertiserId) {
        }

        @JavascriptInterface
        public final void setBlockClick(boolean adAnimating) {
            // Written directly on the bridge thread rather than posted to the handler.
            blockClick = adAnimating;
        }

        @JavascriptInterface
        public final void toggleLoadingState(String loadingType) {
            // Boolean.parseBoolean is true only for "true", in any letter case; any other text,
            // null included, hides the spinner. Unlike the handler's hide message, this path never
            // fires the init listener.
            handler.post(new LoadingOrResetTask(HtmlViewWrapper.this, Boolean.parseBoolean(loadingType), 0));
        }

        @JavascriptInterface
        public final void setDeviceOrientation(int orientation) {
            handler.post(new OrientationOrScrollTask(HtmlViewWrapper.this, orientation, 0));
        }

        /** Arguments pass by position: the task reads them as type, category, action, label and JSON data. */
        @JavascriptInterface
        public final void sendEvent(String category, String action, String label, String widgetType, String styleId) {
            handler.post(new SendEventTask(HtmlViewWrapper.this, category, action, label, widgetType, styleId));
        }

        @JavascriptInterface
        public final void toggleWidgetState(boolean enabled) {
        }

        @JavascriptInterface
        public final void onAdStateChanged(int state) {
        }

        @JavascriptInterface
        public final void onDone() {
        }

        @JavascriptInterface
        public final void onRewarded() {
        }

        @JavascriptInterface
        public final void onRewardedVideoStarted() {
        }

        @JavascriptInterface
        public final void notifyIsVastAdReady(boolean ready) {
        }

        @JavascriptInterface
        public final void notifyIsVastAdReady(boolean ready, String id) {
        }

        @JavascriptInterface
        public final void notifyIsAdReady(boolean ready, String id) {
        }

        @JavascriptInterface
        public final void resize(float width, float height) {
            // The requested width and height go to ResizeTask unchanged, posted to the main
            // thread.
            handler.post(new ResizeTask(HtmlViewWrapper.this, width, height));
        }
    }
}
