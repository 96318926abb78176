/*
 * Builds a red-side ship with the battleship's hit box and movement values, 1200 health, two
 * level-5 beam lasers at (-10, 28) and (-10, -28), a level-5 shield and a MultiTurret held in a
 * field. The lasers target differently: laser1 gets its own shields-first, strongest-ship
 * strategy, while laser2 and the MultiTurret use one random-part, weakest-ship strategy. onSpawn
 * re-adds the MultiTurret after removeTargetSystems, and onUpdate rotates the hit box after the
 * base update. Destruction gives a size-35 explosion, a 1250 cost while active and a 60% drop.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.GridShape;
import battle.units.MultiTurret;
import app.geom.CompoundShape;
import battle.units.AimingTurret;
import battle.units.BeamLaser;
import battle.units.ShieldGenerator;
import ai.TargetPriorities;
import ai.PursueBehavior2;
import com.lorvitro.battlestation.BaseStationScreen;

public class AlienSonic extends Ship {

    private CompoundShape hitBox;
    private MultiTurret weapon;

    public AlienSonic() {
        super("alien6", Side.Red);

        // This instance goes to laser2 and to the MultiTurret, not to laser1.
        TargetPriorities strategy = new TargetPriorities();
        strategy.attackPriority = TargetStrategy.AttackPriority.Random;
        strategy.shipPriority = TargetStrategy.ShipPriority.Weakest;

        hitBox = new CompoundShape(20, 0, 35, 1, 2, -10, -30);
        setBounds(hitBox);
        setSpeed(15);
        steering.setTurnSpeed(0.3f);
        setRingRadius(27);

        maxHealth = 1200;
        setHealth(1200);

        BeamLaser laser1 = new BeamLaser(this);
        // This strategy is used only by laser1 and is separate from the one built above.
        TargetPriorities ts = new TargetPriorities();
        ts.attackPriority = TargetStrategy.AttackPriority.Shields;
        ts.shipPriority = TargetStrategy.ShipPriority.Strongest;
        laser1.setStrategy(ts);
        laser1.aimAt(-10, 28, 0);
        laser1.setRotationSpeed(40);
        laser1.setHeading(-90);
        // The lasers are levelled with setLevel, while the shield below uses applyLevel.
        laser1.setLevel(5);
        laser1.alignTo(0);
        addModule(laser1);

        BeamLaser laser2 = new BeamLaser(this);
        laser2.aimAt(-10, -28, 0);
        laser2.setStrategy(strategy);
        laser2.setRotationSpeed(40);
        laser2.setHeading(-90);
        laser2.alignTo(0);
        laser2.setLevel(5);
        addModule(laser2);

        ShieldGenerator shield = new ShieldGenerator(this, 40);
        shield.applyLevel(5);
        addModule(shield);

        weapon = new MultiTurret(this, 3);
        weapon.setStrategy(strategy);
        addModule(weapon);

        this.setReturnNode(new PursueBehavior2(350));
    }

    @Override
    public void onSpawn() {
        super.onSpawn();

        // The weapon is added again after removeTargetSystems, so it is present after spawning,
        // whatever that call removed.
        removeTargetSystems();
        addModule(weapon);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
        // The rotation is applied after the base update, so the hit box follows the rotation that
        // update leaves.
        hitBox.rotate(rotation);
    }

    @Override
    protected void onDestroyed() {
        BaseStationScreen.fromSlot.spawnExplosion(position.x, position.y, 35);
        if (active) {
            BaseStationScreen.stationRenderer.showCost(position.x, position.y, 1250);
        }
        if (BaseGame.random.nextFloat() < 0.6f) {
            BaseStationScreen.selectedModule.spawnRandom(position.x, position.y, 10f);
        }
    }

    @Override
    public int getLevel() {
        return 700;
    }

    @Override
    public AimingTurret getPrimaryTarget() {
        return weapon;
    }
}
