/*
 * Click handler for a dialog's yes button: it sets confirmed and clears done, so the dialog closes
 * confirmed.
 */
package fi.braretec.framework.screen;

class YesListener implements ClickListener {
    final DialogScreen dialog;

    YesListener(DialogScreen dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.confirmed = true;
        dialog.done = false;
    }
}
