/*
 * Default node-info behavior: every method ignores its arguments and either returns null, 0 or
 * false, or does nothing, so a caller holding this base never reaches the platform. Subclasses
 * override these defaults.
 */
package accessibility.compat;

class NodeInfoCompatImpl {
    NodeInfoCompatImpl() {
    }

    public Object createAction(int i) {
        return null;
    }

    public int getMovementGranularities(Object obj) {
        return 0;
    }

    public String getViewIdResourceName(Object obj) {
        return null;
    }

    public boolean isAccessibilityFocused(Object obj) {
        return false;
    }

    public boolean isVisibleToUser(Object obj) {
        return false;
    }

    public boolean removeAction(Object obj, Object obj2) {
        return false;
    }

    public void setAccessibilityFocused(Object obj, boolean z) {
    }

    public void setMovementGranularities(Object obj, int i) {
    }

    public void setVisibleToUser(Object obj, boolean z) {
    }
}
