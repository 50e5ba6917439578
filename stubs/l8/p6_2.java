// Stand-in for Yandex Div's Div: plain, only handed to a Div view's listener.
package l8;

public class p6_2 {
}
