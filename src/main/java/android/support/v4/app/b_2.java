package android.support.v4.app;

import java.util.Random;

/**
 * The game's outlined helpers for random values and string building.
 */
public final class b_2 {

    private b_2() {
    }

    /**
     * A random value in {@code [offset, offset + range)}.
     */
    public static float a(Random random, float range, float offset) {
        return random.nextFloat() * range + offset;
    }

    /**
     * Text followed by a number.
     */
    public static String c(String text, int number) {
        return new StringBuilder().append(text).append(number).toString();
    }

    /**
     * The builder with three more parts appended, as a string.
     */
    public static String d(StringBuilder builder, Object first, Object second, Object third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
