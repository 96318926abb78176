/*
 * Wraps an untyped accessibility record and forwards its scroll setters to one shared
 * implementation, picked from the platform API level when the class loads. Equality and hashing
 * depend only on the wrapped object, so two wrappers around equal records compare equal and hash
 * alike.
 */
package accessibility.compat;

import android.os.Build;

public final class AccessibilityRecordCompat {
    /**
     * Can be null, which equals and hashCode both handle.
     */
    private final Object record;
    /**
     * Shared by every instance and set once by the static block below.
     */
    private static RecordCompatImpl impl;

    @Deprecated
    public AccessibilityRecordCompat(Object record) {
        this.record = record;
    }

    // Pick the implementation that matches the platform API level
    static {
        // For example, SDK_INT 15 selects RecordCompatApi15, whose max-scroll setters reach the
        // record; at 14, setMaxScrollX and setMaxScrollY do nothing.
        int i = Build.VERSION.SDK_INT;
        if (i >= 16) {
            impl = new RecordCompatApi16();
        } else if (i >= 15) {
            impl = new RecordCompatApi15();
        } else {
            impl = new RecordCompatImpl();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (AccessibilityRecordCompat.class != obj.getClass()) {
            return false;
        }
        AccessibilityRecordCompat accessibilityRecordCompat = (AccessibilityRecordCompat) obj;
        if (this.record == null) {
            if (accessibilityRecordCompat.record != null) {
                return false;
            }
        } else if (!this.record.equals(accessibilityRecordCompat.record)) {
            return false;
        }
        return true;
    }

    public final void setMaxScrollX(int i) {
        impl.setMaxScrollX(this.record, i);
    }

    public final void setMaxScrollY(int i) {
        impl.setMaxScrollY(this.record, i);
    }

    public final void setScrollX(int scrollX) {
        impl.setScrollX2(this.record, scrollX);
    }

    public final void setScrollY(int scrollY) {
        impl.setScrollY2(this.record, scrollY);
    }

    public final void setScrollable(boolean scrollable) {
        impl.setScrollable3(this.record, scrollable);
    }

    @Override
    public final int hashCode() {
        return this.record == null ? 0 : this.record.hashCode();
    }

}
