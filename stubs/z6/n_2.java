// Stand-in for Yandex Div's action binder (obfuscated z6.n): plain, only handed to a Div view's listener.
package z6;

public class n_2 {
}
