/*
 * Builds the web player's layout in its constructor. A DorlebexWebView fills the layout and is
 * pushed down by the top bar's height when the native bar is used. A centred 48 dp spinner is
 * added after it. The web view gets the player type and a MultiDelegate, and a PlayerSession wraps
 * it. Until setFullScreenWebChromeClient is called, this class neither shows the spinner, handles
 * full-screen views nor forwards close requests; that call ties all three to one WebChromeClient.
 */
package com.dorlebex.sdk.api.players.web_player;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.ui_views.DorlebexTopBar;
import com.dorlebex.sdk.api.ui_views.loading_progress_view.LoadingProgressView;

import app.ad.AdItem;
import app.loader.MultiDelegate;
import webplayer.MessageHandler;
import webplayer.PlayerSession;
import webplayer.PlayerType;

/**
 * The web player: its web view (below the top bar when the bar is used), a spinner while pages load, and a
 * container for the page's full-screen views.
 */
public final class WebPlayerView extends RelativeLayout {
    public final DorlebexWebView webView;
    public Object session;
    public final LoadingProgressView progressView;
    public MessageHandler removeRequestListener;
    public final Window window;

    public WebPlayerView(Window window, Activity activity, PlayerType playerType, boolean useNativeTopBar) {
        super(activity);
        this.window = window;
        this.webView = new DorlebexWebView(activity);
        this.webView.playerType = playerType;
        this.webView.playerDelegate = new MultiDelegate(this, 0);
        this.session = new PlayerSession(this.webView);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (useNativeTopBar) {
            // The margin is DorlebexTopBar.barHeight, the same value the bar uses as its minimum
            // height, so the page starts right under the bar. Example: a 1920 px long side gives
            // 118 px.
            webParams.topMargin = DorlebexTopBar.barHeight(activity);
        }
        addView(this.webView, webParams);
        this.progressView = new LoadingProgressView(activity);
        // 48 dp in pixels; at density 2.0 the spinner is 96 px square.
        int spinnerSize = (int) (48 * activity.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(spinnerSize, spinnerSize);
        spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the web view, so RelativeLayout draws the spinner above the page.
        addView(this.progressView, spinnerParams);
    }

    public final DorlebexWebView getDorlebexWebView() {
        return this.webView;
    }

    public final void setOnRemoveViewRequestListener(MessageHandler listener) {
        this.removeRequestListener = listener;
    }

    public final void setContentItem(AdItem item) {
        this.webView.item = item;
        // The item must not be null, since its id is read here; the web view keeps both the item
        // and the id.
        this.webView.itemId = item.id;
    }

    /**
     * Full-screen views of the page show in the container; the spinner runs while a page loads; a page
     * that closes its window asks for the player to be removed.
     */
    public final void setFullScreenWebChromeClient(final RelativeLayout container) {
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                container.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // The window may be null, as the constructor accepts it unchecked. In that case
                // the custom view still shows in the container but the full-screen flag is not
                // set.
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            @Override
            public void onHideCustomView() {
                // Removes every child of the container, not just the custom view added in
                // onShowCustomView.
                container.removeAllViews();
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Below 100 the spinner starts only if it is not already running, so repeated
                // updates do not restart the animation; 100 stops and hides it. Example: progress
                // 30 then 60 starts it once, and 100 ends it.
                if (progress < 100 && !progressView.spinner.running) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.spinner.start();
                } else if (progress >= 100) {
                    progressView.spinner.stop();
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCloseWindow(WebView window) {
                // With no listener set, the page's request to close its window is dropped.
                if (removeRequestListener != null) {
                    removeRequestListener.onCloseRequested();
                }
            }
        });
    }
}
