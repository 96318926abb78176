/*
 * Marks the selector's choice as made, then clicks the confirm button in code, so whatever that
 * button runs already sees selectionMade as true.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.TextButton;
import fi.braretec.framework.screen.ClickListener;

class SelectShipListener implements ClickListener {
    final ShipSelector owner;
    private final TextButton confirmButton;

    SelectShipListener(ShipSelector owner, TextButton confirmButton) {
        this.owner = owner;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick() {
        owner.selectionMade = true;
        confirmButton.click();
    }
}
