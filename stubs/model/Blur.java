// Stand-in for Yandex Div's DivBlur: the blur radius as an expression.
package model;

import b8.f_2;

public class Blur {
    /** The radius in dp, worked out by the expression resolver. */
    public interface Radius {
        Object evaluate(f_2 resolver);
    }

    public Radius radius;
}
