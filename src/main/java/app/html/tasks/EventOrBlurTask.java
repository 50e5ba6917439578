/*
 * One Runnable class does three jobs, picked by mode. Mode 0 logs a sponsored-content conversion
 * event, mode 1 launches a promoted app item, and any other mode scales a bitmap to cover a view,
 * blurs it and hands it to a callback. Both constructors fill the same untyped fields with
 * different meanings. The HTML constructor stores the wrapper and six strings, while the
 * seven-argument constructor sets mode 2 and stores views, bitmap, filters, component, resolver
 * and callback. Each mode casts the fields back, so the mode must match the constructor that
 * filled them.
 */
package app.html.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

import app.async.ErrorLogger;
import di.Component;
import di.ComponentImpl;
import events.ErrorReporter;
import events.EventParams;
import com.yandex.div.json.expressions.ExpressionResolver;
import func.ResultHandler;
import app.ad.AdItem;
import launcher.AdLauncher;
import model.Blur;
import model.BlurFilter;
import dorlebex.util.SdkLog;
import adtype.AdType;
import units.Dimensions;
import util.Utils;

/**
 * The fields are Object because their meaning depends on mode. For example, bitmap holds the third
 * string in modes 0 and 1 but a Bitmap in mode 2.
 */
public final class EventOrBlurTask implements Runnable {
    public final Object bitmap;
    public final Object callback;
    public final Object component;
    public final Object first;
    public final Object list;
    public final int mode;
    public final Object resolver;
    public final Object second;

    /**
     * Mode is fixed at 2 here, so run always takes the blur branch for objects built this way.
     */
    public EventOrBlurTask(View parent, View view, Bitmap bitmap, List filters, Component component, ExpressionResolver resolver, ResultHandler callback) {
        this.mode = 2;
        this.first = parent;
        this.second = view;
        this.bitmap = bitmap;
        this.list = filters;
        this.component = component;
        this.resolver = resolver;
        this.callback = callback;
    }

