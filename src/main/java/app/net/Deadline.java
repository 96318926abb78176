package app.net;

public final class Deadline {

    private final Long expiresAt;

    public Deadline(long timeout) {
        // The expiry is fixed at construction as absolute wall-clock milliseconds.
        expiresAt = System.currentTimeMillis() + timeout;
    }

    /**
     * Creates a deadline that expires the supplied number of seconds in the future.
     * @param seconds the number of seconds in the future that the deadline expires.
     * @return a new deadline
     */
    public static Deadline forSeconds(int seconds) {
        // The product is computed in int before widening, so values above 2,147,483 seconds
        // overflow.
        return new Deadline(seconds * 1000);
    }

    public final long remainingMillis() {
        // Goes negative once expired; forSeconds(0) is already at or below zero.
        return expiresAt - System.currentTimeMillis();
    }

}
