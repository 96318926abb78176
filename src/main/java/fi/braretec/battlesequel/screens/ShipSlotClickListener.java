package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickListener;

/**
 * Opens or closes a slot's controls popup when the HUD is hidden. When the HUD is visible, it
 * passes the slot to chainNotification.
 */
class ShipSlotClickListener implements ClickListener {
    final ShipSlot slot;
    ShipSlotClickListener(ShipSlot slot) {
        this.slot = slot;
    }

    @Override
    public void onClick() {
        if (!slot.panel2.hudVisible) {
            // Clicking a slot whose ShipControls are already open for the same entity closes them.
            // That disposes the popup, resumes play, deselects the slot, refreshes the battle
            // screen and marks the slot inactive. Open DefenderControls do not match this test, so
            // clicking again reopens them.
            if (slot.panel2.popup != null && (slot.panel2.popup instanceof ShipControls) && ((ShipControls) slot.panel2.popup).entity == slot.entity) {
                slot.panel2.popup.dispose();
                slot.panel2.popup = null;
                PlayScreen.unsuspend();
                slot.deselect();
                BattleScreen.getInstance().refresh();
                slot.markInactive();
            } else {
                slot.markActive();
                slot.setExpanded(true);
                if (slot.panel2.popup != null) {
                    // Any other open popup is disposed before it is replaced.
                    slot.panel2.popup.dispose();
                }

                if (slot.entity.isDetached()) {

                    slot.panel2.popup = new ShipControls(slot.panel2, slot.entity);
                    // Detached ships get controls beside the list: x is 238 minus bufferWidth, and
                    // the frame is centred vertically on the button, raised by 30.
                    slot.panel2.popup.frame.setOffset(238 - Settings2.bufferWidth, (int) (slot.button.getY() - slot.panel2.popup.frame.getHeight() / 2 + 30));
                } else {
                    // Attached entities get defender controls placed at the entity's screen
                    // position.
                    slot.panel2.popup = new DefenderControls(slot.panel2, slot.entity);
                    Vector2 position = slot.panel2.getScreenPosition(slot.entity);
                    slot.panel2.popup.frame.setOffset((int) position.x, (int) position.y);

                }
            }

        } else {
            slot.panel2.chainNotification(slot);
        }
    }
}
