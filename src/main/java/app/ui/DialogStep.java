package app.ui;

/**
 * One queued tutorial step. start runs once, then update and draw run until isDone, then finish
 * runs.
 */
interface DialogStep {

    void finish();

    /**
     * Is this step finished?
     */
    boolean isDone();

    void start();

    void draw();

    void update();
}
