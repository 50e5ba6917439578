// Stand-in for Yandex Div's Div: plain, only handed to a Div view's listener.
package com.yandex.div2;

public class Div {
}
