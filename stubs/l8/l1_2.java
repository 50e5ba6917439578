// Stand-in for Yandex Div's DivBase: a div's list of extensions (may be null).
package l8;

import java.util.List;

public interface l1_2 {
    List g();
}
