package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.ShipCommandScreen.ShipPanel;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.Fighter;

import app.ui.SelectionBox;
import battle.units.HangarBase;

/**
 * Entry of the ship command list that stands for one hangar. Picking it for an order picks all the
 * hangar's fighters at once, each marked with a selection box while picked; pressing its box
 * opens the hangar's popup (ActionHandler kind 15).
 */
final class HangarPanel extends AbstractUpgradeScreen {
    final HangarBase hangar;
    private final Array<SelectionBox> markers = new Array<SelectionBox>();

    public HangarPanel(final ShipCommandScreen commandScreen, final HangarBase hangar) {
        super(commandScreen, "iconHangar", hangar.ship, ShipPanel.Type.Hangar);
        this.hangar = hangar;
        widget.setListener(new ActionHandler(this, commandScreen, 15));
    }

    /**
     * The markers follow the fighters that are out when the hangar is picked.
     */
    @Override
    protected final void onSelected(final boolean selected) {
        for (SelectionBox marker : markers) {
            marker.clear();
        }
        markers.clear();
        if (selected) {
            for (Fighter fighter : hangar.getFighters()) {
                SelectionBox marker = new SelectionBox();
                marker.attach(fighter);
                markers.add(marker);
            }
        }
    }

    @Override
    public final void onPress() {
        onSelected(false);
    }
}
