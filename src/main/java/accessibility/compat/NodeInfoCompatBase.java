/*
 * Casts an untyped node argument to AccessibilityNodeInfo and calls the matching platform getter
 * or setter, with one final method per property. None of these methods override
 * NodeInfoCompatImpl: each has a 2 suffix and sits beside the inherited no-op defaults, which
 * subclasses such as NodeInfoCompatApi replace. Because they are final, they keep the same direct
 * platform path in every subclass.
 */
package accessibility.compat;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

class NodeInfoCompatBase extends NodeInfoCompatImpl {
    /**
     * Each method throws ClassCastException if obj is not an AccessibilityNodeInfo, and
     * NullPointerException if it is null.
     */
    public final boolean isScrollable2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isScrollable();
    }

    public final boolean isSelected2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isSelected();
    }

    /**
     * Hands the node to the platform's recycle(); under that contract the caller must not use obj
     * afterwards.
     */
    public final void recycle2(Object obj) {
        ((AccessibilityNodeInfo) obj).recycle();
    }

    public final void setBoundsInParent2(Object info, Rect bounds) {
        ((AccessibilityNodeInfo)info).setBoundsInParent(bounds);
    }

    public final void setBoundsInScreen2(Object info, Rect bounds) {
        ((AccessibilityNodeInfo)info).setBoundsInScreen(bounds);
    }

    public final void setClassName2(Object info, CharSequence className) {
        ((AccessibilityNodeInfo)info).setClassName(className);
    }

    public final void setClickable2(Object info, boolean clickable) {
        ((AccessibilityNodeInfo)info).setClickable(clickable);
    }

    public final void setContentDescription2(Object info, CharSequence contentDescription) {
        ((AccessibilityNodeInfo)info).setContentDescription(contentDescription);
    }

    public final void setEnabled2(Object info, boolean enabled) {
        ((AccessibilityNodeInfo)info).setEnabled(enabled);
    }

    public final void setFocusable2(Object info, boolean focusable) {
        ((AccessibilityNodeInfo)info).setFocusable(focusable);
    }

    public final void setFocused2(Object info, boolean focused) {
        ((AccessibilityNodeInfo)info).setFocused(focused);
    }

    public final void setLongClickable2(Object info, boolean longClickable) {
        ((AccessibilityNodeInfo)info).setLongClickable(longClickable);
    }

    public final void setPackageName2(Object info, CharSequence packageName) {
        ((AccessibilityNodeInfo)info).setPackageName(packageName);
    }

    public final void setParent2(Object info, View parent) {
        ((AccessibilityNodeInfo)info).setParent(parent);
    }

    public final void setScrollable2(Object info, boolean scrollable) {
        ((AccessibilityNodeInfo)info).setScrollable(scrollable);
    }

    public final void setSelected2(Object info, boolean selected) {
        ((AccessibilityNodeInfo)info).setSelected(selected);
    }

    public final void setSource2(Object info, View source) {
        ((AccessibilityNodeInfo)info).setSource(source);
    }

    /**
     * i is one of the single-bit ACTION_ ids and is OR-ed into the node's action mask; for
     * example, adding ACTION_FOCUS (1) and then ACTION_CLEAR_FOCUS (2) to a node with no actions
     * makes getActions2 return 3.
     */
    public final void addAction2(Object obj, int i) {
        ((AccessibilityNodeInfo) obj).addAction(i);
    }

    /**
     * Adds view as a child of this node; nothing in this class reads children back.
     */
    public final void addChild2(Object obj, View view) {
        ((AccessibilityNodeInfo) obj).addChild(view);
    }

    /**
     * Returns the combined bitmask, so test for one action with a bitwise AND, e.g.
     * (getActions2(n) & 2) != 0 for ACTION_CLEAR_FOCUS.
     */
    public final int getActions2(Object obj) {
        return ((AccessibilityNodeInfo) obj).getActions();
    }

    /**
     * Fills the Rect the caller passes in rather than returning one, so the caller allocates it
     * and may reuse it.
     */
    public final void getBoundsInParent2(Object obj, Rect rect) {
        ((AccessibilityNodeInfo) obj).getBoundsInParent(rect);
    }

    public final void getBoundsInScreen2(Object obj, Rect rect) {
        ((AccessibilityNodeInfo) obj).getBoundsInScreen(rect);
    }

    /**
     * These CharSequence getters return whatever the node holds, which is null when the property
     * was never set.
     */
    public final CharSequence getClassName2(Object obj) {
        return ((AccessibilityNodeInfo) obj).getClassName();
    }

    public final CharSequence getContentDescription2(Object obj) {
        return ((AccessibilityNodeInfo) obj).getContentDescription();
    }

    public final CharSequence getPackageName2(Object obj) {
        return ((AccessibilityNodeInfo) obj).getPackageName();
    }

    public final CharSequence getText2(Object obj) {
        return ((AccessibilityNodeInfo) obj).getText();
    }

    public final boolean isCheckable2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isCheckable();
    }

    public final boolean isChecked2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isChecked();
    }

    public final boolean isClickable2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isClickable();
    }

    public final boolean isEnabled2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isEnabled();
    }

    public final boolean isFocusable2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isFocusable();
    }

    public final boolean isFocused2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isFocused();
    }

    public final boolean isLongClickable2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isLongClickable();
    }

    public final boolean isPassword2(Object obj) {
        return ((AccessibilityNodeInfo) obj).isPassword();
    }

}
