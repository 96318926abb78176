package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemBase;

import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.graphics.ShapeRenderer;

/**
 * Shield-typed item that only draws a hull bar; it can never be targeted and ignores level
 * changes.
 */
class AlienMotherShip2Shield extends ItemBase {

   final AlienMotherShip2 ship;

   AlienMotherShip2Shield(AlienMotherShip2 ship, BattleEntity owner, int slot) {
      super(owner, slot);
      this.ship = ship;
   }

   // Health bar above the ship, scaled to its remaining hull
   @Override
   public void drawShape(ShapeRenderer r) {
      // Full width 110 at 12000 health; e.g. 6000 gives 55. The bar is centred on the item and
      // drawn 60 above it.
      float hit = ship.health / 12000.0F;
      float size = 110.0F * hit;
      r.fillRect(this.position.x - size / 2.0F, 60.0F + this.position.y, size, 4.0F, this.color);
   }

   @Override
   public void draw(Scene batch) {
   }

   @Override
   public void setLevel(int level) {
   }

   @Override
   public boolean canTarget(AttackPriority priority) {
      return false;
   }

   @Override
   public Item getItem() {
      return Item.Shield;
   }
}
