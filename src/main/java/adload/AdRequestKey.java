/*
 * Holds a single public, mutable string key and nothing else.
 */
package adload;

public final class AdRequestKey {
    public String key;
}
