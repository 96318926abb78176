package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.OrbitAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.MissileLauncher;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.Effects;
import com.lorvitro.battlestation.Smoke;
import com.lorvitro.battlestation.Sparks;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.math.Angles;
import fi.braretec.framework.geometry.Circle;

/**
 * Red-side ship with a circular body of radius 14. It carries two tracking missile launchers at
 * (0, ±11) and a target system module as its primary device. OrbitAi drives it.
 */
public class AlienStriker extends BattleEntity {

    private TargetSystemModule weapon;

    public AlienStriker() {
        super("alien3", Side.Red);

        // One strategy object is shared by both launchers and the weapon; changing it retargets
        // all three.
        TargetStrategy strategy = new TargetStrategy();
        strategy.attackPriority = TargetStrategy.AttackPriority.Hull;
        strategy.shipPriority = TargetStrategy.ShipPriority.Weakest;

        setBody(new Circle(0, 0, 14));
        setMovementSpeed(55);
        movement.setVelocity(1);
        setWeaponRange(12);

        maxHealth = 600;
        setHealth(600);

        MissileLauncher missile1 = new MissileLauncher(this);
        missile1.setStrategy(strategy);
        // Derived from this launcher's offset (0, 11), so moving the launchers means recomputing
        // it.
        float angle1 = Angles.atan2Degrees(0, 11);
        missile1.setPosition(0, 11, -angle1);
        missile1.setRotationSpeed(60);
        missile1.setTracking(true);
        addItem(missile1);

        // mirrors the first launcher's angle
        MissileLauncher missile2 = new MissileLauncher(this);
        missile2.setPosition(0, -11, angle1);
        missile2.setStrategy(strategy);
        missile2.setRotationSpeed(60);
        missile2.setTracking(true);
        addItem(missile2);

        weapon = new TargetSystemModule(this);
        weapon.setStrategy(strategy);
        weapon.setTracking(true);
        addItem(weapon);

        setAi(new OrbitAi(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The weapon is re-added after removeTargetSystems() so it stays among the items;
        // reversing the order would lose it.
        removeTargetSystems();
        addItem(weapon);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
    }

    @Override
    protected void onDeath() {
        Effects.burst(position.x, position.y, 20);
        // Only the sparks depend on visibility; the burst and smoke roll always run.
        if (visible2) {
            Sparks.emit(position.x, position.y, 200);
        }
        // With nextFloat uniform in [0, 1), smoke appears on about 3 deaths in 10.
        if (BaseGame.random.nextFloat() < 0.3f) {
            Smoke.emit(position.x, position.y, 3f);
        }
    }

    @Override
    public int getSize() {
        return 150;
    }

    @Override
    public AbstractTurret getPrimaryDevice() {
        return weapon;
    }
}
