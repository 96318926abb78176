/*
 * A boolean holder whose getValue returns a coin flip drawn at the last randomize call, and false
 * before the first.
 */
package animation2;

import java.util.Random;

public final class RandomBooleanValue extends GenericProperty {
    private boolean randomValue;

    @Override
    public final void randomize(Random random) {
        this.randomValue = random.nextBoolean();
    }

    @Override
    public final Object getValue() {
        return this.randomValue;
    }

    public RandomBooleanValue() {
        super(2);
    }
}
