// Stand-in for Yandex Div's ExpressionResolver (handed through to extension handlers and blur radii).
package com.yandex.div.json.expressions;

public interface ExpressionResolver {
}
