// Stand-in for Firebase components' ComponentRegistrarProcessor: NOOP is the processor that leaves components unchanged.
package registry;

public final class ComponentRegistrarProcessor {
    public static final Object NOOP = new ComponentRegistrarProcessor();

    private ComponentRegistrarProcessor() {
    }
}
