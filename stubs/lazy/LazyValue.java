// Stand-in for the Kotlin runtime's Lazy: a value computed on first use.
package lazy;

public interface LazyValue {
    Object getValue();
}
