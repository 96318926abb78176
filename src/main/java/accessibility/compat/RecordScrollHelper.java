/*
 * Static calls that cast an untyped record to AccessibilityRecord and set its maximum horizontal
 * or vertical scroll.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityRecord;

final class RecordScrollHelper {
    public static void setMaxScrollX2(Object obj, int i) {
        ((AccessibilityRecord) obj).setMaxScrollX(i);
    }

    public static void setMaxScrollY2(Object obj, int i) {
        ((AccessibilityRecord) obj).setMaxScrollY(i);
    }
}
