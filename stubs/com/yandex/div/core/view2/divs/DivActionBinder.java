// Stand-in for Yandex Div's action binder: plain, only handed to a Div view's listener.
package com.yandex.div.core.view2.divs;

public class DivActionBinder {
}
