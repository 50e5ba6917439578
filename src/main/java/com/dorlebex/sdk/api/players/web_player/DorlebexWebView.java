package com.dorlebex.sdk.api.players.web_player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;

import app.ad.AdItem;
import app.view.DorlebexWebViewClient;
import webplayer.MessageHandler;
import webplayer.PlayerType;

/**
 * The web player's web view: it keeps the item, the player type, the allowed domains and the last link,
 * which its client reads to route each link.
 */
public final class DorlebexWebView extends WebView {
    public AdItem item;
    public String lastOverloadUrl;
    public MessageHandler visibilityListener;
    public String logTag = "DorlebexWebView";
    public final Context context;
    public final ArrayList allowedDomains = new ArrayList();
    public Object playerDelegate;
    public PlayerType playerType;
    public String itemId;

    @SuppressLint("SetJavaScriptEnabled")
    public DorlebexWebView(Context context) {
        super(context);
        this.context = context;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new DorlebexWebViewClient(this, 1));
    }

    /** The URL without its scheme and a leading "www.". */
    public static String withoutScheme(String url) {
        // A null URL gives null rather than throwing.
        if (url == null) {
            return null;
        }
        int schemeEnd = url.indexOf("://");
        // Only the text after the first "://" is kept; a URL with no "://" keeps its whole text.
        String rest = schemeEnd >= 0 ? url.substring(schemeEnd + 3) : url;
        return rest.startsWith("www.") ? rest.substring(4) : rest;
    }

    public final String getLastOverloadUrl() {
        return this.lastOverloadUrl;
    }

    public final void setWebViewVisibilityListener(MessageHandler listener) {
        this.visibilityListener = listener;
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        MessageHandler listener = this.visibilityListener;
        // With no listener set, visibility changes are ignored.
        if (listener != null) {
            listener.onWebViewVisibilityChanged(visibility == VISIBLE);
        }
    }
}
