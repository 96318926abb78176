/*
 * Pairs accessibility action ids with handles built by the implementation that
 * ActionCompat.access$000() returns; the constructor asks that implementation's createAction for
 * each one. Only focusAction and clearFocusAction stay reachable afterwards.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityNodeInfo;

public final class ActionConstant {
    /**
     * Action ids are AccessibilityNodeInfo's single-bit ACTION_ ids, from ACTION_FOCUS (1) up to
     * ACTION_SET_TEXT (2097152).
     */
    public static final ActionConstant focusAction = new ActionConstant(AccessibilityNodeInfo.ACTION_FOCUS);
    /**
     * Static fields and the static block run in source order, so both kept constants exist before
     * the block builds the others.
     */
    public static final ActionConstant clearFocusAction = new ActionConstant(AccessibilityNodeInfo.ACTION_CLEAR_FOCUS);
    /**
     * Holds whatever createAction returns, possibly null; through ActionCompatImpl it is a
     * platform AccessibilityAction with a null label.
     */
    final Object handle;

    // The remaining action ids are created but not kept
    static {
        // Each call still runs the constructor, so every listed id passes through createAction
        // once when the class loads.
        new ActionConstant(AccessibilityNodeInfo.ACTION_SELECT);
        new ActionConstant(AccessibilityNodeInfo.ACTION_CLEAR_SELECTION);
        new ActionConstant(AccessibilityNodeInfo.ACTION_CLICK);
        new ActionConstant(AccessibilityNodeInfo.ACTION_LONG_CLICK);
        new ActionConstant(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        new ActionConstant(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        new ActionConstant(AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY);
        new ActionConstant(AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY);
        new ActionConstant(AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT);
        new ActionConstant(AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT);
        new ActionConstant(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        new ActionConstant(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        new ActionConstant(AccessibilityNodeInfo.ACTION_COPY);
        new ActionConstant(AccessibilityNodeInfo.ACTION_PASTE);
        new ActionConstant(AccessibilityNodeInfo.ACTION_CUT);
        new ActionConstant(AccessibilityNodeInfo.ACTION_SET_SELECTION);
        new ActionConstant(AccessibilityNodeInfo.ACTION_EXPAND);
        new ActionConstant(AccessibilityNodeInfo.ACTION_COLLAPSE);
        new ActionConstant(AccessibilityNodeInfo.ACTION_DISMISS);
        new ActionConstant(AccessibilityNodeInfo.ACTION_SET_TEXT);
    }

    public ActionConstant(int actionId) {
        // The implementation is fetched again on each construction rather than cached here.
        handle = ActionCompat.access$000().createAction(actionId);
    }

}
