/*
 * Forwards four view lifecycle steps of a Div element to each ExtensionHandler whose matches
 * accepts that element: preprocess, before bind, bind and unbind. Each dispatch first checks
 * hasExtensions, so an element without extensions, or a dispatcher with no handlers, causes no
 * matches calls. Handlers run in list order, and one element can reach several handlers.
 */
package extensions;

import android.view.View;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div2.DivBase;

import java.util.Collection;
import java.util.List;

public final class ExtensionDispatcher {
    /**
     * The list passed in is stored as given, so later changes to it show up in dispatch. Each loop
     * casts its elements to ExtensionHandler, so it must hold only handlers.
     */
    public final List extensionHandlers;

    public ExtensionDispatcher(List extensionHandlers) {
        this.extensionHandlers = extensionHandlers;
    }

    public final void dispatchBeforeBindView(Div2View divView, View view, DivBase div) {
        if (!hasExtensions(div)) {
            return;
        }
        // Example: with handlers A and B where only B matches, only B.beforeBindView runs. If the
        // div has no extensions, neither matches is called.
        for (ExtensionHandler extensionHandler : (List<ExtensionHandler>) this.extensionHandlers) {
            if (extensionHandler.matches(div)) {
                extensionHandler.beforeBindView(divView, view, div);
            }
        }
    }

    public final void dispatchBindView(Div2View divView, View view, DivBase div) {
        if (!hasExtensions(div)) {
            return;
        }
        for (ExtensionHandler extensionHandler : (List<ExtensionHandler>) this.extensionHandlers) {
            if (extensionHandler.matches(div)) {
                extensionHandler.bindView(divView, view, div);
            }
        }
    }

    public final void dispatchPreprocess(DivBase div, ExpressionResolver expressionResolver) {
        if (!hasExtensions(div)) {
            return;
        }
        for (ExtensionHandler extensionHandler : (List<ExtensionHandler>) this.extensionHandlers) {
            if (extensionHandler.matches(div)) {
                extensionHandler.preprocess(div, expressionResolver);
            }
        }
    }

    public final void dispatchUnbindView(Div2View divView, View view, DivBase div) {
        if (!hasExtensions(div)) {
            return;
        }
        for (ExtensionHandler extensionHandler : (List<ExtensionHandler>) this.extensionHandlers) {
            if (extensionHandler.matches(div)) {
                extensionHandler.unbindView(divView, view, div);
            }
        }
    }

    /**
     * True only when div.getExtensions() is non-null and non-empty and at least one handler exists. Otherwise
     * every dispatch returns early without calling matches.
     */
    public final boolean hasExtensions(DivBase div) {
        Collection extensions;
        extensions = div.getExtensions();
        return !(extensions == null || extensions.isEmpty()) && !this.extensionHandlers.isEmpty();
    }
}
