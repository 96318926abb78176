/*
 * Reads a node's view id resource name by casting the untyped argument to AccessibilityNodeInfo.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityNodeInfo;

final class ViewIdHelper {
    public static String getViewIdResourceName2(Object obj) {
        return ((AccessibilityNodeInfo) obj).getViewIdResourceName();
    }

}
