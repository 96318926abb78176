/*
 * Entity extension that draws four tinted corner pieces around one attached battle entity, blue
 * for the Blue side and red otherwise. attach reads the entity's sprite frame to set the corner
 * offsets, registers itself as the entity's listener and marks the entity repairable. detach
 * reverses both and drops the target. draw does nothing while no entity is attached.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.EntityExtension;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Scene;

public class SelectionTracker implements EntityExtension {
    public int halfWidth;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private BattleEntity target;
    /**
     * Both colours are built once per tracker; attach only switches between them.
     */
    private final Color redColor = Side.makeColor(254, 43, 21, 255);
    private final Color blueColor = Side.makeColor(0, 162, 255, 255);
    private Color currentColor = blueColor;
    private Animation cornerAnimation = Library.loadAnimation("uiBoxCorner", false);

    @Override
    public void draw(Scene scene) {
        if (target != null) {
            float x = target.getX();
            float y = target.getY();

            // One rotated corner piece at each corner of the target's bounds
            scene.drawRegionTinted(cornerAnimation, 0.0f, currentColor, x + minX, y + minY, 1.0f, 1.0f, 90.0f);
            scene.drawRegionTinted(cornerAnimation, 0.0f, currentColor, x + minX, y + maxY, 1.0f, 1.0f, 0.0f);
            scene.drawRegionTinted(cornerAnimation, 0.0f, currentColor, x + maxX, y + minY, 1.0f, 1.0f, -180.0f);
            scene.drawRegionTinted(cornerAnimation, 0.0f, currentColor, x + maxX, y + maxY, 1.0f, 1.0f, -90.0f);
        }
    }

    @Override
    public void drawOverlay(Scene scene) {
    }

    @Override
    public void update(float deltaTime) {
    }

    public void attach(BattleEntity entity) {
        Animation sprite = entity.getSprite();
        // The X bounds come from the frame-Y value and the Y bounds from the frame-X value; for
        // frame X 64 and frame Y 32, minX is -16, maxX 16, minY -32, maxY 32 and halfWidth 32.
        float size = sprite.getFrameX(0.0f);
        float halfSize = sprite.getFrameY(0.0f);

        target = entity;
        minX = -halfSize / 2.0f;
        maxX = halfSize / 2.0f;
        minY = -size / 2.0f;
        maxY = size / 2.0f;
        halfWidth = (int) (size / 2.0f);

        entity.setListener(this);
        entity.setRepairable(true);

        if (entity.faction == Side.Blue) {
            currentColor = blueColor;
        } else {
            currentColor = redColor;
        }
    }

    @Override
    public Object getPayload() {
        return "asdd";
    }

    public void detach() {
        // A second call does nothing, since target is null after the first.
        if (target != null) {
            target.setRepairable(false);
            target.clearListener(this);
            target = null;
        }
    }
}
