// Stand-in for Firebase's Deferred: a component that becomes available later.
package deferred;

public interface DeferredSource {
}
