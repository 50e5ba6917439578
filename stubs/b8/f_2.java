// Stand-in for Yandex Div's ExpressionResolver (handed through to extension handlers and blur radii).
package b8;

public interface f_2 {
}
