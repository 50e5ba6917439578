package extensions;

import android.view.View;

import b8.f_2;

import com.yandex.div.core.view2.Div2View;

import l8.l1_2;

/**
 * beforeBindView and preprocess default to no-ops. bindView, unbindView and matches must be
 * implemented.
 */
public interface ExtensionHandler {
    default void beforeBindView(Div2View divView, View view, l1_2 div) {
    }

    void bindView(Div2View divView, View view, l1_2 div);

    boolean matches(l1_2 div);

    default void preprocess(l1_2 div, f_2 expressionResolver) {
    }

    void unbindView(Div2View divView, View view, l1_2 div);
}
