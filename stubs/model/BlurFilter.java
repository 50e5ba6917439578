// Stand-in for Yandex Div's DivFilter.Blur: a blur filter of an image.
package model;

public class BlurFilter {
    public Blur blur;
}
