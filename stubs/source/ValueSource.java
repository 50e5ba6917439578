// Stand-in for Dagger's Provider (javax.inject role): a source that hands out a value on request.
package source;

public interface ValueSource {
    Object get();
}
