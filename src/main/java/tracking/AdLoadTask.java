/*
 * Plain holder of three untyped references: registry, request and ad.
 */
package tracking;

public final class AdLoadTask {
    public Object registry;
    public Object request;
    public Object ad;
}
