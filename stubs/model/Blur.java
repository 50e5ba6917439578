// Stand-in for Yandex Div's DivBlur: the blur radius as an expression.
package model;

import com.yandex.div.json.expressions.ExpressionResolver;

public class Blur {
    /** The radius in dp, worked out by the expression resolver. */
    public interface Radius {
        Object evaluate(ExpressionResolver resolver);
    }

    public Radius radius;
}
