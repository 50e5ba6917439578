/*
 * Declares the methods that page JavaScript can call on the native side. Each one carries
 * @JavascriptInterface, which WebView requires before it exposes a method to script. The parameter
 * lists match the task classes in this package. The conversion arguments fit EventOrBlurTask mode
 * 0, the impression arguments fit LogImpressionTask, forwardToGooglePlay fits EventOrBlurTask mode
 * 1, and resize fits ResizeTask.
 */
package app.html.tasks;

import android.webkit.JavascriptInterface;

public interface JsBridge {
    @JavascriptInterface
    void onViewReady();

    @JavascriptInterface
    void onViewReady2();

    /**
     * The three numbers arrive as strings, in the same order EventOrBlurTask mode 0 parses them,
     * with 0 used when parsing fails.
     */
    @JavascriptInterface
    void onSendConversionEvent(final String positionIndex, final String rewardKey, final String rewardValue, final String label, final String advertiserId, final String itemId);

    @JavascriptInterface
    void onSendImpressionEvent(final String positionIndex, final String label, final String advertiserId, final String itemId);

    /**
     * The argument order matches the six strings of EventOrBlurTask mode 1, where itemIndex is
     * parsed and the last two are passed on to the launcher.
     */
    @JavascriptInterface
    void forwardToGooglePlay(final String itemIndex, final String itemId, final String itemData, final String itemExtra, final String label, final String source);

    @JavascriptInterface
    void onInvokeAboutClick();

    @JavascriptInterface
    void onInvokeParentalClick();

    @JavascriptInterface
    void onInvokeMaximize();

    @JavascriptInterface
    void onInvokeCloseClick();

    @JavascriptInterface
    void getLocalParameter(final String key, final String value);

    /**
     * The three strings fit PrefsSaveOrJsTask mode 0 as key, value and scope. There, the scope
     * must exactly name a CookieScope constant.
     */
    @JavascriptInterface
    void onStoreLocalParameter(final String key, final String value, final String scopeStr);

    @JavascriptInterface
    void getParentalLockStatus(final String value);

    @JavascriptInterface
    void playVideo(final String url);

    @JavascriptInterface
    void sendURLEvent(final String url);

    @JavascriptInterface
    void simulateClick(final String url, final int delay);

    @JavascriptInterface
    void onInitWebViewWithProperties(final String title);

    @JavascriptInterface
    void onGetAdvertiserId(final String advertiserId);

    @JavascriptInterface
    void setBlockClick(final boolean adAnimating);

    @JavascriptInterface
    void toggleLoadingState(final String loadingType);

    @JavascriptInterface
    void setDeviceOrientation(final int orientation);

    @JavascriptInterface
    void sendEvent(final String category, final String action, final String label, final String widgetType, final String styleId);

    @JavascriptInterface
    void toggleWidgetState(final boolean enabled);

    @JavascriptInterface
    void onAdStateChanged(final int state);

    @JavascriptInterface
    void onDone();

    @JavascriptInterface
    void onRewarded();

    @JavascriptInterface
    void onRewardedVideoStarted();

    @JavascriptInterface
    void notifyIsVastAdReady(final boolean ready);

    @JavascriptInterface
    void notifyIsVastAdReady(final boolean ready, final String id);

    @JavascriptInterface
    void notifyIsAdReady(final boolean ready, final String id);

    /**
     * In ResizeTask, the width and height are scaled by screen density to pixels, and a zero in
     * either one is rejected.
     */
    @JavascriptInterface
    void resize(final float width, final float height);
}
