package android.support.v4.app;

/**
 * The game's outlined helpers for easing and string building: a step toward a target
 * value, and the concatenations that the compiler moved out of their callers.
 */
public final class a0_2 {

    private a0_2() {
    }

    /**
     * One easing step: {@code base + (target - current) * amount}.
     */
    public static float a(float target, float current, float amount, float base) {
        return (target - current) * amount + base;
    }

    /**
     * One easing step at a speed: {@code base + (target - current) * amount * speed}.
     */
    public static float b(float target, float current, float amount, float speed, float base) {
        return (target - current) * amount * speed + base;
    }

    /**
     * A string builder's starting capacity: the length of {@code value} as text plus {@code extra}.
     */
    public static int c(Object value, int extra) {
        return String.valueOf(value).length() + extra;
    }

    /**
     * Text followed by a number, built in a builder of the given capacity.
     */
    public static String d(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    /**
     * The three parts joined in order, such as {@code dir + "/" + file}.
     */
    public static String e(Object first, Object second, Object third) {
        return new StringBuilder().append(first).append(second).append(third).toString();
    }
}
