/*
 * Builds a fast red-side ship with a 10-radius circular bound, 600 health and three MultiTurret
 * modules that share one hull-first, weakest-ship targeting strategy and lead their shots. The two
 * orbs sit at the offsets (0, 6) and (0, -6). The third turret is kept in a field so that onSpawn
 * can add it again after removeTargetSystems and getPrimaryTarget can return it. When destroyed,
 * the ship spawns an explosion, shows a cost of 200 while still active and may drop a random item.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.math.Angles;
import app.geom.Circle;
import battle.units.MultiTurret;
import battle.units.AimingTurret;
import ai.TargetPriorities;
import ai.WanderBehavior;
import com.lorvitro.battlestation.BaseStationScreen;

public class AlienBaller extends Ship {

    private MultiTurret weapon;

    public AlienBaller() {
        super("alien4", Side.Red);

        // The same TargetPriorities instance is passed to all three turrets below.
        TargetPriorities strategy = new TargetPriorities();
        strategy.attackPriority = TargetStrategy.AttackPriority.Hull;
        strategy.shipPriority = TargetStrategy.ShipPriority.Weakest;

        setBounds(new Circle(0, 0, 10));
        setSpeed(65);
        steering.setTurnSpeed(2);
        setRingRadius(10);

        // Both values are set to the same number, so the ship starts at full health.
        maxHealth = 600;
        setHealth(600);

        MultiTurret orb1 = new MultiTurret(this, 0);
        orb1.setStrategy(strategy);
        // This angle is computed once and used twice: negated for orb1 and unchanged for orb2.
        float angle1 = Angles.atan2Degrees(0, 6);
        orb1.aimAt(0, 6, -angle1);
        orb1.setRotationSpeed(60);
        orb1.setLead(true);
        addModule(orb1);

        // mirrors the first orb's angle
        MultiTurret orb2 = new MultiTurret(this, 0);
        orb2.aimAt(0, -6, angle1);
        orb2.setStrategy(strategy);
        orb2.setRotationSpeed(60);
        orb2.setLead(true);
        addModule(orb2);

        weapon = new MultiTurret(this, 3);
        weapon.setStrategy(strategy);
        weapon.setLead(true);
        addModule(weapon);

        setReturnNode(new WanderBehavior(this));
    }

    @Override
    public void onSpawn() {
        super.onSpawn();
        // The weapon is added again after removeTargetSystems, so it is among the modules after
        // spawning, whatever that call removed.
        removeTargetSystems();
        addModule(weapon);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
    }

    @Override
    protected void onDestroyed() {
        BaseStationScreen.fromSlot.spawnExplosion(position.x, position.y, 20);
        if (active) {
            BaseStationScreen.stationRenderer.showCost(position.x, position.y, 200);
        }
        // The drop runs only when the random draw is below 0.3, whether or not the cost was shown.
        if (BaseGame.random.nextFloat() < 0.3f) {
            BaseStationScreen.selectedModule.spawnRandom(position.x, position.y, 3f);
        }
    }

    @Override
    public int getLevel() {
        return 150;
    }

    @Override
    public AimingTurret getPrimaryTarget() {
        return weapon;
    }
}
