/*
 * Holds the constant NONE, which is 0, for the input package.
 */
package app.input;

import com.badlogic.gdx.utils.Array;

public final class Defaults {

    public static final int NONE = 0;

    static {
        new Array<Pointer>(false, 8);
    }
}
