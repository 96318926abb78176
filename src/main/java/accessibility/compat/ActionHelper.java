/*
 * Makes direct platform calls for accessibility actions, casting untyped arguments to
 * AccessibilityNodeInfo and its AccessibilityAction.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityNodeInfo;

final class ActionHelper {
    static Object createAction(int actionId) {
        // The label is null, so the action carries only its id.
        return new AccessibilityNodeInfo.AccessibilityAction(actionId, null);
    }

    public static boolean removeAction2(Object obj, Object obj2) {
        return ((AccessibilityNodeInfo) obj).removeAction((AccessibilityNodeInfo.AccessibilityAction) obj2);
    }

}
