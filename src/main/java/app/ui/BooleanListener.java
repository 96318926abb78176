/*
 * Callback that receives a toggle's new checked state.
 */
package app.ui;

public interface BooleanListener {

    void onToggled(boolean checked);
}
