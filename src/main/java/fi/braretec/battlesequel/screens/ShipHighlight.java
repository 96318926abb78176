/*
 * An entity extension that marks a ship by drawing frame 0 of the owner's crewIcon at a stored
 * position, with the same scale on both axes. The overlay pass and update do nothing.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.math.Vector2;

import com.lorvitro.battlestation.entities.EntityExtension;
import fi.braretec.framework.graphics.Scene;

class ShipHighlight implements EntityExtension {
    final ShipSelector owner;
    /**
     * Stored, not copied, so later changes to this Vector2 object move the icon.
     */
    private final Vector2 vector2;
    private final float scale;

    ShipHighlight(ShipSelector owner, Vector2 vector2, float scale) {
        this.owner = owner;
        this.vector2 = vector2;
        this.scale = scale;
    }

    @Override
    public Object getPayload() {
        // marker checked by ShipSelector when clearing highlights
        return "i";
    }

    @Override
    public void draw(Scene scene) {
        scene.drawRegionFull(owner.crewIcon, 0, vector2.x, vector2.y, scale, scale, 0);
    }

    @Override
    public void drawOverlay(Scene scene) {
        // empty implementation
    }

    @Override
    public void update(float delta) {
        // empty implementation
    }
}
