package animation2;

import com.badlogic.gdx.graphics.Color;

import animdata.Bone;

import java.util.Random;

/**
 * getValue returns the last randomize result. Before the first call it returns 0, not the base
 * colour.
 */
public final class RandomColorValue extends GenericProperty {
    private float randomValue;

    // Each channel is jittered by up to half its own value around the base colour.
    @Override
    public final void randomize(Random random) {
        Color base = Bone.toColor((Float)this.value);
        Color randomized = Bone.toColor((Float)this.value);
        float first = base.a;
        float second = base.b;
        float third = base.c;
        float fourth = base.d;
        float baseFirst = randomized.a;
        // A channel of 0.4 becomes 0.4 plus a value in [-0.2, 0.2), which lands in [0.2, 0.6). No
        // clamping is done before packing.
        randomized.a = random.nextFloat() * first - first / 2.0F + baseFirst;
        randomized.b = random.nextFloat() * second - second / 2.0F + randomized.b;
        randomized.c = random.nextFloat() * third - third / 2.0F + randomized.c;
        randomized.d = random.nextFloat() * fourth - fourth / 2.0F + randomized.d;
        this.randomValue = randomized.f();
    }

    @Override
    public final Object getValue() {
        return this.randomValue;
    }

    public RandomColorValue() {
        super(3);
    }
}
