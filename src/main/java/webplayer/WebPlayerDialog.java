/*
 * Shows an ad content item full-screen in a dialog, using an HTML wrapper view for HTML_PLAYBACK
 * or a web player view for every other type, with a top bar and overlay layouts stacked above it.
 * onCreate restores the player type and then calls initDialog to build the view tree. openDialog
 * posts an open event and stores a view-duration record, which onDetachedFromWindow finishes, logs
 * and removes, while dismiss posts the matching close event. Scripts reach the page through
 * postToWebViews, which queues work on a main-thread handler. That queue is cleared on detach,
 * when the dialog is hidden and on any non-zero orientation change.
 */
package webplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.players.web_player.DorlebexWebView;
import com.dorlebex.sdk.api.players.web_player.WebPlayerView;
import com.dorlebex.sdk.api.ui_views.DorlebexTopBar;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlFiveWebView;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;
import com.dorlebex.sdk.api.ui_views.loading_progress_view.LoadingProgressView;
import com.dorlebex.sdk.api.ui_views.web_unit_view.ConfigurationView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.AdItem;
import events.ErrorReporter;
import events.EventParams;
import events.EventBus;
import app.overlay.AdEventHolder;
import app.overlay.AdEvent;
import app.overlay.AdEventHolder;
import app.overlay.OrientationDialog;
import app.view.DismissDispatcher;
import dorlebex.util.SdkLog;
import dorlebex.util.MainThreadHandler;
import dorlebex.util.ViewUtils;

public final class WebPlayerDialog extends OrientationDialog {
    /**
     * Background color given to the top bar in initDialog.
     */
    public static final int TOP_BAR_COLOR = Color.parseColor("#36a7ec");
    public static final String LOG_TAG =
            WebPlayerDialog.class.getSimpleName();
    /**
     * Handler on the main looper that postToWebViews queues script calls on. Several lifecycle
     * callbacks clear its whole queue so queued calls never reach web views that are being torn
     * down.
     */
    public final MainThreadHandler mHandler = new MainThreadHandler(
            Looper.getMainLooper(), 0);

    /**
     * Selects between the HTML wrapper and the web player view in initDialog and decides which
     * open and close events fire. onCreate may overwrite it from the saved bundle.
     */
    public PlayerType mWebPlayerType;
    public DorlebexTopBar mDorlebexTopBar;
    /**
     * Root layout set as the content view; every other view in the dialog is added to it.
     */
    public RelativeLayout mABSContainer;
    /**
     * initDialog creates only one of these two views, so the other stays null, and postToWebViews
     * and onDetachedFromWindow check each one before using it.
     */
    public HtmlViewWrapper mHtmlViewWrapper;
    public WebPlayerView mWebPlayerView;
    public AdItem mWebContentItem;

    public String mPlacementId = null;
    public String mPlacementName = null;

    /**
     * Label set by openDialog and sent with both the Open Dialog and Close Dialog events. It stays
     * null if the dialog is detached without openDialog having run.
     */
    public String mAnalyticsPlayerName;

    public WebPlayerDialog(final Context context, final AdItem contentItem,
                           final String placementId, final String placementName,
                           final PlayerType playerType, final boolean isHardwareKeysDisabled) {
        super(context, isHardwareKeysDisabled);

        // External links cannot be cancelled by the back key or an outside touch; every other type
        // can.
        if (playerType == PlayerType.EXTERNAL_LINK) {
            setCancelable(false);
        } else {
            setCancelable(true);
        }

        mWebContentItem = contentItem;
        mWebPlayerType = playerType;
        mPlacementId = placementId;
        mPlacementName = placementName;

        setOnKeyListener(new DialogKeyListener(this));
    }

    @Override
    public void dismiss() {
        // The base dismiss always runs first; the close event is posted afterwards, and only for a
        // known player type.
        super.dismiss();
        if (mWebPlayerType == null) {
            return;
        }

        // These four types are every enum value except EXTERNAL_LINK, so this PLAYER_CLOSE post
        // pairs with the PLAYER_OPEN post in openDialog.
        if ((mWebPlayerType == PlayerType.ROVIO) ||
                (mWebPlayerType == PlayerType.ONLINE_GAME) ||
                (mWebPlayerType == PlayerType.WEB_BROWSER) ||
                (mWebPlayerType == PlayerType.HTML_PLAYBACK)) {
            AdEvent itemEvent = AdEvent.PLAYER_CLOSE;
            EventBus.getDefault().post(new AdEventHolder(itemEvent));
        }
    }

