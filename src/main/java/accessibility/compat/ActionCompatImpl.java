/*
 * Builds and removes platform AccessibilityAction objects through ActionHelper, overriding
 * ActionCompatBase's createAction and removeAction.
 */
package accessibility.compat;

class ActionCompatImpl extends ActionCompatBase {
    @Override
    public final Object createAction(int i) {
        return ActionHelper.createAction(i);
    }

    @Override
    public final boolean removeAction(Object obj, Object obj2) {
        return ActionHelper.removeAction2(obj, obj2);
    }

}
