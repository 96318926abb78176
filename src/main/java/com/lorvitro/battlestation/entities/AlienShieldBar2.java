/*
 * Draws the same HUD health bar as AlienShieldBar, but for AlienMotherShip2 and scaled to 12000
 * health. It draws nothing in the world, reports Item.Shield, ignores levels and is never
 * targetable.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.framework.graphics.ShapeRenderer;
import app.display.ScreenView;
import battle.units.TurretBase;

final class AlienShieldBar2 extends TurretBase {

    final AlienMotherShip2 ship3;

    @Override
    public final void draw(ScreenView screen) {
    }

    @Override
    public final void drawHud(ShapeRenderer renderer) {
        // Width scales to 110 at 12000 health, so 6000 gives 55. The bar is centred on x and drawn
        // 60 above.
        float width = ship3.health / 12000.0F * 110.0F;
        renderer.drawBox(position.x - width / 2.0F, position.y + 60.0F, width, 4.0F, healthColor);
    }

    @Override
    public final Item getItem() {
        return Item.Shield;
    }

    @Override
    public final void applyLevel(int level) {
    }

    @Override
    public final boolean canTarget(TargetStrategy.AttackPriority priority) {
        // Returning false for every priority means targeting never chooses this bar, whatever the
        // attack priority.
        return false;
    }

    AlienShieldBar2(AlienMotherShip2 motherShip, Ship ship) {
        // ship goes to the TurretBase constructor, while the bar's width is read from motherShip
        // on every drawHud.
        super(ship, 0);
        this.ship3 = motherShip;
    }
}
