/*
 * A ship entry in the ship panel, tied to one battle entity. Expanding the slot starts a
 * SelectionTracker on that entity and collapsing clears it; deselect collapses. When the entity
 * reports detached, render adds a highlighted H marker over the button. Clicks go to
 * ShipSlotClickListener.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.UiColors;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.graphics.Fonts;

class ShipSlot extends PanelEntry {
    /**
     * Kept as a ShipPanel reference so the click listener can reach panel members such as popup
     * and hudVisible.
     */
    final ShipPanel panel2;
    public final BattleEntity entity;
    private final SelectionTracker behavior;

    public ShipSlot(ShipPanel panel, String placeFullControls, BattleEntity entity) {
        super(panel, placeFullControls, ShipPanel.Type.Ship);
        this.panel2 = panel;
        this.entity = entity;
        this.behavior = new SelectionTracker();


        button.setListener(new ShipSlotClickListener(this));
    }

    @Override
    public void deselect() {
        setExpanded(false);
    }


    /**
     * This override does not call the superclass; it only starts or stops tracking the entity.
     */
    @Override
    protected void setExpanded(boolean expanded) {
        if (expanded) {
            behavior.track(entity);
        } else {
            behavior.clear();
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        super.render(batch);
        if (entity.isDetached()) {
            // Passes the highlight colour and then the letter H, placed 13 and 30 from the
            // button's position, to Fonts.GraphicsL.
            Fonts.GraphicsL.a(UiColors.highlightColor);
            Fonts.GraphicsL.a(batch, "H", button.getX() + 13, button.getY() + 30);
        }

    }


    @Override
    public void update(float dt) {
        super.update(dt);
    }
}
