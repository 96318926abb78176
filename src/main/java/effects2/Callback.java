package effects2;

/**
 * An action queued on the BattleManager with scheduleAction; clearPendingActions runs the queued
 * actions once each, in ascending priority.
 */
public interface Callback {
    void run();
}