    /**
     * The wrapper goes into callback, and the six strings go into first, second, bitmap, list,
     * component and resolver in that order. Mode must be 0 or 1 for the String casts in run to
     * hold.
     */
    public EventOrBlurTask(HtmlViewWrapper htmlViewWrapper, String first, String second, String third, String fourth, String fifth, String sixth, int mode) {
        this.mode = mode;
        this.callback = htmlViewWrapper;
        this.first = first;
        this.second = second;
        this.bitmap = third;
        this.list = fourth;
        this.component = fifth;
        this.resolver = sixth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Each number defaults to 0 and is parsed in its own try. One bad value, such as
                // "abc" for rewardKey, is logged and sent as 0 while the others still parse.
                int positionIndex = 0;
                int rewardKey = 0;
                int rewardValue = 0;
                try {
                    positionIndex = Integer.parseInt((String) this.first);
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("Error when trying to parse positionIndex: "), "HtmlViewWrapper");
                }
                try {
                    rewardKey = Integer.parseInt((String) this.second);
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("Error when trying to parse rewardKey: "), "HtmlViewWrapper");
                }
                try {
                    rewardValue = Integer.parseInt((String) this.bitmap);
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("Error when trying to parse rewardValue: "), "HtmlViewWrapper");
                }
                // The remaining strings map as follows: list becomes the label, component the
                // advertiser id and resolver the item id.
                EventParams params = new EventParams();
                HtmlViewWrapper wrapper = (HtmlViewWrapper) this.callback;
                ErrorReporter reporter = ErrorReporter.getInstance(wrapper.getContext());
                Context context = wrapper.getContext();
                String widgetType = wrapper.widgetType;
                String styleId = wrapper.styleId;
                String label = (String) this.list;
                String advertiserId = (String) this.component;
                String itemId = (String) this.resolver;
                reporter.getClass();
                // The event is logged at level 0 under "Sponsored Content" and "Conversion". Any
                // failure while filling or sending the params is caught and logged here.
                try {
                    params.put("ItemID", itemId);
                    params.put("AdvertiserID", advertiserId);
                    params.putInt(positionIndex, "ItemIndex");
                    // The reward key and reward value are stored under the generic names
                    // "intField" and "intField2".
                    params.putInt(rewardKey, "intField");
                    params.putInt(rewardValue, "intField2");
                    reporter.logEvent(context, widgetType, styleId, 0, params, "Sponsored Content", "Conversion", label);
                } catch (Exception e) {
                    SdkLog.error("Error on EventManager logSponsoredConversionEvent " + e.getMessage());
                }
                return;
            }
            case 1: {
                // If parsing fails, itemIndex stays 0 and the launch still goes ahead with index
                // 0.
                int itemIndex = 0;
                try {
                    itemIndex = Integer.parseInt((String) this.first);
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("Error when trying to parse item index: "), "HtmlViewWrapper");
                }
                // Builds a promoted Play-application item from the strings: second is the id,
                // third the data and fourth the extra, with an empty name.
                AdItem item = new AdItem();
                item.id = (String) this.second;
                item.name = "";
                item.data = (String) this.bitmap;
                item.type = AdType.PROMOTED_PLAY_APPLICATION;
                item.extra = (String) this.list;
                item.promoted = true;
                HtmlViewWrapper wrapper = (HtmlViewWrapper) this.callback;
                wrapper.getClass();
                SoftReference softReference = wrapper.activityRef;
                // Launching needs a live activity. If the soft reference is missing or cleared,
                // the item is dropped without a launch.
                if (softReference != null && softReference.get() != null) {
                    // The fifth and sixth strings are passed to the launcher unchanged, along with
                    // false and null.
                    AdLauncher.launch((Context) wrapper.activityRef.get(), item, (String) this.component, (String) this.resolver, itemIndex, false, null);
                }
                return;
            }
            default: {
                Object obj = this.second;
                Bitmap bitmap = (Bitmap) this.bitmap;
                // The scale factor is the larger of the height and width ratios, so the bitmap
                // covers the whole view. For example, a 100x50 bitmap in a 300x300 view gives
                // max(300/50, 300/100) = 6, producing a 600x300 bitmap that overflows in width.
                float max = Math.max((float) ((View) obj).getHeight() / bitmap.getHeight(), (float) ((View) obj).getWidth() / bitmap.getWidth());
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * max), (int) (max * bitmap.getHeight()), false);
                // Filters are applied in list order to the same scaled bitmap, so each blur works
                // on the output of the previous one.
                Iterator iterator = ((List) this.list).iterator();
                while (iterator.hasNext()) {
                    BlurFilter filter = (BlurFilter) iterator.next();
                    // The cast above already requires each element to be a BlurFilter, so this
                    // test only skips null entries.
                    if (filter instanceof BlurFilter) {
                        Utils.checkNotNullValue(scaledBitmap, "bitmap");
                        Blur blur = filter.blur;
                        Component component = (Component) this.component;
                        ExpressionResolver resolver = (ExpressionResolver) this.resolver;
                        Utils.checkNotNullParameter(blur, "blur");
                        Utils.checkNotNullParameter(component, "component");
                        Utils.checkNotNullParameter(resolver, "resolver");
                        // The radius expression is evaluated with the resolver, then converted to
                        // pixels by Dimensions.toPixels before the clamp below.
                        int radius = Dimensions.toPixels(((Number) blur.radius.evaluate(resolver)).intValue());
                        // RenderScript blur supports a radius of at most 25
                        if (radius > 25) {
                            radius = 25;
                        }
                        float blurRadius = radius;
                        RenderScript renderScript = (RenderScript) ((ComponentImpl) component).renderScriptProvider.get();
                        Utils.checkNotNullValue(renderScript, "component.renderScript");
                        // The input and output allocations share the bitmap's type. The blurred
                        // output is copied back into scaledBitmap, then the allocations and the
                        // script are destroyed on every pass.
                        Allocation input = Allocation.createFromBitmap(renderScript, scaledBitmap);
                        Allocation output = Allocation.createTyped(renderScript, input.getType());
                        // The U8_4 element type matches four-byte-per-pixel bitmaps such as
                        // ARGB_8888.
                        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                        blurScript.setRadius(blurRadius);
                        blurScript.setInput(input);
                        blurScript.forEach(output);
                        output.copyTo(scaledBitmap);
                        input.destroy();
                        output.destroy();
                        blurScript.destroy();
                    }
                }
                ResultHandler handler = (ResultHandler) this.callback;
                Utils.checkNotNullValue(scaledBitmap, "bitmap");
                // The callback receives the scaled bitmap even when the filter list is empty; in
                // that case the bitmap is only scaled.
                handler.invoke(scaledBitmap);
                return;
            }
        }
    }
}
