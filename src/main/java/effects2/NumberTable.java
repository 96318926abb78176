/*
 * Supplies a digit display with animation frames number0 to number9 and an offset of -6 for digit
 * 1.
 */
package effects2;

import app.core2.GameApplication;
import app.display.DigitDisplay;

final class NumberTable extends DigitDisplay {

    @Override
    protected final void loadDigitFrames() {
        for (int i = 0; i < 10; ++i) {
            this.digitFrames[i] = GameApplication.engine.getAnimation("number" + i);
        }

        this.digitOffsets[1] = -6.0F;
    }

}
