/*
 * Tracks a remaining time in milliseconds and renders it as clock text. tick counts the time down
 * and refreshes the seconds, minutes, hours and days fields about once per accumulated second, and
 * setTime replaces the time. toString rebuilds the text only after split or hideHours marks it
 * dirty, and otherwise returns the cached string. When tick finds no time left, it clamps the time
 * to zero once and sets finished.
 */
package app.core;

public final class Countdown {
    private long remainingMillis;

    private int seconds;
    private int minutes;
    private int hours;
    private int days;
    private boolean finished;
    private float accumulated;

    private final StringBuilder builder;

    private boolean showHours;
    private boolean showMinutes;

    private String cachedText;
    private boolean dirty;

    public Countdown(long millis) {
        remainingMillis = millis;
        builder = new StringBuilder();
        cachedText = "";
        dirty = true;

        System.nanoTime();

        split();
        showHours = true;
        showMinutes = true;
    }

    private void split() {
        dirty = true;

        // Example: 3725000 ms gives rest 3725 and hmins 62, so hours 1, minutes 2 and seconds 5;
        // days counts whole 24-hour blocks of hours.
        int rest = (int) (remainingMillis / 1000L);
        int hmins = rest / 60;

        hours = hmins / 60;
        seconds = rest % 60;
        minutes = hmins % 60;
        days = hours / 24;
    }

    public final void hideHours() {
        showHours = false;
        dirty = true;
    }

    public final void setTime(long millis) {
        // Zero or negative times are ignored, which leaves the previous time and finished flag in
        // place.
        if (millis <= 0L) {
            return;
        }

        remainingMillis = millis;
        split();
        finished = false;
    }

    public final void tick(float delta) {
        if (remainingMillis > 0L) {
            // delta is in the same units as remainingMillis, and the compound assignment truncates
            // the float result back to a long.
            remainingMillis -= delta;

            accumulated += delta;

            // The fields refresh only after more than 1000 of delta has built up, and the
            // remainder carries into the next second.
            if (accumulated > 1000.0f) {
                split();
                accumulated -= 1000.0f;
            }

            return;
        }

        if (finished) {
            return;
        }

        remainingMillis = 0L;
        split();
        finished = true;
    }

    @Override
    public final String toString() {
        if (dirty) {
            builder.delete(0, builder.length());

            // Above 99 hours only the day count is shown, so 120 hours renders as "5 days".
            if (hours > 99) {
                builder.append(days);
                builder.append(" days");
            } else {
                if (showHours) {
                    if (hours < 10) {
                        builder.append("0");
                    }

                    builder.append(hours);
                    builder.append(":");
                }

                if (showMinutes) {
                    if (minutes < 10) {
                        builder.append("0");
                    }

                    builder.append(minutes);
                    builder.append(":");
                }

                if (seconds < 10) {
                    builder.append("0");
                }

                builder.append(seconds);
            }

            cachedText = builder.toString();
            dirty = false;
        }

        return cachedText;
    }

    public final long getTime() {
        return remainingMillis;
    }

    public final boolean isFinished() {
        return finished;
    }
}
