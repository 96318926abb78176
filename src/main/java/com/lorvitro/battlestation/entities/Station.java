/*
 * Builds the player's or enemy's base station: 2000 hull, a shield in centre slot 4, and a hangar,
 * repair turret and bolter in ring slots. Blue draws these slots at random, while Red uses 0, 2
 * and 3. addModule maps an item to a module class, records the slot on it and places it on a 3x3
 * grid around the centre. removeModule later finds the module through that slot. draw stacks the
 * sprite, health-driven damage overlays, the shadow and the module icons. update spins the
 * station, and a Red station first moves to x 250.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import battle.units.Combatant;
import com.lorvitro.battlestation.items.Item;
import battle.units.MissileTurret;
import battle.units.OrbTurret;
import battle.units.PlasmaTurret;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Scene;
import app.geom.Circle;
import fi.braretec.framework.i.motion.NoMotion;
import app.core2.GameApplication;
import animdata.SpriteAnimation;
import app.display.ScreenView;
import battle.units.AimingTurret;
import battle.units.BeamLaser;
import battle.units.BolterTurret2;
import battle.units.HangarBase;
import battle.units.RepairTurret;
import battle.units.ShieldGenerator;
import battle.units.TurretBase2;
import battle.units.TurretBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Station extends Ship {

   private final SpriteAnimation shadowTexture;
   private final SpriteAnimation damage1Texture;
   private final SpriteAnimation damage2Texture;
   private final Color tint2;

   public Station(Side faction) {
      // A Red station uses the "estation" sprite and moves slowly. A Blue station stops aiming and
      // stays in place.
      super(faction == Side.Red ? "estation" : "station", faction);
      if(faction == Side.Blue) {
         steering.stopAim();
      } else {
         setSpeed(10);
         steering.setTurnSpeed(0.15F);
         setRingRadius(35.0F);
      }

      shadowTexture = GameApplication.engine.getAnimation("stationShadow");
      damage1Texture = GameApplication.engine.getAnimation("stationDamage1");
      damage2Texture = GameApplication.engine.getAnimation("stationDamage2");
      setBounds(new Circle(0.0F, 0.0F, 45.0F));
      tint2 = new Color(1.0F, 1.0F, 1.0F, 1.0F);
      maxHealth = 2000;
      setHealth(2000);
      addModule(Item.Shield, 4);
      // Starting ammo is random from 55 to 69.
      crew.setAmmo(BaseGame.random.nextInt(15) + 55);
      if(faction == Side.Blue) {
         // Pick three distinct random slots around the center (slot 4)
         List slots = new ArrayList();
         slots.add(Integer.valueOf(0));
         slots.add(Integer.valueOf(1));
         slots.add(Integer.valueOf(2));
         slots.add(Integer.valueOf(3));
         slots.add(Integer.valueOf(5));
         slots.add(Integer.valueOf(6));
         slots.add(Integer.valueOf(7));
         slots.add(Integer.valueOf(8));
         int slot = ((Integer)slots.remove(BaseGame.random.nextInt(slots.size()))).intValue();
         ((HangarBase)addModule(Item.Hangar, slot)).autoLaunch = true;
         int slot2 = ((Integer)slots.remove(BaseGame.random.nextInt(slots.size()))).intValue();
         addModule(Item.Repair, slot2);
         int slot3 = ((Integer)slots.remove(BaseGame.random.nextInt(slots.size()))).intValue();
         addModule(Item.Bolter, slot3);
      } else {
         ((HangarBase)addModule(Item.Hangar, 0)).autoLaunch = true;
         addModule(Item.Repair, 2);
         addModule(Item.Bolter, 3);
      }

   }

   @Override
   public void draw(ScreenView batch) {
      if(effect != null) {
         effect.render(batch);
      }

      batch.drawFrameTransformed(sprite, 0.0F, position.x, position.y, scaleX, scaleY, rotation);
      float healthRatio = health / (float)maxHealth;
      float damageAlpha;
      if(healthRatio < 0.8F) {
         // Overlay 1 fades in below 80% health: alpha 3.3*(0.8-ratio), so 50% gives 0.99, capped
         // at 1.
         damageAlpha = 3.3F * (0.8F - healthRatio);
         if(damageAlpha < 0.0F) {
            damageAlpha = 0.0F;
         }

         tint2.a = Math.min(damageAlpha, 1.0F);
         batch.drawFrameTinted(damage1Texture, 0.0F, tint2, position.x, position.y, scaleX, scaleY, rotation);
      }

      // The shadow is drawn without rotation, between the two damage overlays.
      batch.drawFrameTransformed(shadowTexture, 0.0F, position.x, position.y, scaleX, scaleY, 0.0F);
      if(healthRatio < 0.5F) {
         // Overlay 2 fades in below 50%: 20% health gives 2.5*0.3 = 0.75, and the alpha reaches 1
         // at 10%.
         damageAlpha = 2.5F * (0.5F - healthRatio);
         if(damageAlpha < 0.0F) {
            damageAlpha = 0.0F;
         }

         tint2.a = Math.min(damageAlpha, 1.0F);
         batch.drawFrameTinted(damage2Texture, 0.0F, tint2, position.x, position.y, scaleX, scaleY, rotation);
      }

      drawModuleIcons(batch);
      if(effect != null) {
         effect.reset();
      }

   }

   @Override
   public void update(float dt) {
      super.update(dt);
      if(faction == Side.Red) {
         // Red steers toward x 250 slightly below its current y until within 5. It then holds a
         // fixed downward point and spins at 15 degrees per second. Blue spins the other way.
         boolean centered = Math.abs(position.x - 250.0F) < 5.0F;
         if(!centered) {
            steering.aimAt(250.0F, getY() - 5.0F);
         } else {
            steering.stopAim();
            steering.setPoint(0.0F, -7.0F);
            rotation += 15.0F * dt;
         }
      } else {
         rotation -= 15.0F * dt;
      }

   }

   @Override
   protected void onDestroyed() {
      BaseStationScreen.fromSlot.spawnBigExplosion(position.x, position.y);
      if(faction == Side.Red) {
         if(active) {
            BaseStationScreen.stationRenderer.showCost(position.x, position.y, 2500);
         }

         // Red stations drop items 80% of the time, with argument 20 against a fighter's 1.
         if(BaseGame.random.nextFloat() < 0.8F) {
            BaseStationScreen.selectedModule.spawnRandom(position.x, position.y, 20.0F);
         }
      }

   }

   @Override
   public AimingTurret getPrimaryTarget() {
      return null;
   }

   @Override
   public int getMaxHealth() {
      return maxHealth;
   }

   public Combatant addModule(Item item, int slot) {
      // Ring radius: 37 for shield, hangar and repair, and 42 for weapon turrets.
      float r = 37.0F;
      Object comb = null;
      switch(item) {
      case Shield:
         comb = new ShieldGenerator(this, 70);
         ((ShieldGenerator)comb).setIntensity(1.0F);
         break;
      case Hangar:
         comb = new HangarBase(this);
         ((HangarBase)comb).autoLaunch = false;
         break;
      case Repair:
         comb = new RepairTurret(this);
         break;
      case Bolter:
         comb = new BolterTurret2(this);
         r = 42.0F;
         break;
      case Missile:
         comb = new MissileTurret(this);
         r = 42.0F;
         break;
      case Orb:
         comb = new OrbTurret(this);
         r = 42.0F;
         break;
      case Plasma:
         comb = new PlasmaTurret(this);
         r = 42.0F;
         break;
      case Laser:
         comb = new BeamLaser(this);
         r = 42.0F;
      }

      ((TurretBase)comb).setAmmo(slot);
      addModule((Combatant)comb);
      if(comb instanceof TurretBase2) {
         ((TurretBase2)comb).setAimTolerance(360.0F);
      }

      // Slot 4 is the center; the others sit on a ring around it
      if(slot != 4) {
         // The slots form a 3x3 grid: 0, 1 and 2 across the top, 3 and 5 at the sides, 6, 7 and 8
         // along the bottom. Slot 7 at r 37 is offset (0,-37). An unknown slot keeps angle 0, like
         // slot 5.
         float angle = 0.0F;
         switch(slot) {
         case 0:
            angle = 135.0F;
            break;
         case 1:
            angle = 90.0F;
            break;
         case 2:
            angle = 45.0F;
            break;
         case 3:
            angle = 180.0F;
            break;
         case 5:
            angle = 0.0F;
            break;
         case 6:
            angle = 225.0F;
            break;
         case 7:
            angle = -90.0F;
            break;
         case 8:
            angle = -45.0F;
         }

         ((Combatant)comb).aimAt(r * MathUtils.cosDeg(angle), r * MathUtils.sinDeg(angle), 0.0F);
      }

      return (Combatant)comb;
   }

   @Override
   public int getLevel() {
      return 2500;
   }

   /**
    * A collected medikit heals the station by its value, up to its health cap.
    */
   public void applyMedikit(int value) {
      heal(value);
   }

   /**
    * A collected overcharge adds its value to the station's ammo.
    */
   public void applyOverCharge(int value) {
      crew.addAmmo(value);
   }

   public void addHealth(int bonus) {
      // Current and maximum health rise together, only while the station is alive, e.g. 1500/2000
      // plus 200 gives 1700/2200.
      if(health > 0) {
         health += bonus;
         maxHealth += bonus;
      }

   }

   public void upgradeShields(int bonus) {
      Iterator it = getModules().iterator();

      while(it.hasNext()) {
         Combatant item = (Combatant)it.next();
         // Each Shield module gets the same flat bonus.
         if(item.getItem() == Item.Shield) {
            ((ShieldGenerator)item).addFlatBonus(bonus);
         }
      }

   }

   public void setHealth(int x, int max) {
      // Both values are set as given, with no clamping.
      maxHealth = max;
      health = x;
   }

   public void clearModules() {
      // getWeapons may be null, so it is checked before clearing.
      if(getWeapons() != null) {
         getWeapons().clear();
      }

      getModules().clear();
   }

   public void removeModule(int slot) {
      Array items = getModules();

      for(int i = 0; i < items.size; ++i) {
         Combatant item = (Combatant)items.get(i);
         // Only the first module matching the slot is removed. A shield also leaves the weapons
         // list, and any task queue runs afterwards.
         if(item.getCost() == slot) {
            items.removeValue(item, true);
            if(item instanceof ShieldGenerator) {
               getWeapons().removeValue((ShieldGenerator)item, true);
            }

            if(item.getTaskQueue() != null) {
               item.getTaskQueue().run();
            }
            break;
         }
      }

   }

   public void clearHangars() {
      Iterator it = getModules().iterator();

      while(it.hasNext()) {
         Combatant item = (Combatant)it.next();
         if(item instanceof HangarBase) {
            HangarBase hangar = (HangarBase)item;
            // Every hangar stops auto-launching and has its count reset.
            hangar.autoLaunch = false;
            hangar.resetCount();
         }
      }

   }

   /**
    * Returns true at the first paused hangar, and false when there is none.
    */
   public boolean hasHangarReady() {
      Iterator it = getModules().iterator();

      Combatant item;
      do {
         if(!it.hasNext()) {
            return false;
         }

         item = (Combatant)it.next();
      } while(!(item instanceof HangarBase) || !((HangarBase)item).isPaused());

      return true;
   }
}
