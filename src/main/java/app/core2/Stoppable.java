package app.core2;

/**
 * A background task that can be told to stop, such as the audio worker thread.
 */
public interface Stoppable {
    void stop();
}
