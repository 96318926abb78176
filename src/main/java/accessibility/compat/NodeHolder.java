/*
 * Keeps one untyped object, set at construction and returned unchanged.
 */
package accessibility.compat;

public final class NodeHolder {
    private final Object wrapped;

    public NodeHolder(Object obj) {
        wrapped = obj;
    }

    public final Object getWrapped() {
        return wrapped;
    }
}
