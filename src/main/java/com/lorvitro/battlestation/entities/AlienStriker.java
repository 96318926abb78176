/*
 * Builds a fast red-side ship on a 14-radius circle with 600 health, steered by a WanderBehavior.
 * It carries two missile launchers at (0, 11) and (0, -11) and a MultiTurret, all leading their
 * shots under one hull-first, weakest-ship strategy. The MultiTurret is held in a field so onSpawn
 * can add it again after removeTargetSystems and getPrimaryTarget can return it. Destruction gives
 * a size-20 explosion, a 200 cost while active and a drop only when a random draw is below 0.3.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import battle.units.MissileLauncher;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.math.Angles;
import app.geom.Circle;
import battle.units.MultiTurret;
import battle.units.AimingTurret;
import ai.TargetPriorities;
import ai.WanderBehavior;
import com.lorvitro.battlestation.BaseStationScreen;

public class AlienStriker extends Ship {

    private MultiTurret weapon;

    public AlienStriker() {
        super("alien3", Side.Red);

        // The same TargetPriorities instance is passed to both launchers and to the MultiTurret.
        TargetPriorities strategy = new TargetPriorities();
        strategy.attackPriority = TargetStrategy.AttackPriority.Hull;
        strategy.shipPriority = TargetStrategy.ShipPriority.Weakest;

        setBounds(new Circle(0, 0, 14));
        setSpeed(55);
        steering.setTurnSpeed(1);
        setRingRadius(12);

        maxHealth = 600;
        setHealth(600);

        MissileLauncher missile1 = new MissileLauncher(this);
        missile1.setStrategy(strategy);
        // The angle is computed once: it is passed negated for missile1 and unchanged for
        // missile2.
        float angle1 = Angles.atan2Degrees(0, 11);
        missile1.aimAt(0, 11, -angle1);
        missile1.setRotationSpeed(60);
        missile1.setLead(true);
        addModule(missile1);

        // mirrors the first launcher's angle
        MissileLauncher missile2 = new MissileLauncher(this);
        missile2.aimAt(0, -11, angle1);
        missile2.setStrategy(strategy);
        missile2.setRotationSpeed(60);
        missile2.setLead(true);
        addModule(missile2);

        weapon = new MultiTurret(this, 3);
        weapon.setStrategy(strategy);
        weapon.setLead(true);
        addModule(weapon);

        setReturnNode(new WanderBehavior(this));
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
    }

    @Override
    protected void onDestroyed() {
        BaseStationScreen.fromSlot.spawnExplosion(position.x, position.y, 20);
        if (active) {
            BaseStationScreen.stationRenderer.showCost(position.x, position.y, 200);
        }
        // The drop is checked separately from the cost, so it can happen even when active is
        // false.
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
