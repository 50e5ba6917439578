// Stand-in for Yandex Div's DI component (Div2Component): no members.
package di;

public interface Component {
}
