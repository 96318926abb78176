/*
 * A storable effect that resolves assets, simulates from a random source, copies itself and
 * renders.
 */
package animation2;

import com.badlogic.gdx.utils.Array;

import crypto.Storable;

import java.util.Random;

public interface Effect extends Storable, AssetResolver {

    void simulate(Random rand);

    String getId();

    Effect copy();

    AnimationElement render();

    Array<EffectNode> getElements();

}
