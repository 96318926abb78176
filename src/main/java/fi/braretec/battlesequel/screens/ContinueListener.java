/*
 * Resumes play from the pause screen by clearing its done flag and resuming the music manager that
 * PauseScreen's constructor paused.
 */
package fi.braretec.battlesequel.screens;

class ContinueListener implements fi.braretec.framework.screen.ClickListener {

    final PauseScreen screen;

    ContinueListener(PauseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.done = false;
        screen.aiController.resume();
    }
}
