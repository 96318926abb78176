/*
 * Replaces NodeInfoCompatImpl's no-op defaults for movement granularity, accessibility focus and
 * visibility with NodeStateHelper calls on an AccessibilityNodeInfo, passing each argument through
 * unchanged.
 */
package accessibility.compat;

class NodeInfoCompatApi extends NodeInfoCompatBase {
    @Override
    public final int getMovementGranularities(Object obj) {
        return NodeStateHelper.getMovementGranularities2(obj);
    }

    @Override
    public final boolean isAccessibilityFocused(Object obj) {
        return NodeStateHelper.isAccessibilityFocused2(obj);
    }

    @Override
    public final boolean isVisibleToUser(Object obj) {
        return NodeStateHelper.isVisibleToUser2(obj);
    }

    @Override
    public final void setAccessibilityFocused(Object obj, boolean z) {
        NodeStateHelper.setAccessibilityFocused2(obj, z);
    }

    @Override
    public final void setMovementGranularities(Object obj, int i) {
        NodeStateHelper.setMovementGranularities2(obj, i);
    }

    @Override
    public final void setVisibleToUser(Object obj, boolean z) {
        NodeStateHelper.setVisibleToUser2(obj, z);
    }

}
