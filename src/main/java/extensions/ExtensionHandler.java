package extensions;

import android.view.View;

import b8.f_2;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div2.DivBase;

/**
 * beforeBindView and preprocess default to no-ops. bindView, unbindView and matches must be
 * implemented.
 */
public interface ExtensionHandler {
    default void beforeBindView(Div2View divView, View view, DivBase div) {
    }

    void bindView(Div2View divView, View view, DivBase div);

    boolean matches(DivBase div);

    default void preprocess(DivBase div, f_2 expressionResolver) {
    }

    void unbindView(Div2View divView, View view, DivBase div);
}
