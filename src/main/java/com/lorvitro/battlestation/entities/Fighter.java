package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.CombatAi;
import com.lorvitro.battlestation.ai.PursuitAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.SkirmishAi;
import com.lorvitro.battlestation.ai.StuckTargetAi;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterMount;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.MissileLauncher;
import com.lorvitro.battlestation.items.Orb;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.utils.XmlNode;

import java.util.Iterator;

/**
 * Hangar-launched small ship. Status goes from InHangar or Repairing to Launched, then to
 * Recalled; addCrewBonus turns a recall back into Launched.
 */
public class Fighter extends BattleEntity {

   public static enum Status {
      InHangar,
      Repairing,
      Launched,
      Recalled,
      Dead;
   }

   protected Hangar hangar;
   protected Status status;
   protected AbstractTurret mainWeapon;
   protected TargetSystemModule secondaryWeapon;
   private float recallDistance;
   private Hangar recallHangar;
   private boolean dead;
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

      setTag("Fighter");
      Rectangle2 r = (Rectangle2)body;
      setBody(new Rectangle2(0.0F, 0.0F, r.width * 0.7F, r.height * 0.7F));
      setMovementSpeed(70);
      if(faction == Side.Red) {
         setWeaponRange(3.0F);
      } else {
         setWeaponRange(8.0F);
      }

