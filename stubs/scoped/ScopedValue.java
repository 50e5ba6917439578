// Stand-in for Dagger's Lazy marker: a provider whose value is kept for its scope.
package scoped;

public interface ScopedValue {
}
