/*
 * Builds a slow, heavily armed red-side ship with a compound hit box and 600 health. It carries
 * two level-4 bolter turrets at (0, 20) and (0, -20), a level-3 shield, a plasma turret at (10, 0)
 * and a MultiTurret kept in a field. That field lets onSpawn re-add the turret after
 * removeTargetSystems and lets getPrimaryTarget return it, and the hit box field is rotated on
 * every update. Destruction spawns a size-35 explosion, shows a cost of 1250 while active and
 * drops an item when a random draw is below 0.6.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import battle.units.BolterTurret2;
import battle.units.PlasmaTurret;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.GridShape;
import battle.units.AimingTurret;
import app.geom.CompoundShape;
import battle.units.MultiTurret;
import battle.units.ShieldGenerator;
import ai.TargetPriorities;
import ai.PursueBehavior2;
import com.lorvitro.battlestation.BaseStationScreen;

public class AlienBattleship extends Ship {

    private CompoundShape hitBox;
    private AimingTurret weapon;

    public AlienBattleship() {
        super("alien1", Side.Red);

        // The shape is kept as a field because onUpdate must rotate this same shape each frame.
        hitBox = new CompoundShape(20, 0, 35, 1, 2, -10, -30);
        setBounds(hitBox);
        setSpeed(15);
        steering.setTurnSpeed(0.3f);
        setRingRadius(27);

        maxHealth = 600;
        setHealth(600);

        BolterTurret2 bolterTurret = new BolterTurret2(this);
        bolterTurret.aimAt(0, 20, 0);
        bolterTurret.applyLevel(4);
        bolterTurret.alignTo(0);
        addModule(bolterTurret);

        BolterTurret2 bolterTurret2 = new BolterTurret2(this);
        bolterTurret2.aimAt(0, -20, 0);
        bolterTurret2.applyLevel(4);
        bolterTurret2.alignTo(0);
        addModule(bolterTurret2);

        ShieldGenerator shield = new ShieldGenerator(this, 40);
        shield.applyLevel(3);
        addModule(shield);

        PlasmaTurret plasmaTurret = new PlasmaTurret(this);
        plasmaTurret.aimAt(10, 0, 0);
        plasmaTurret.alignTo(0);
        addModule(plasmaTurret);

        weapon = new MultiTurret(this, 3);
        // Only the MultiTurret gets this strategy (random part, strongest ship); the bolters and
        // the plasma turret are given none here.
        TargetPriorities strategy = new TargetPriorities();
        strategy.attackPriority = TargetStrategy.AttackPriority.Random;
        strategy.shipPriority = TargetStrategy.ShipPriority.Strongest;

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
        // This runs after the base update, so the hit box takes the rotation as it stands once
        // that update is done.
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
        return 500;
    }

    @Override
    public AimingTurret getPrimaryTarget() {
        return weapon;
    }

    @Override
    public void setEnabled(boolean active) {
        super.setEnabled(active);
        // Only non-blue ships get this steering point; a blue ship skips the call after the base
        // enable.
        if (faction != Side.Blue) {
            steering.setPoint(0, -10);
        }
    }
}
