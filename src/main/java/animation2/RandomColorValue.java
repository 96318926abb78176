/*
 * A colour holder that keeps the inherited base value and returns a jittered copy, drawn again on
 * each randomize and 0 until the first draw.
 */
package animation2;

import com.badlogic.gdx.graphics.Color;

import animdata.Bone;

import java.util.Random;

public final class RandomColorValue extends GenericProperty {
    private float randomValue;

    // Each channel is jittered by up to half its own value around the base colour.
    @Override
    public final void randomize(Random random) {
        // Both colours unpack the same base value.
        Color base = Bone.toColor((Float)this.value);
        Color randomized = Bone.toColor((Float)this.value);
        float first = base.r;
        float second = base.g;
        float third = base.b;
        float fourth = base.a;
        float baseFirst = randomized.r;
        // Example: base red 0.4 gives 0.4 times a draw in [0, 1), minus 0.2, plus 0.4, so a result
        // in [0.2, 0.6).
        randomized.r = random.nextFloat() * first - first / 2.0F + baseFirst;
        randomized.g = random.nextFloat() * second - second / 2.0F + randomized.g;
        randomized.b = random.nextFloat() * third - third / 2.0F + randomized.b;
        randomized.a = random.nextFloat() * fourth - fourth / 2.0F + randomized.a;
        this.randomValue = randomized.toFloatBits();
    }

    @Override
    public final Object getValue() {
        return this.randomValue;
    }

    public RandomColorValue() {
        super(3);
    }
}