    @Override
    public void openDialog() {
        super.openDialog();
        if (mWebPlayerType != PlayerType.EXTERNAL_LINK) {
            final AdEvent itemEvent = AdEvent.PLAYER_OPEN;
            EventBus.getDefault().post(new AdEventHolder(itemEvent));
        }

        // The switch dereferences mWebPlayerType, so the type must already be set by the
        // constructor or the restored bundle. HTML_PLAYBACK sets its label and then falls into
        // default, which changes nothing.
        switch (mWebPlayerType) {
            case ROVIO:
                mAnalyticsPlayerName = "Rovio";
                break;
            case EXTERNAL_LINK:
                mAnalyticsPlayerName = "Web External Link";
                break;
            case ONLINE_GAME:
                mAnalyticsPlayerName = "Online Games Player";
                break;
            case WEB_BROWSER:
                mAnalyticsPlayerName = "Website";
                break;
            case HTML_PLAYBACK:
                mAnalyticsPlayerName = "Html";
            default:
                break;
        }

        if (mWebPlayerType != PlayerType.EXTERNAL_LINK) {
            // External links log no Open Dialog event and start no duration record, matching the
            // skipped close logging in onDetachedFromWindow.
            ErrorReporter.getInstance(getContext()).logEvent(getContext(), mPlacementId, mPlacementName,
                    "Web Player", "Open Dialog", mAnalyticsPlayerName);

            ErrorReporter eventManager = ErrorReporter.getInstance(getContext());
            String placementId = mPlacementId;
            String placementName = mPlacementName;
            String itemName = mWebContentItem.title;
            String itemId = mWebContentItem.id;
            // The record is stored under key 1 in the reporter's durationEvents, which is where
            // onDetachedFromWindow looks it up. If anything here throws, the error is only logged
            // and the later close logs no Duration.
            try {
                EventParams eventParams = new EventParams();
                eventManager.populateEvent(eventParams, "Web Player", "View Duration", itemName, placementId, placementName);
                eventParams.put("ItemID", itemId);
                eventParams.eventId = 1;
                // Kept until the dialog is detached, when its duration is logged
                eventManager.durationEvents.put(1, eventParams);
            } catch (Exception e) {
                SdkLog.error("Error on EventManager logEventWithDuration " + e.getMessage());
            }
        }
    }

    public void notifyDialogClosed() {
        // dismiss is skipped when the host activity is missing or finishing.
        // WEB_PLAYER_DIALOG_CLOSED is posted in both cases.
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }

