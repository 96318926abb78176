/*
 * Draws the ship panel's defend icon tinted blue at a fixed position as an entity extension, with
 * "def" as its payload. Update and overlay drawing do nothing.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.EntityExtension;

import fi.braretec.framework.graphics.Scene;

class DefaultIconRenderer implements EntityExtension {
    final ShipPanel panel;
    /**
     * The vector is stored as given and not copied, so the icon follows any change the caller
     * makes to it.
     */
    private final Vector2 position;

    DefaultIconRenderer(ShipPanel panel, Vector2 position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void update(float dt) {
    }

    @Override
    public Object getPayload() {
        return "def";
    }

    @Override
    public void draw(Scene scene) {
        // Frame 0 is drawn at scale 1 with no rotation.
        scene.drawRegionTinted(panel.defendIcon, 0, Color.BLUE,
                position.x, position.y,
                1f, 1f, 0f);
    }

    @Override
    public void drawOverlay(Scene scene) {}
}
