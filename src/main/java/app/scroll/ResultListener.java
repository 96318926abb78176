/*
 * Receives a pushed child screen's success flag and result code when it pops.
 */
package app.scroll;

public interface ResultListener {
    public void onResult(boolean success, int id);
}