      status = Status.InHangar;
      mainWeapon = new BolterMount(this);
      secondaryWeapon = new TargetSystemModule(this);
      mainWeapon.setTracking(true);
      mainWeapon.setMaxAim(10.0F);
      secondaryWeapon.setTracking(true);
      secondaryWeapon.setMaxAim(10.0F);
      addItem(secondaryWeapon);
      TargetStrategy strategy = new TargetStrategy();
      strategy.attackPriority = TargetStrategy.AttackPriority.Random;
      strategy.shipPriority = TargetStrategy.ShipPriority.Closest;
      setStrategy(strategy);
      setHook(new StuckTargetAi());
      setItemsVisible(false);
   }

   public void setStrategy(TargetStrategy strategy) {
      mainWeapon.setStrategy(strategy);
      secondaryWeapon.setStrategy(strategy);
   }

   public void setStatus(Status newStatus) {
      status = newStatus;
   }

   /**
    * Acts only from InHangar or Repairing, so a second call while launched is ignored and the
    * fighter is not added twice here.
    */
   public void launchAt(float x, float y) {
      if(status == Status.InHangar || status == Status.Repairing) {
         placeAt(x, y);
         status = Status.Launched;
         PlayScreen.entityManager.add(this);
      }

   }

   /**
    * Same status change as launchAt, but the fighter is not added to the entity manager; the
    * caller must add it if it should update.
    */
   public void launchQuietly(float x, float y) {
      if(status == Status.InHangar || status == Status.Repairing) {
         placeAt(x, y);
         status = Status.Launched;
      }

   }

   @Override
   public void render(Scene batch) {
      // Hidden while docked, repairing, dead or at zero health; the weapon is drawn first so the
      // hull covers it.
      if(status != Status.Dead && status != Status.Repairing && status != Status.InHangar && getHealth() > 0) {
         mainWeapon.draw(batch);
         super.render(batch);
      }
   }

   @Override
   protected void onUpdate(float dt) {
      super.onUpdate(dt);
      mainWeapon.advance(dt);
      // For the first three seconds the scale closes a dt fraction of its gap to 1; e.g. 0.5 with
      // dt 0.1 becomes 0.55. addCrewBonus resets age to replay this.
      if(age < 3.0F) {
         scaleX = scaleY += (1.0F - scaleY) * dt;
      }

      if(status == Status.Recalled) {
         // The approach point lies recallDistance out from the hangar along its angle, so it moves
         // into the bay as recallDistance shrinks.
         Vector2 hangarPos = recallHangar.getPosition();
         float hA = recallHangar.getAngle();
         float x = hangarPos.x + recallDistance * MathUtils.cosDeg(hA);
         float y = hangarPos.y + recallDistance * MathUtils.sinDeg(hA);
         movement.setTarget(x, y);
         float d = position.c(x, y);
         float angleF;
         // Speed is restored each frame, then lowered by distance: under 16000 to 45, under 8000
         // to 35; the later check wins.
         movement.setSpeed(savedSpeed);
         if(d < 16000.0F) {
            movement.setSpeed(45);
         }

         if(d < 8000.0F) {
            movement.setSpeed(35);
         }

         // Close to the bay: turn to the docking angle, shrink and slide in
         if(recallDistance < 10.0F && position.d(hangarPos) < 500.0F) {
            movement.stop();
            // Docking heading is the hangar angle plus 165, wrapped into 0..360; Java % keeps the
            // sign, hence the fix for negatives.
            angleF = (hA + 165.0F) % 360.0F;
            if(angleF < 0.0F) {
               angleF += 360.0F;
            }

            float rot = radius % 360.0F;
            if(rot < 0.0F) {
               rot += 360.0F;
            }

            // Near the 0/360 seam the raw difference is huge; e.g. target 355, rotation 2 gives
            // 353, corrected to -7 so it turns the short way.
            float relAngle = angleF - rot;
            if(relAngle > 350.0F) {
               relAngle = angleF - (rot + 360.0F);
            } else if(relAngle < -350.0F) {
               relAngle = angleF - (rot - 360.0F);
            }

            // Turning in proportion to the remaining difference eases the heading in instead of
            // snapping.
            radius += relAngle * dt;
            // Decays toward zero at rate 2; e.g. 9 with dt 0.1 becomes 7.2.
            recallDistance += (0.0F - recallDistance) * dt * 2.0F;
            placeAt(x, y);
            if(scaleX > 0.5F) {
               // Shrinks toward zero but stops once the scale is 0.5 or less.
               scaleX = scaleY += (0.0F - scaleY) * dt * 2.0F;
            }

            // Handoff happens once under 2; a fighter flagged by kill() is never returned.
            if(!dead && recallDistance < 2.0F) {
               recallHangar.returnFighter(this);
            }
         } else if(d < 100.0F) {
            movement.setSpeed(25);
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
   protected void onDeath() {
      // Fighters flagged by kill() skip all effects and the replacement.
      if(!dead) {
         PlayScreen.effects.spawnExplosion(position.x, position.y, 15);
         if(visible2) {
            PlayScreen.sparks.spawnSparks(position.x, position.y, 75);
         }

         if(faction == Side.Red && BaseGame.random.nextFloat() < 0.1F) {
            PlayScreen.smoke.spawnSmoke(position.x, position.y, 1.0F);
         }

         // A dead Blue fighter is replaced by a Fighter2 of the same hangar, aimed within ±10 of
         // its movement position.
         if(faction == Side.Blue) {
            Fighter2 fighter = new Fighter2(faction, hangar);
            fighter.placeAt(position.x, position.y);
            fighter.getBehavior().setTarget(movement.getX() + BaseGame.random.nextFloat() * 20.0F - 10.0F, movement.getY() + BaseGame.random.nextFloat() * 20.0F - 10.0F);
            PlayScreen.entityManager.add(fighter);
         }
      }

   }

   @Override
   public int getSize() {
      return 50;
   }

   @Override
   public void onDock(BattleEntity carrier, Hangar hangar) {
      super.onDock(carrier, hangar);
      mainWeapon.setSide2(carrier.faction);
      // Uses the fighter's own hangar field, not the hangar passed in; nothing is added when that
      // field is null.
      if(this.hangar != null) {
         this.hangar.addFighter(this);
      }

   }

   public void setHangar(Hangar hangar) {
      this.hangar = hangar;
   }

   @Override
   public void clearTarget() {
      super.clearTarget();
      // In autopilot, losing a target sends the fighter home while the hangar owner is alive;
      // hangar must be set here.
      if(autoPilot && hangar.owner.getHealth() > 0) {
         recallTo(hangar.owner);
      }

   }

   /**
    * Clears the target only when the current AI belongs to the other mode, PursuitAi for manual
    * and CombatAi for automatic, or when no AI is set.
    */
   public void setAutoPilot(boolean automatic) {
      autoPilot = automatic;
      if(currentAi != null) {
         if(!automatic) {
            if(currentAi instanceof PursuitAi) {
               clearTarget();
            }
         } else if(currentAi instanceof CombatAi) {
            clearTarget();
         }
      } else {
         clearTarget();
      }

   }

   /**
    * Laser mounts and the secondary module stop tracking; every other weapon tracks with max aim
    * 10. A SkirmishAi hook is rebound to the new weapon.
    */
   public void setWeapon(Hangar.FighterWeapon type) {
      switch(type) {
      case Bolt:
         mainWeapon = new BolterMount(this);
         break;
      case Laser:
         mainWeapon = new LaserTurret(this, 10.0F);
         LaserTurret laser = (LaserTurret)mainWeapon;
         laser.idleRotate(0.12F);
         laser.setRange(190);
         mainWeapon.setTracking(false);
         secondaryWeapon.setTracking(false);
         break;
      case Missile:
         mainWeapon = new MissileLauncher(this);
         ((MissileLauncher)mainWeapon).setBaseDamage(60);
         break;
      case Orb:
         mainWeapon = new Orb(this);
      }

      if(!(mainWeapon instanceof LaserTurret)) {
         mainWeapon.setTracking(true);
         mainWeapon.setMaxAim(10.0F);
         secondaryWeapon.setTracking(true);
         secondaryWeapon.setMaxAim(10.0F);
      }

      if(getTargetNode() instanceof SkirmishAi) {
         ((SkirmishAi)getTargetNode()).setAimWeapon(mainWeapon);
      }

   }

   @Override
   protected void drawItems(Scene batch) {
      if(this.itemsVisible) {
         Iterator it = items.iterator();

         while(it.hasNext()) {
            Combatant item = (Combatant)it.next();
            if(item.getItem() != Item.Shield) {
               item.draw(batch);
               if(item.isDead()) {
                  batch.drawRegion(repairSprite, 0.0F, item.getPosition().x, item.getPosition().y);
               }
            }
         }

      }
   }

   public void equipShield() {
      Shield shield = new Shield(this, 8);
      shield.setScale(0.3F);
      shield.setBaseCapacity(50);
      shield.setRegen(1.0F);
      addItem(shield);
   }

   /**
    * Targeting reports the secondary module, not the main weapon.
    */
   @Override
   public AbstractTurret getPrimaryDevice() {
      return secondaryWeapon;
   }

   /**
    * Defensive keeps the current hook and only recalls, which has effect only while launched.
    */
   public void setPiloting(Hangar.Piloting piloting, Hangar hangar) {
      switch(piloting) {
      case Aggressive:
         setHook(new StuckTargetAi());
         break;
      case Evasive:
         SkirmishAi ai = new SkirmishAi(this);
         ai.setAimWeapon(mainWeapon);
         setHook(ai);
         break;
      case Defensive:
         this.recallTo(hangar.owner);
      }

   }

   /**
    * Only a launched fighter with a hangar is recalled. The action queue pauses and the current
    * speed is kept for restoring later.
    */
   public void recallTo(Hangar hangar) {
      if(status == Status.Launched && hangar != null) {
         status = Status.Recalled;
         actionQueue.setActive(false);
         recallHangar = hangar;
         recallDistance = 33.0F;
         savedSpeed = movement.getSpeed();
      }

   }

   /**
    * Cancels a recall and restores queue and speed; resetting age replays the scale-up.
    */
   public void addCrewBonus() {
      if(status == Status.Recalled) {
         status = Status.Launched;
         actionQueue.setActive(true);
         movement.setSpeed(savedSpeed);
         age = 0.0F;
      }

   }

   /**
    * The flag stops onDeath effects and blocks return to a hangar.
    */
   public void kill() {
      health = -1;
      dead = true;
   }

   @Override
   protected void collidesWith(XmlNode node) {
      super.collidesWith(node);
      if(hangar != null) {
         node.put("in", Integer.valueOf(hangar.getHangarId()));
      }

   }

   @Override
   protected void setBody(XmlNode node) {
      super.setBody(node);
      // Pilot assignment is queued on the entity manager, not run at once.
      PlayScreen.entityManager.add(new PilotAssignTask(this, node), 5);

   }

   public Hangar getHangar() {
      return hangar;
   }

   public void upgrade(int speed, int health, int rotate) {
      // Percentage bonuses; e.g. speed 70 with +20 gives 84, truncated to int.
      int newSpeed = (int)((float)(movement.getSpeed() * (speed + 100)) / 100.0F);
      movement.setSpeed(newSpeed);
      float newTurnRate = movement.getTurnRate() * (rotate + 100) / 100.0F;
      movement.setTurnRate(newTurnRate);
      applyHealthBonus(health);
   }

}
