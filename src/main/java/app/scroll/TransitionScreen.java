/*
 * Child screens passed to Screen.push implement this; enter starts them, and the other methods
 * report their result.
 */
package app.scroll;

public interface TransitionScreen {

    void enter(String overlayId, int screenIndex);

    boolean isSuccess();

    int getResultCode();

    boolean isFinished();
}
