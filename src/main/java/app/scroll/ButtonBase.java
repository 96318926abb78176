/*
 * Base for buttons drawn over a nine-patch frame with 16-pixel borders. moveTo copies each new
 * position into posX/posY and the frame, so the frame follows the actor. setSize sizes the frame
 * and bounds together, and load gives a button with no size a 50 by 50 default.
 */
package app.scroll;

import app.core2.GameApplication;
import app.geom.Rectangle;

public abstract class ButtonBase extends SpriteActor {

    protected float width, height;
    protected float posX = 0, posY = 0;

    protected int paddingX, paddingY;
    protected final NinePatch frame;

    public ButtonBase(String frameSprite) {
        super(0, 0, null);
        setResetDelay(0.3F);
        frame = new NinePatch(frameSprite, 16, 16, 16, 16);
        final int x = 0;
        final int y = 0;
        frame.setPosition(x, y);
    }

    @Override
    public final void unload() {
        super.unload();
    }

    @Override
    public void load() {
        if (!loaded) {
            // The animation is looked up only when name is not the literal string "null", and the
            // loaded flag keeps this to once.
            if (!"null".equals(name))
                animation = GameApplication.engine.getAnimation(name);
            loaded = true;
            updateBounds();
        }
    }

    @Override
    protected void updateBounds() {

        // Bounds that are already set are kept. The 50 by 50 default applies only when both sides
        // are 1 or less, so 0 by 30 stays 0 by 30.
        if (bounds != null) return;
        if (width <= 1 && height <= 1) {
            width = 50;
            height = 50;
        }
        setSize(width, height);
    }

    @Override
    public void moveTo(float x, float y) {
        super.moveTo(x, y);
        posX = x;
        posY = y;
        // The frame takes truncated ints, so 10.7 becomes 10.
        frame.setPosition((int) x, (int) y);
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        int w = (int) width;
        int h = (int) height;
        // the frame is always given even dimensions
        frame.setSize(w % 2 == 1 ? w - 1 : w, h % 2 == 1 ? h - 1 : h);
        // Centered on posX/posY as they are before the moveTo below: 40 by 20 at (100, 50) spans
        // 80..120 by 40..60.
        bounds = new Rectangle(posX - width / 2 - 0, posY - height / 2 - 0, width + 0, height + 0);
        moveTo(position.x, position.y);
    }
}
