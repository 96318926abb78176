/*
 * Runs a small hangar-launched ship through a life cycle kept in status. A fighter starts
 * InHangar. launch or launchIntoWorld places it and sets Launched, and only launchIntoWorld also
 * registers it with stationData. recall switches it to Recalled and turns its targeting off. From
 * then on, each onUpdate steers it to a point in front of the hangar, slows and shrinks it, and
 * hands it back through addFighter. cancelRecall, autopilot target loss, piloting mode and weapon
 * choice all feed this same state, and on load the hangar link is restored later through a
 * scheduled FighterLoader.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BaseStationScreen;
import ai.CompositeBehavior;
import ai.PursueBehavior;
import com.lorvitro.battlestation.ai.Side;
import ai.SeekBehavior;
import ai.TargetFollowBehavior;
import com.lorvitro.battlestation.ai.TargetStrategy;
import battle.units.Combatant;
import battle.units.HangarBase.Hangar;
import com.lorvitro.battlestation.items.Item;
import battle.units.MissileLauncher;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.utils.XmlNode;
import ai.TargetPriorities;
import app.display.ScreenView;
import app.geom.Rectangle;
import battle.units.AimingTurret;
import battle.units.BolterTurret;
import battle.units.HangarBase;
import battle.units.LaserCannon;
import battle.units.MultiTurret;
import battle.units.ShieldGenerator;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;

public class Fighter extends Ship {

   /**
    * The launch methods act only from InHangar or Repairing, recall acts only from Launched, and
    * cancelRecall acts only from Recalled.
    */
   public static enum Status {
      InHangar,
      Repairing,
      Launched,
      Recalled,
      Dead;
   }

   protected HangarBase hangar;
   protected Status status;
   protected AimingTurret mainWeapon;
   protected MultiTurret secondaryWeapon;
   /**
    * Offset along the hangar's heading of the point a recalled fighter steers to. recall sets it
    * to 33, and docking decays it toward 0.
    */
   private float recallDistance;
   private HangarBase recallHangar;
   private boolean dead;
   /**
    * steering.getShots() captured by recall. It is restored at the start of every recall frame,
    * before the distance caps apply, and by cancelRecall.
    */
   private int savedSpeed;
   private boolean autoPilot;

   public Fighter(Side faction) {
      this(faction == Side.Blue ? "1ship1" : "alienfighter", faction);
   }

   public Fighter(String pic, Side faction) {
      super(pic, faction);
      if(faction == Side.Blue) {
         tint = Color.WHITE;
      }

      setLabel("Fighter");
      Rectangle r = (Rectangle)bounds;
      // Shrinks the sprite's rectangular bounds to 70% on each side, e.g. 40x30 becomes 28x21.
      setBounds(new Rectangle(0.0F, 0.0F, r.width * 0.7F, r.height * 0.7F));
      setSpeed(70);
      // A fighter's hull: the 100 a hangar launches it with, which NewFighter raises to 150 for
      // two races.
      maxHealth = 100;
      if(faction == Side.Red) {
         setRingRadius(3.0F);
      } else {
         setRingRadius(8.0F);
      }

      status = Status.InHangar;
      mainWeapon = new BolterTurret(this);
      secondaryWeapon = new MultiTurret(this, 3);
      mainWeapon.setLead(true);
      secondaryWeapon.setLead(true);
      // Only the secondary weapon is a module. The main weapon is drawn and updated directly in
      // draw and onUpdate.
      addModule(secondaryWeapon);
      TargetPriorities strategy = new TargetPriorities();
      strategy.attackPriority = TargetStrategy.AttackPriority.Random;
      strategy.shipPriority = TargetStrategy.ShipPriority.Closest;
      setTargetStrategy(strategy);
      setReturnNode(new TargetFollowBehavior());
      setHullVisible(false);
   }

   public void setTargetStrategy(TargetPriorities strategy) {
      mainWeapon.setStrategy(strategy);
      secondaryWeapon.setStrategy(strategy);
   }

   public void setStatus(Status newStatus) {
      status = newStatus;
   }

   public void launchIntoWorld(float x, float y) {
      // The status check makes a repeated launch a no-op, so launchIntoWorld cannot add the same
      // fighter to stationData twice.
      if(status == Status.InHangar || status == Status.Repairing) {
         setPosition(x, y);
         status = Status.Launched;
         BaseStationScreen.stationData.addShip(this);
      }

   }

   public void launch(float x, float y) {
      if(status == Status.InHangar || status == Status.Repairing) {
         setPosition(x, y);
         status = Status.Launched;
      }

   }

   @Override
   public void draw(ScreenView batch) {
      // Only launched or recalled fighters with health are drawn. The hull comes after the main
      // weapon, so it is painted over it.
      if(status != Status.Dead && status != Status.Repairing && status != Status.InHangar && getHealth() > 0) {
         mainWeapon.draw(batch);
         super.draw(batch);
      }
   }

   @Override
   protected void onUpdate(float dt) {
      super.onUpdate(dt);
      mainWeapon.setSpeed(dt);
      if(depth < 3.0F) {
         // While depth is below 3, scale eases toward 1 by a fraction dt of the gap, e.g. 0.5 with
         // dt 0.1 becomes 0.55.
         scaleX = scaleY += (1.0F - scaleY) * dt;
      }

      if(status == Status.Recalled) {
         Vector2 hangarPos = recallHangar.getPosition();
         float hA = recallHangar.getHeading2();
         // The target lies recallDistance along the hangar heading, e.g. 33 at heading 90 gives a
         // point 33 above the hangar.
         float x = hangarPos.x + recallDistance * MathUtils.cosDeg(hA);
         float y = hangarPos.y + recallDistance * MathUtils.sinDeg(hA);
         steering.aimAt(x, y);
         float distSq = position.dst2(x, y);
         float angleF;
         steering.setShots(savedSpeed);
         // Speed caps by squared distance: 45 within about 126 units and 35 within about 89.
         if(distSq < 16000.0F) {
            steering.setShots(45);
         }

         if(distSq < 8000.0F) {
            steering.setShots(35);
         }

         // Close to the bay: turn to the docking angle, shrink and slide in
         if(recallDistance < 10.0F && position.dst2(hangarPos) < 500.0F) {
            steering.stopAim();
            // The docking angle is the hangar heading plus 165, brought into [0,360) because
            // Java's % keeps the dividend's sign: -200 gives -35, then 325.
            angleF = (hA + 165.0F) % 360.0F;
            if(angleF < 0.0F) {
               angleF += 360.0F;
            }

            float rot = rotation % 360.0F;
            if(rot < 0.0F) {
               rot += 360.0F;
            }

            // Picks the shorter turn: angleF 10 against rot 350 gives -340, which is corrected to
            // 10-(350-360)=20.
            float relAngle = angleF - rot;
            if(relAngle > 180.0F) {
               relAngle = angleF - (rot + 360.0F);
            } else if(relAngle < -180.0F) {
               relAngle = angleF - (rot - 360.0F);
            }

            rotation += relAngle * dt;
            // recallDistance decays at twice dt per frame while the fighter is snapped onto the
            // moving point, so it slides into the bay as it shrinks toward half size.
            recallDistance += (0.0F - recallDistance) * dt * 2.0F;
            setPosition(x, y);
            if(scaleX > 0.5F) {
               scaleX = scaleY += (0.0F - scaleY) * dt * 2.0F;
            }

            if(!dead && recallDistance < 2.0F) {
               recallHangar.addFighter(this);
            }
         } else if(distSq < 100.0F) {
            steering.setShots(25);
            if(recallDistance > 10.0F) {
               recallDistance -= 14.0F * dt;
            }

            if(scaleX > 0.8F) {
               scaleX = scaleY += (0.0F - scaleY) * dt * 0.3F;
            }
         }
      }

   }

   @Override
   protected void onDestroyed() {
      // A fighter marked dead by destroy() gets no explosion, cost popup, drop or pilot.
      if(!dead) {
         BaseStationScreen.fromSlot.spawnExplosion(position.x, position.y, 15);
         if(active) {
            BaseStationScreen.stationRenderer.showCost(position.x, position.y, 75);
         }

         // Red fighters drop a random item 10% of the time.
         if(faction == Side.Red && BaseGame.random.nextFloat() < 0.1F) {
            BaseStationScreen.selectedModule.spawnRandom(position.x, position.y, 1.0F);
         }

         if(faction == Side.Blue) {
            // A Blue fighter ejects a pilot tied to its hangar. The pilot heads to the fighter's
            // steering point, jittered by up to 10 on each axis.
            FighterPilot fighter = new FighterPilot(faction, hangar);
            fighter.setPosition(position.x, position.y);
            fighter.getPilot().setPoint(steering.getX() + BaseGame.random.nextFloat() * 20.0F - 10.0F, steering.getY() + BaseGame.random.nextFloat() * 20.0F - 10.0F);
            BaseStationScreen.stationData.addEffect(fighter);
         }
      }

   }

   @Override
   public int getLevel() {
      return 50;
   }

   @Override
   public void capture(Ship carrier, HangarBase hangar) {
      super.capture(carrier, hangar);
      // After capture the main weapon changes to the carrier's faction and the fighter leaves its
      // old hangar.
      mainWeapon.reassign(carrier.faction);
      if(this.hangar != null) {
         this.hangar.removeFighter(this);
      }

   }

   public void setCarrier(HangarBase hangar) {
      this.hangar = hangar;
   }

   @Override
   public void clearTarget() {
      super.clearTarget();
      // With autopilot on, losing a target sends the fighter home while the hangar's ship lives.
      // hangar must be set here, and recall ignores fighters that are not Launched.
      if(autoPilot && hangar.ship.getHealth() > 0) {
         recall(hangar);
      }

   }

   public void setAutoAttack(boolean automatic) {
      autoPilot = automatic;
      // The target is dropped when it no longer fits the mode: PursueBehavior when autopilot is
      // turned off, CompositeBehavior when it is turned on. With no target node, clearTarget
      // always runs and may recall under autopilot.
      if(targetNode != null) {
         if(!automatic) {
            if(targetNode instanceof PursueBehavior) {
               clearTarget();
            }
         } else if(targetNode instanceof CompositeBehavior) {
            clearTarget();
         }
      } else {
         clearTarget();
      }

   }

   public void setWeapon(Hangar.FighterWeapon type) {
      switch(type) {
      case Bolt:
         mainWeapon = new BolterTurret(this);
         break;
      case Laser:
         mainWeapon = new LaserCannon(this, 10.0F);
         LaserCannon laser = (LaserCannon)mainWeapon;
         laser.setBeamAlpha(0.12F);
         laser.setRange(190);
         mainWeapon.setLead(false);
         secondaryWeapon.setLead(false);
         break;
      case Missile:
         mainWeapon = new MissileLauncher(this);
         ((MissileLauncher)mainWeapon).setDamage(60);
         break;
      case Orb:
         mainWeapon = new MultiTurret(this, 0);
      }

      // Lead aiming is on for every weapon but the laser, whose case switches it off for both
      // weapons.
      if(!(mainWeapon instanceof LaserCannon)) {
         mainWeapon.setLead(true);
         secondaryWeapon.setLead(true);
      }

      // An Evasive seek behaviour holds the old main weapon, so it is pointed at the new one.
      if(getReturnNode() instanceof SeekBehavior) {
         ((SeekBehavior)getReturnNode()).setTarget(mainWeapon);
      }

   }

   @Override
   protected void drawModuleIcons(ScreenView batch) {
      if(this.visible) {
         Iterator it = modules.iterator();

         while(it.hasNext()) {
            Combatant item = (Combatant)it.next();
            // Shield modules get no icon, and active modules get the repair sprite over theirs.
            if(item.getItem() != Item.Shield) {
               item.draw(batch);
               if(item.isActive()) {
                  batch.drawFrame(repairSprite, item.getPosition().x, item.getPosition().y);
               }
            }
         }

      }
   }

   public void addDamageEffect() {
      // Adds a weak shield at intensity 0.3, with its capacity and regeneration reset to their
      // defaults.
      ShieldGenerator shield = new ShieldGenerator(this, 8);
      shield.setIntensity(0.3F);
      shield.resetCapacity();
      shield.resetRegen();
      addModule(shield);
   }

   @Override
   public AimingTurret getPrimaryTarget() {
      return secondaryWeapon;
   }

   public void setPiloting(Hangar.Piloting piloting, HangarBase hangar) {
      switch(piloting) {
      case Aggressive:
         setReturnNode(new TargetFollowBehavior());
         break;
      case Evasive:
         SeekBehavior ai = new SeekBehavior(this);
         ai.setTarget(mainWeapon);
         setReturnNode(ai);
         break;
      case Defensive:
         // Defensive changes no behaviour and recalls at once, which happens only if the fighter
         // is Launched.
         this.recall(hangar);
      }

   }

   public void recall(HangarBase hangar) {
      if(status == Status.Launched && hangar != null) {
         status = Status.Recalled;
         targets.setEnabled(false);
         recallHangar = hangar;
         recallDistance = 33.0F;
         savedSpeed = steering.getShots();
      }

   }

   public void cancelRecall() {
      if(status == Status.Recalled) {
         status = Status.Launched;
         targets.setEnabled(true);
         steering.setShots(savedSpeed);
         // depth 0 lets onUpdate's easing grow a shrunken fighter back to full scale.
         depth = 0.0F;
      }

   }

   public void destroy() {
      // The dead flag blocks both the onDestroyed effects and docking in onUpdate.
      health = -1;
      dead = true;
   }

   @Override
   protected void saveExtra(XmlElement node) {
      super.saveExtra(node);
      if(hangar != null) {
         node.setInt("in", hangar.getId());
      }

   }

   @Override
   protected void loadExtra(XmlElement node) {
      super.loadExtra(node);
      // Only the hangar id is saved under "in". Linking back to the hangar is left to a
      // FighterLoader passed to stationData's scheduler.
      BaseStationScreen.stationData.scheduleAction(new FighterLoader(this, node), 5);

   }

   public HangarBase getHangar() {
      return hangar;
   }

   public void applyBoost(int speed, int health, int rotate) {
      // Boosts are percentages with integer truncation: speed 20 on 70 shots gives 70*120/100 =
      // 84. The turn rate scales the same way, and health goes to setRepairPercent.
      int newSpeed = (int)((float)(steering.getShots() * (speed + 100)) / 100.0F);
      steering.setShots(newSpeed);
      float newTurnRate = steering.getTurnSpeed() * (rotate + 100) / 100.0F;
      steering.setTurnSpeed(newTurnRate);
      setRepairPercent(health);
   }

}
