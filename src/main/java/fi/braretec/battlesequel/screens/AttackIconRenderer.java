/*
 * Draws the ship panel's attack icon tinted red at a fixed position as an entity extension, with
 * "attack" as its payload. Update and overlay drawing do nothing.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.EntityExtension;

import fi.braretec.framework.graphics.Scene;

class AttackIconRenderer implements EntityExtension {
    final ShipPanel panel;

    /**
     * The constructor keeps the caller's vector without copying it, so later changes to that
     * vector move the drawn icon.
     */
    private final Vector2 position;

    AttackIconRenderer(ShipPanel panel, Vector2 position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void update(float dt) {

    }

    @Override
    public Object getPayload() {
        return "attack";
    }

    @Override
    public void draw(Scene scene) {
        // Frame 0 of the region is drawn at scale 1 with no rotation.
        scene.drawRegionTinted(panel.attackIcon,0, Color.RED,
                position.x, position.y, 1f, 1f, 0f);
    }

    @Override
    public void drawOverlay(Scene scene) {}
}
