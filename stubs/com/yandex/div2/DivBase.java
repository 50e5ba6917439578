// Stand-in for Yandex Div's DivBase: a div's list of extensions (may be null).
package com.yandex.div2;

import java.util.List;

public interface DivBase {
    List getExtensions();
}
