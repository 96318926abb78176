/*
 * Counts down a millisecond budget that callers drain with tick(delta), keeping a
 * day/hour/minute/second breakdown and a cached text form. The breakdown is refreshed about once
 * per accumulated second, and the text is rebuilt only when marked dirty. When time runs out, the
 * next tick clamps it to zero, sets finished and notifies any listener once; setRemainingTime
 * re-arms it.
 */
package fi.braretec.utils;

public class Countdown {

    private FinishListener listener;
    private long remainingTime;
    private int days, hours, minutes, seconds;
    private boolean finished;
    private final StringBuilder buffer;
    private String text;
    /**
     * Set whenever the breakdown or visibility changes; toString rebuilds text only then.
     */
    private boolean dirty;
    /**
     * Milliseconds ticked since the last recalculation.
     */
    private float subSecondAccumulator;
    private long startNanos;
    private boolean showMinutes;
    private boolean showHours;

    public Countdown(final long remainingTime) {
        this.remainingTime = remainingTime;
        this.buffer = new StringBuilder();
        this.text = "";
        this.dirty = true;
        startNanos = System.nanoTime();
        recalculate();
        showHours =true;
        showMinutes = true;
    }

    /**
     * Hours is the running total, not wrapped at 24: 90061000 ms gives 25 hours, 1 minute, 1
     * second and 1 day.
     */
    private void recalculate() {
        dirty = true;
        int seconds = (int) (remainingTime / 1000);
        int minutes = seconds / 60;
        hours = minutes / 60;
        this.seconds = seconds % 60;
        this.minutes = minutes % 60;
        days = hours / 24;
    }

    public int getDays() {
        return days;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * Non-positive values are ignored; a positive one clears finished so the listener can fire
     * again.
     */
    public void setRemainingTime(long newTargetTimeInMillis) {
        if (newTargetTimeInMillis > 0) {
            this.remainingTime = newTargetTimeInMillis;
            recalculate();
            finished =false;
        }
    }

    public String toString() {
        if (dirty) {
            buffer.delete(0, buffer.length());
            // Past 99 hours only whole days show, so 100 hours gives "4 days"; otherwise
            // zero-padded HH:MM:SS, leaving out hidden fields.
            if (getHours() > 99) {
                buffer.append(getDays()).append(" days");
            } else {
                if(showHours) {
                    int value = getHours();
                    if (value < 10) {
                        buffer.append("0");
                    }
                    buffer.append(value).append(":");
                }
                if(showMinutes) {
                    int minuts = getMinutes();
                    if (minuts < 10) {
                        buffer.append("0");
                    }
                    buffer.append(minuts).append(":");
                }
                int secs = getSeconds();
                if (secs < 10) {
                    buffer.append("0");
                }
                buffer.append(secs);
            }
            text = buffer.toString();
            dirty = false;
        }
        return text;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    /**
     * Delta is in milliseconds, the same unit as remainingTime.
     */
    public void tick(float delta) {
        if (remainingTime > 0) {
            // The compound assignment truncates the double result back to long.
            remainingTime -=  (double) delta;
            subSecondAccumulator += delta;
            // Fields refresh only after more than 1000 ms accumulate, so text can lag by up to a
            // second; subtracting keeps the remainder.
            if (subSecondAccumulator > 1000) {
                recalculate();
                subSecondAccumulator -= 1000;
            }
        } else {
            // The finished flag lets this branch run once, clamping any overshoot to zero.
            if (!finished) {
                this.remainingTime = 0;
                recalculate();
                this.finished = true;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void setShowHours(boolean showHours) {
        this.showHours = showHours;
        dirty =true;
    }
}