        final AdEventHolder event = new AdEventHolder(
                AdEvent.WEB_PLAYER_DIALOG_CLOSED);
        EventBus.getDefault().post(event);
    }

    /**
     * Builds the views in stacking order: the content view first, then the top bar, the
     * full-screen layout and the configuration view. In a RelativeLayout, each child added later
     * is drawn over the earlier ones. Needs mWebContentItem to be non-null and activity to be set.
     */
    public void initDialog() {

        // Create cantainer layout
        mABSContainer = new RelativeLayout(getContext());
        setContentView(mABSContainer, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (mWebPlayerType == PlayerType.HTML_PLAYBACK) {
            final HtmlViewWrapper htmlViewWrapper = new HtmlViewWrapper(activity, false);
            mHtmlViewWrapper = htmlViewWrapper;
            htmlViewWrapper.setInFocusActivityContext(activity);
            mHtmlViewWrapper.setHtmlWebViewListener(new HtmlWebViewListener(this, 0));
            mHtmlViewWrapper.setData(mWebContentItem);
            mHtmlViewWrapper.loadItem(mHtmlViewWrapper.keyPrefix);
            final JSONObject options = mWebContentItem.options;
            // With options null the flag is false. With options present but no useNativeTopBar key
            // it defaults to true.
            boolean useNativeTopBar = options != null ? options.optBoolean("useNativeTopBar", true) : false;
            {
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                Point displaySize = ViewUtils.getDisplaySize(getContext());
                // When the flag is set, the margin leaves room for the native bar and scales with
                // the longer screen side. On a 1920x1080 display: 1920 * 0.061458334 ≈ 118 px.
                if (useNativeTopBar) layoutParams.topMargin = (int) (Math.max(displaySize.x, displaySize.y) * 0.061458334F);
                mABSContainer.addView(mHtmlViewWrapper, layoutParams);
            }
        } else {
            final JSONObject options = mWebContentItem.options;
            boolean useNativeTopBar = options != null ? options.optBoolean("useNativeTopBar", true) : false;
            // Create web player view
            mWebPlayerView = new WebPlayerView(getWindow(), activity, mWebPlayerType, useNativeTopBar);
            // The same bridge type is registered under two JavaScript names, so page scripts can
            // call it as DorlebexAndroid or as Bridge.
            mWebPlayerView.getDorlebexWebView().addJavascriptInterface(new
            JavascriptBridge(this), "DorlebexAndroid");
            mWebPlayerView.getDorlebexWebView().addJavascriptInterface(new
            JavascriptBridge(this), "Bridge");

            // Add Webview Listener
            mWebPlayerView.getDorlebexWebView().setWebViewVisibilityListener(new MessageHandler(this));

            if (mWebContentItem != null) {
                // Get allowed domains
                String[] allowedDomains = null;
                // Copies each string in the options' allowed_domains array. If parsing throws, the
                // error is logged and loading continues with whatever was already collected.
                try {
                    JSONArray allowedDomainsJSONArray;
                    JSONObject options2 = mWebContentItem.options;
                    if (options2 != null && (allowedDomainsJSONArray = options2.optJSONArray("allowed_domains")) != null) {
                        allowedDomains = new String[allowedDomainsJSONArray.length()];
                        for (int i = 0; i < allowedDomainsJSONArray.length(); ++i) {
                            allowedDomains[i] = allowedDomainsJSONArray.getString(i);
                        }
                    }
                } catch (Exception e) {
                    final String errorMsg = "Error when trying to gnerate website's allowed domains: " + e.getMessage();
                    SdkLog.errorTagged(LOG_TAG, errorMsg);
                }// end of: allowed domains generation

                // Load URL
                String url = mWebContentItem.url;
                String itemId = mWebContentItem.id;
                DorlebexWebView dorlebexWebView = mWebPlayerView.webView;
                if (!url.startsWith("http://")) {
                    dorlebexWebView.lastOverloadUrl = "";
                    // The web view's domain list is rebuilt from scratch: first the configured
                    // domains, then the domain part of the URL, then the full URL itself.
                    ArrayList domains = dorlebexWebView.allowedDomains;
                    domains.clear();
                    if (allowedDomains != null) {
                        domains.addAll(Arrays.asList(allowedDomains));
                    }
                    String webViewTag = dorlebexWebView.logTag;
                    SdkLog.debug(webViewTag, "getDomain: URL = ".concat(url));
                    String urlWithoutPrefix = DorlebexWebView.withoutScheme(url);
                    SdkLog.debug(webViewTag, "getDomain: urlStringWithoutPrefix = " + urlWithoutPrefix);
                    String domain = null;
                    // The domain is the first segment of the string returned by withoutScheme. For
                    // example, "host/path/page" splits into three parts and "host" is added.
                    String[] domainParts = urlWithoutPrefix.split("/");
                    if (domainParts != null) {
                        domain = domainParts[0];
                        SdkLog.debug(webViewTag, "getDomain: result = " + domain);
                    } else {
                        SdkLog.debug(webViewTag, "getDomain: domainPartsArray = null");
                    }
                    domains.add(domain);
                    domains.add(url);
                    // The item id is set before loadUrl, so it is already in place when loading
                    // starts.
                    dorlebexWebView.itemId = itemId;
                    dorlebexWebView.loadUrl(url);
                }
            }

            // Add remove view request listener
            mWebPlayerView.setOnRemoveViewRequestListener(new MessageHandler(this));
            // The web player view is added before the top bar, so the bar is drawn over it.
            mABSContainer.addView(mWebPlayerView);
            if (mWebPlayerView != null) {
                mWebPlayerView.setContentItem(mWebContentItem);
            }
        }

        mDorlebexTopBar = new DorlebexTopBar(getContext(), mPlacementId);
        mDorlebexTopBar.setId(ViewUtils.generateViewId());
        mDorlebexTopBar.setTopBarBackgroundColor(TOP_BAR_COLOR);
        // Setting listener to topbar allows you to handle events when used clicks the buttons on the topbar
        mDorlebexTopBar.setDorlebexTopBarListener(new MessageHandler(this));
        // The close button is hidden in two ways: the showClose flag is cleared and the button
        // view is made invisible.
        mDorlebexTopBar.showClose = false;
        mDorlebexTopBar.closeButton.setVisibility(View.INVISIBLE);
        mABSContainer.addView(mDorlebexTopBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Add a layout for fullscreen video view.
        RelativeLayout fullScreenLayout = new RelativeLayout(getContext());
        final RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fullScreenLayout.setId(ViewUtils.generateViewId());
        mABSContainer.addView(fullScreenLayout, fullScreenParams);
        // Pass this layout to the web player for full screen video.
        if (mWebPlayerView != null) {
            mWebPlayerView.setFullScreenWebChromeClient(fullScreenLayout);
        }

        // External links get a translucent dark backdrop and a top bar that is INVISIBLE, so the
        // bar still takes up its layout space. Every other type gets a white background.
        if (mWebPlayerType != null && mWebPlayerType == PlayerType.EXTERNAL_LINK) {
            mABSContainer.setBackgroundColor(Color.parseColor("#77000000"));
            mDorlebexTopBar.setVisibility(View.INVISIBLE);
        } else {
            mABSContainer.setBackgroundColor(Color.WHITE);
        }

        // Set DorlebexTopBar title
        final String title = mWebContentItem.title;
        // A null title is replaced by an empty string so no earlier title is left showing.
        if (title != null) {
            mDorlebexTopBar.setTitle(title);
        } else {
            mDorlebexTopBar.setTitle("");
        }

        // Cookite Magic
        if (mWebPlayerType != null && mWebPlayerType == PlayerType.ROVIO) {
            CookieManager.getInstance().setAcceptCookie(true);
            if (mWebPlayerView != null) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebPlayerView.getDorlebexWebView(), true);
            }
        }

        // Make top bar visible or invisible
        if (mWebPlayerType != null && mWebPlayerType == PlayerType.ROVIO) {
            mDorlebexTopBar.setVisibility(View.GONE);
        } else {
            final JSONObject options = mWebContentItem.options;
            boolean isTopBarVisible = options != null ? options.optBoolean("useNativeTopBar", true) : false;
            if (!isTopBarVisible) {
                mDorlebexTopBar.setVisibility(View.GONE);
            }
        }

        // Added last, so it is drawn over every other child of the container.
        ConfigurationView configurationView = new ConfigurationView(getContext(), new MessageHandler(this));
        mABSContainer.addView(configurationView);
    }

    /**
     * Queues one PostRunnable for each view that exists, carrying the script and a flag: 1 for the
     * web player view, 0 for the HTML wrapper. A queued call can be dropped by any handler clear
     * before it runs, and any exception from posting is swallowed.
     */
    public void postToWebViews(final String evalStr) {
        try {
            // Call Javascript
            if (mWebPlayerView != null) {
                mHandler.post(new PostRunnable(this, evalStr, 1));
            }

            // Call Javascript for HTMl items.
            if (mHtmlViewWrapper != null) {
                mHandler.post(new PostRunnable(this, evalStr, 0));
            }
        } catch (Exception ignore) {
        }
    }

    //region Lifecycle

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore content and player types from savedInstanceState object
        if (savedInstanceState != null) {
            // The content item is replaced only when its key is present in the bundle. The player
            // type is read without a check, so a bundle without that key sets it to null.
            if (savedInstanceState.containsKey("CONTENT_ITEM_SAVE_STATE_KEY_WP"))
                mWebContentItem = (AdItem) savedInstanceState.getSerializable("CONTENT_ITEM_SAVE_STATE_KEY_WP");
            mWebPlayerType = (PlayerType) savedInstanceState.getSerializable("WEB_PLAYER_TYPE_SAVE_STATE_KEY_WP");
        }

        setOnDismissListener(new DismissDispatcher(this, 2));

        // If initDialog throws, the error is only logged, and the dialog keeps whatever views were
        // added before the failure.
        try {
            initDialog();
        } catch (Exception e) {
            final String errorMsg = "Error initDialog: " + e.getMessage();
            SdkLog.errorTagged(LOG_TAG, errorMsg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending PostRunnables are dropped first so none of them runs against the web views being
        // cleared below.
        mHandler.removeCallbacksAndMessages(null);
        // Cancel loads
        if (mWebPlayerView != null) {
            try {
                DorlebexWebView webView = mWebPlayerView.webView;
                if (webView != null) {
                    // Each web view is reset while holding a lock on the view object: a blank
                    // load, then stop, clear history, remove child views and free the drawing
                    // cache.
                    synchronized (webView) {
                        webView.loadUrl("");
                        webView.stopLoading();
                        webView.clearHistory();
                        webView.removeAllViews();
                        webView.destroyDrawingCache();
                    }
                }
                // Stop loading progress animation
                final LoadingProgressView loadingProgressView = mWebPlayerView.progressView;
                // Stops the spinner and removes the progress view from the layout, so no animation
                // keeps running after detach.
                if (loadingProgressView != null) {
                    loadingProgressView.spinner.stop();
                    loadingProgressView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                SdkLog.debug(LOG_TAG, "Error when trying to onDetach: " + e.getMessage());
            }
        }
        if (mHtmlViewWrapper != null) {
            try {
                HtmlFiveWebView htmlWebView = mHtmlViewWrapper.webView;
                if (htmlWebView != null) {
                    synchronized (htmlWebView) {
                        htmlWebView.loadUrl("");
                        htmlWebView.stopLoading();
                        htmlWebView.clearHistory();
                        htmlWebView.removeAllViews();
                        htmlWebView.destroyDrawingCache();
                    }
                }
            } catch (Exception e) {
                SdkLog.debug(LOG_TAG, "Error when trying to mHtmlViewWrapper.stopAndReleaseWebView(): " + e.getMessage());
            }
        }

        if (mWebPlayerType != PlayerType.EXTERNAL_LINK) {
            ErrorReporter.getInstance(getContext()).logEvent(getContext(), mPlacementId, mPlacementName,
                    "Web Player", "Close Dialog", mAnalyticsPlayerName);
            ErrorReporter eventManager = ErrorReporter.getInstance(getContext());
            Context context = getContext();
            String placementId = mPlacementId;
            String placementName = mPlacementName;
            SparseArray durationEvents = eventManager.durationEvents;
            try {
                // Looks up the record that openDialog stored. Duration is the time elapsed since
                // the record's startTime: if the dialog was opened 12000 ms before detach,
                // Duration is 12000.
                EventParams eventParams = (EventParams) durationEvents.get(1);
                if (eventParams != null) {
                    eventParams.putInt((int) (System.currentTimeMillis() - eventParams.startTime), "Duration");
                    eventManager.logEvent(context, placementId, placementName, eventParams.eventId, eventParams, null, null, null);
                    // Removing key 1 means a second detach without a new openDialog finds no
                    // record and logs no duplicate duration.
                    durationEvents.remove(1);
                }
                String logMessage = "activity end event called";
                if (TextUtils.isEmpty("activity end event called")) {
                    logMessage = "Empty log message";
                }
                if (SdkLog.enabled) {
                    Log.i("[DORLEBEX SDK]", logMessage);
                }
            } catch (Exception e) {
                SdkLog.error("Error on EventManager logEventWithDuration " + e.getMessage());
            }
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        final Bundle output = super.onSaveInstanceState();
        if (output != null) {
            // Save only the web player type object
            output.putSerializable("WEB_PLAYER_TYPE_SAVE_STATE_KEY_WP", this.mWebPlayerType);
        }
        return output;
    }
    //endregion

    //region OrientationDialog

    @Override
    public void onOrientationChanged(int orientation) {
        // Any non-zero orientation value clears the pending callbacks; a value of zero leaves them
        // queued.
        if (orientation != 0) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onVisibilityChanged(final boolean isVisible) {
        // Being hidden clears the pending callbacks; becoming visible leaves the queue unchanged.
        if (!isVisible) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    //endregion
}
