package app.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ad.AdItem;
import adtype.AdType;
import launcher.AdLauncher;
import app.loader.MultiDelegate;
import app.async.ErrorLogger;
import events.ErrorReporter;
import events.EventParams;

import com.dorlebex.sdk.api.players.web_player.DorlebexWebView;
import com.dorlebex.sdk.api.players.web_player.WebPlayerView;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import java.util.ArrayList;
import java.util.Locale;

import dorlebex.util.SdkLog;

import webplayer.PlayerSession;
import webplayer.PlayerType;

public final class DorlebexWebViewClient extends WebViewClient {
  public final int mode;
  public final KeyEvent.Callback host;

  public DorlebexWebViewClient(KeyEvent.Callback host, int mode) {
    super();
    this.mode = mode;
    this.host = host;
  }

  @Override
  public final WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
    switch (mode) {
      case 0:
        if (!url.startsWith("http://")) {
          return super.shouldInterceptRequest(view, url);
        } else {
          return new WebResourceResponse(null, null, null);
        }
      case 1:
        if (!url.startsWith("http://")) {
          return super.shouldInterceptRequest(view, url);
        } else {
          return new WebResourceResponse(null, null, null);
        }
      default:
        if (!url.startsWith("http://")) {
          return super.shouldInterceptRequest(view, url);
        } else {
          return new WebResourceResponse(null, null, null);
        }
    }
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    switch (mode) {
      case 1:
        // Reports the failure with the player's item and advertiser IDs when an item is set. The
        // message joins code and description, so -2 and "host lookup" give "-2: host lookup".
        EventParams params = new EventParams();

        DorlebexWebView webView = (DorlebexWebView) host;

        if (webView.item != null) {
          params.put("ItemID", webView.item.id);
          params.put("AdvertiserID", webView.item.advertiserId);
        }

        ErrorReporter
            .getInstance(webView.getContext())
            .logEvent(webView.getContext(), "0", "", 0, params, "WebView Error",
                String.valueOf(errorCode).concat(": ").concat(description), failingUrl);
        break;
      case 2:
        // Same report as mode 1, but tagged with the wrapper's widget type and style id instead of
        // fixed values.
        SdkLog.info("DorlebexBannerPresenter | onReceivedError: " + errorCode + ", description: "
                          + description);
        EventParams eventParams = new EventParams();

        final HtmlViewWrapper htmlViewWrapper = (HtmlViewWrapper) host;

        if (htmlViewWrapper.item != null) {
          eventParams.put("ItemID", htmlViewWrapper.item.id);
          eventParams.put("AdvertiserID", htmlViewWrapper.item.advertiserId);
        }

        ErrorReporter
            .getInstance(htmlViewWrapper.getContext())
            .logEvent(htmlViewWrapper.getContext(), htmlViewWrapper.widgetType, htmlViewWrapper.styleId, 0,
                eventParams, "WebView Error", String.valueOf(errorCode).concat(": ").concat(description),
                failingUrl);
        break;
      default:
        // Other modes, including the policy dialog, leave the error to the base WebViewClient.
        super.onReceivedError(view, errorCode, description, failingUrl);
        break;
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
    switch (mode) {
      case 0:
        if (url.startsWith("http://")) {
          return true;
        }

        if (url.startsWith("mailto:")) {
          Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          ((PolicyDialog) host).getContext().startActivity(i);
        } else {
          Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          ((PolicyDialog) host).getContext().startActivity(i);
        }

        return true;
      case 1:
        Log.e("DBG", "DORLEBEX_LOG  - shouldOverrideUrlLoading " + url);

        boolean allowOverride = true;

        if (!url.startsWith("http://")) {
          final DorlebexWebView webView = (DorlebexWebView) host;

          webView.lastOverloadUrl = url;

          SdkLog.debug(webView.logTag, "shouldOverrideUrlLoading: url= ".concat(url));

          if (webView.playerType == PlayerType.ROVIO) {
            allowOverride = super.shouldOverrideUrlLoading(view, url);
          } else if (webView.playerType == PlayerType.ONLINE_GAME
                         || webView.playerType == PlayerType.WEB_BROWSER) {
            // For game and browser players, any URL containing "dorlebex" passes. Otherwise the
            // URL is run through withoutScheme and lower-cased, and it must contain one
            // allowedDomains entry processed the same way. The match is a substring test, so an
            // entry can match anywhere in the URL. A null list rejects every such link.
            boolean isSafeUrl = true;
            if (!url.contains("dorlebex")) {
              final String fixedUrl = DorlebexWebView.withoutScheme(url);
              final String fixedUrlString = fixedUrl != null ? fixedUrl.toLowerCase(Locale.US) : null;

              SdkLog.debug(webView.logTag,
                  "checkIfSafeUrl: fixedUrlString = " + fixedUrlString);

              isSafeUrl = false;
              final ArrayList allowedURLs = webView.allowedDomains;
              if (allowedURLs != null) {
                for (int i = 0; i < allowedURLs.size(); i++) {

                  final String originalUrl = DorlebexWebView.withoutScheme((String) allowedURLs.get(i));

                  SdkLog.debug(webView.logTag, "checkIfSafeUrl: originalUrl = "
                                                + originalUrl);

                  if (fixedUrlString.contains(
                      originalUrl != null ? originalUrl.toLowerCase(Locale.US) : null)) {
                    isSafeUrl = true;
                    SdkLog.debug(webView.logTag, "********************************");
                    SdkLog.debug(webView.logTag, "checkIfSafeUrl: found a match:fixedUrlString = "
                                                  .concat(fixedUrlString));
                    SdkLog.debug(webView.logTag,
                        "checkIfSafeUrl: found a match:originalUrl = " + originalUrl);
                    SdkLog.debug(webView.logTag, "********************************");
                    break;
                  }
                }
              } else {
                SdkLog.debug(webView.logTag, "Web Player  Not allowed link!");
                isSafeUrl = false;
              }
            }

            // Accepted links return false, so the WebView loads them in place. Rejected links go
            // to AdLauncher as an external-browser item, and the WebView stays on its page.
            if (isSafeUrl) {
              allowOverride = false;
            }
            // links that are not allowed open in the external browser
            else {
              final AdItem adItem = new AdItem();

              adItem.type = AdType.EXTERNAL_BROWSER_URL;
              adItem.openInBrowser = true;
              adItem.url = url;

              AdLauncher.launch(webView.getContext(), adItem,
                  "1", "0",
                  0, false, null);
            }
          } else if (webView.playerType == PlayerType.EXTERNAL_LINK) {
            if (
                url.contains("market://")
                    ||
                    url.contains("start.google.com")
                    ||
                    (url.contains("play.google.com")
                         && webView.itemId != null)) {
              try {
                String googlePlayUrl = webView.itemId == null ? url
                                           : "market://details?id=" + webView.itemId;

                String[] splitArray;

                splitArray = webView.itemId == null ? null : url.split(webView.itemId);

                if (splitArray != null && splitArray.length > 1)
                  googlePlayUrl += splitArray[1];

                Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW);
                googlePlayIntent.setData(Uri.parse(googlePlayUrl));

                // When the player has a session, its controller is released before the store
                // intent starts.
                if (webView.playerDelegate != null) {
                  final Object player = ((MultiDelegate) webView.playerDelegate).delegate;
                  if (((WebPlayerView) player).session != null) {
                    ((PlayerSession) ((WebPlayerView) player).session)
                        .controller
                        .release();
                  }
                }

                googlePlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                webView.context.startActivity(googlePlayIntent);

              } catch (Exception e) {
                ErrorLogger.logError(e,
                    new StringBuilder("Error when trying to open google start for promoted app: \n"),
                    webView.logTag);
              }
            } else {
              // Non-store links here, and every link for other player types, are loaded into the
              // same view explicitly. allowOverride stays true, so only this explicit load
              // happens.
              view.loadUrl(url);
            }
          } else {
            view.loadUrl(url);
          }
        }

        return allowOverride;
      default:
        if (!((HtmlViewWrapper) host).blockClick && !url.startsWith("http://")) {

          ((HtmlViewWrapper)host).lastOverloadUrl = url;
          SdkLog.info("DorlebexBannerPresenter | shouldOverrideUrlLoading | url: ".concat(url));

          if(((HtmlViewWrapper)host).item != null && ((HtmlViewWrapper)host).item.type != null && ((HtmlViewWrapper)host).item.type == AdType.ROVIO_ITEM) {
            return super.shouldOverrideUrlLoading(view, url);
          }

          try {
            if (((HtmlViewWrapper) host).item != null && ((HtmlViewWrapper) host).item.type != null) {
              // the position of the item type decides how the link is opened
              switch (((HtmlViewWrapper) host).item.type.ordinal()) {
                // ordinal() follows the declaration order of AdType, so adding or reordering
                // constants changes this routing. Ordinal 2 opens in the store.
                case 2:
                  ((HtmlViewWrapper) host).openInStore(url);
                  break;
                case 8:
                  // For ordinal 8, the store is used only when the extras entry at index 11 has
                  // cpi_play set to true. Missing extras, or any exception while reading them,
                  // fall back to openOutside.
                  if (((HtmlViewWrapper) host).item.extras != null) {
                    try {
                      if (((HtmlViewWrapper) host).item.extras.getJSONObject(11).optBoolean("cpi_play", false)) {
                        ((HtmlViewWrapper) host).openInStore(url);
                      } else {
                        ((HtmlViewWrapper) host).openOutside(url);
                      }
                    } catch (final Exception e) {
                      ((HtmlViewWrapper) host).openOutside(url);
                    }
                  } else {
                    ((HtmlViewWrapper) host).openOutside(url);
                  }
                  break;
                default:
                  ((HtmlViewWrapper) host).openOutside(url);
                  break;
              }
            } else {
              ((HtmlViewWrapper) host).openOutside(url);
            }
          } catch (final Exception e) {
            // Errors while opening the link are logged and not rethrown, and the method still
            // returns true.
            ErrorLogger.logError(e, new StringBuilder("Error when trying to open google start for promoted app: \n"), "HtmlViewWrapper");
          }
        }

        return true;
    }
  }

  @Override
  public final void onLoadResource(final WebView view, final String url) {
    switch (mode) {
      case 2:

        break;

      default:
        super.onLoadResource(view, url);

        break;
    }
  }

  @Override
  public final void onPageStarted(final WebView view, String url, Bitmap favicon) {
    switch (mode) {
      case 1:
        super.onPageStarted(view, url, favicon);

        Log.e("DBG", "DORLEBEX_LOG  - onPageStarted " + url);
        break;
      // The wrapper's handler gets message 1 when a page starts loading and 0 when it finishes.
      // What each message triggers is decided by that handler.
      case 2:
        super.onPageStarted(view, url, favicon);

        ((HtmlViewWrapper) host).handler.sendEmptyMessage(1);
        break;
      default:
        super.onPageStarted(view, url, favicon);
    }
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    switch (mode) {
      case 1:
        super.onPageFinished(view, url);
        break;
      case 2:
        super.onPageFinished(view, url);

        final HtmlViewWrapper wrapper = (HtmlViewWrapper) host;

        wrapper.handler.sendEmptyMessage(0);

        // With autoResize on, after the finish message a script passes the body's bounding width
        // and height to DorlebexAndroid.resize.
        if (wrapper.autoResize) {
          SdkLog.info("DorlebexBannerPresenter | onPageFinished | calling js.resize");
          wrapper.webView.loadUrl("javascript:DorlebexAndroid.resize(document.body.getBoundingClientRect().width, "
                                + "document.body.getBoundingClientRect().height)");
        }
        break;
      default:
        super.onPageFinished(view, url);
    }
  }
}
