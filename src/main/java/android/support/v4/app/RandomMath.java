package android.support.v4.app;

import java.util.Random;

/**
 * Random values in a range, drawn from the caller's generator.
 */
public final class RandomMath {

    private RandomMath() {
    }

    /**
     * A random value in {@code [offset, offset + range)}.
     */
    public static float range(Random random, float range, float offset) {
        return random.nextFloat() * range + offset;
    }
}
