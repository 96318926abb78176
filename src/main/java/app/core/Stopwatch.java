/*
 * Measures elapsed wall-clock milliseconds and starts running on construction. pause folds the
 * running stretch into elapsed, resume starts a new stretch, and getElapsed adds the current
 * stretch while running. reset zeroes the total and leaves the watch paused, so resume is needed
 * before it counts again. Repeated pause or resume calls have no effect.
 */
package app.core;

public final class Stopwatch {
    private long startTime;
    private long elapsed;
    private boolean paused;

    public Stopwatch() {
        startTime = System.currentTimeMillis();
        paused = false;
    }

    public final void resume() {
        if (!paused) {
            return;
        }

        paused = false;
        startTime = System.currentTimeMillis();
    }

    public final long getElapsed() {
        if (!paused) {
            long dif = System.currentTimeMillis() - startTime;

            return dif + elapsed;
        }

        return elapsed;
    }

    public final void reset() {
        paused = true;

        elapsed = 0L;
        startTime = System.currentTimeMillis();
    }

    public final void pause() {
        if (paused) {
            return;
        }

        paused = true;

        long dif = System.currentTimeMillis() - startTime;

        elapsed += dif;
    }
}
