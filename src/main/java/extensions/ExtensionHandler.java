/*
 * Defines one extension hook set for Div elements. matches selects elements, bindView and
 * unbindView must be implemented, and beforeBindView and preprocess do nothing by default.
 */
package extensions;

import android.view.View;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div2.DivBase;

public interface ExtensionHandler {
    default void beforeBindView(Div2View divView, View view, DivBase div) {
    }

    void bindView(Div2View divView, View view, DivBase div);

    boolean matches(DivBase div);

    default void preprocess(DivBase div, ExpressionResolver expressionResolver) {
    }

    void unbindView(Div2View divView, View view, DivBase div);
}
