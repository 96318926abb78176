/*
 * Callback for a list dialog: select an item index, cancel, or confirm.
 */
package app.ui;

public interface Handler2 {

    void select(int item);

    void cancel();

    void confirm();
}
