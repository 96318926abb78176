package fi.braretec.battlesequel.screens;

import app.scroll.Updatable;
import battle.units.Combatant;
import battle.units.HangarBase;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.battlesequel.MainGame;

import java.util.Iterator;
import fi.braretec.battlesequel.screens.ShipCommandScreen.ShipPanel;

/**
 * kind 0 closes the active target and starts a Move for this panel's unit; kind 2 opens the defend
 * order for it. Any other kind shows message 871 and resumes and refills every hangar module that
 * the panel commands.
 */
final class PanelAction implements Updatable
{
    public final int kind;
    final UnitMenu panel;

    public PanelAction(final UnitMenu panel, final int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void update() {
        switch (this.kind) {
            case 0: {
                // kind 0 requires stage.infoPopup to be non-null. It is cleared right after
                // closing.
                this.panel.stage.infoPopup.onShow();
                this.panel.stage.infoPopup = null;
                final Array units = new Array<>();
                units.add(this.panel.unit);
                this.panel.stage.startActions(ShipPanel.Actions.Move, units);
                break;
            }
            case 2: {
                // The defend order: the panel closes and the hangars that may guard its ship are
                // marked in the list.
                this.panel.stage.showDefendMenu(this.panel.unit);
                break;
            }
            default: {
                ShipCommandScreen.showMessage(this.panel.stage, MainGame.fontSet.getText(871));
                final Iterator iterator = this.panel.unit.getModules().iterator();
                while (iterator.hasNext()) {
                    final Combatant next = (Combatant)iterator.next();
                    // Only hangar modules are cast to HangarBase.
                    if (next.getItem() == Item.Hangar && this.panel.commands(next)) {
                        final HangarBase plane = (HangarBase)next;
                        plane.setSuspended(false);
                        plane.requestRefill();
                    }
                }
                break;
            }
        }
    }
}
