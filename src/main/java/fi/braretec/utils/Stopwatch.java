/*
 * Measures wall-clock milliseconds from construction; stop folds the running span into
 * accumulatedMillis and start resumes from a fresh mark, so elapsed time sums all running spans.
 * reset zeroes the total and leaves it stopped.
 */
package fi.braretec.utils;

public class Stopwatch {

    private final String name;
    private long startMillis;
    private final long[] laps;
    private int lapIndex;
    private boolean stopped;
    private long accumulatedMillis;

    public Stopwatch(final String name) {
        this.startMillis = System.currentTimeMillis();
        this.name = name;
        this.laps = new long[30];
        this.lapIndex = 0;
        this.stopped = false;
    }

    /**
     * Has no effect while already running.
     */
    public void start() {
        if (stopped) {
            stopped = false;
            startMillis = System.currentTimeMillis();
        }
    }

    /**
     * For example, 300 ms accumulated plus 200 ms running gives 500.
     */
    public long getElapsedTime() {
        return stopped ? accumulatedMillis : System.currentTimeMillis() - startMillis + accumulatedMillis;
    }


    public void reset() {
        stopped = true;
        accumulatedMillis = 0;
        this.startMillis = System.currentTimeMillis();
    }

    public void stop() {
        if(!stopped) {
            stopped = true;
            accumulatedMillis = System.currentTimeMillis() - startMillis + accumulatedMillis;
        }
    }
}
