/*
 * Click handler for a dialog's no button: it clears confirmed and done, so the parent closes the
 * dialog unconfirmed.
 */
package fi.braretec.framework.screen;

class NoListener implements ClickListener {
    final DialogScreen dialog;

    NoListener(DialogScreen dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.confirmed = false;
        dialog.done = false;
    }
}
