// Stand-in for Kotlin's Function1 as Yandex Div hands it: takes a result.
package func;

public interface ResultHandler {
    Object invoke(Object result);
}
