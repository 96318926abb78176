/*
 * Replaces RecordCompatBase's no-op max-scroll setters with RecordScrollHelper calls that reach
 * the AccessibilityRecord.
 */
package accessibility.compat;

class RecordCompatApi15 extends RecordCompatImpl {
    @Override
    public final void setMaxScrollX(Object obj, int i) {
        RecordScrollHelper.setMaxScrollX2(obj, i);
    }

    @Override
    public final void setMaxScrollY(Object obj, int i) {
        RecordScrollHelper.setMaxScrollY2(obj, i);
    }

}
