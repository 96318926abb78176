/*
 * Static bridge from untyped node arguments to AccessibilityNodeInfo calls for movement
 * granularity, accessibility focus and user visibility, used by NodeInfoCompatApi's overrides.
 * Each method casts and forwards its argument unchanged, so a non-node argument fails with
 * ClassCastException.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityNodeInfo;

final class NodeStateHelper {
    public static int getMovementGranularities2(Object obj) {
        return ((AccessibilityNodeInfo) obj).getMovementGranularities();
    }

    public static boolean isAccessibilityFocused2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isAccessibilityFocused();
    }

    public static boolean isVisibleToUser2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isVisibleToUser();
    }

    public static void setAccessibilityFocused2(Object obj, boolean z) {
        ((AccessibilityNodeInfo) obj).setAccessibilityFocused(z);
    }

    /**
     * i replaces the whole granularity mask rather than adding one flag.
     */
    public static void setMovementGranularities2(Object obj, int i) {
        ((AccessibilityNodeInfo) obj).setMovementGranularities(i);
    }

    public static void setVisibleToUser2(Object obj, boolean z) {
        ((AccessibilityNodeInfo) obj).setVisibleToUser(z);
    }

}
