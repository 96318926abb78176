package android.support.v4.app;

/**
 * The game's outlined easing steps: a step toward a target value.
 */
public final class Easing {

    private Easing() {
    }

    /**
     * One easing step: {@code base + (target - current) * amount}.
     */
    public static float step(float target, float current, float amount, float base) {
        return (target - current) * amount + base;
    }

    /**
     * One easing step at a speed: {@code base + (target - current) * amount * speed}.
     */
    public static float stepAtSpeed(float target, float current, float amount, float speed, float base) {
        return (target - current) * amount * speed + base;
    }
}
