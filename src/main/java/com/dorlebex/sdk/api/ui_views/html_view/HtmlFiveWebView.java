package com.dorlebex.sdk.api.ui_views.html_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONObject;

import webplayer.PlayerStateListener;

/**
 * The web view of an HTML ad: scripts and storage on, transparent, and a way to hand the page a command.
 */
public final class HtmlFiveWebView extends WebView {
    public PlayerStateListener stateListener;

    @SuppressLint("SetJavaScriptEnabled")
    public HtmlFiveWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /** Posts the command to the page as a window message. */
    public final void postCommand(JSONObject command) {
        evaluateJavascript("window.postMessage(" + command + ", '*');", null);
    }
}
