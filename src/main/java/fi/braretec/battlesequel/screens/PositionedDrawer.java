/*
 * A static drawing effect: it renders frame 0 of its owner's title at a fixed position and uniform
 * scale, with no rotation; step and reset do nothing and getState always returns "i".
 */
package fi.braretec.battlesequel.screens;

import app.combat.Effect;
import app.display.ScreenView;
import com.badlogic.gdx.math.Vector2;

final class PositionedDrawer implements Effect
{
    final ShipSelector owner;
    /**
     * The vector is stored, not copied, so a caller's later changes to it move the drawing.
     */
    final Vector2 position;
    final float scale;
    
    PositionedDrawer(final ShipSelector owner, final Vector2 position, final float scale) {
        this.owner = owner;
        this.position = position;
        this.scale = scale;
    }
    
    @Override
    public Object getState() {
        return "i";
    }
    
    @Override
    public void step(final float delta) {
    }
    
    @Override
    public void reset() {
    }
    
    @Override
    public void render(final ScreenView renderer) {
        renderer.drawFrameTransformed(this.owner.title, 0.0f, this.position.x, this.position.y, this.scale, this.scale, 0.0f);
    }
}
