/*
 * Casts the untyped record to AccessibilityRecord to set scroll position and scrollability, while
 * the inherited max-scroll setters stay no-ops here.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityRecord;

class RecordCompatImpl extends RecordCompatBase {
    public final void setScrollX2(Object obj, int i) {
        ((AccessibilityRecord) obj).setScrollX(i);
    }

    public final void setScrollY2(Object obj, int i) {
        ((AccessibilityRecord) obj).setScrollY(i);
    }

    public final void setScrollable3(Object obj, boolean z) {
        ((AccessibilityRecord) obj).setScrollable(z);
    }

}
