package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.OrbitAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.Orb;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.Effects;
import com.lorvitro.battlestation.Smoke;
import com.lorvitro.battlestation.Sparks;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.math.Angles;
import fi.braretec.framework.geometry.Circle;

/**
 * Red-side ship with a circular body of radius 10. It carries two tracking orbs at (0, ±6) and a
 * target system module, which is its primary device. OrbitAi drives it.
 */
public class AlienBaller extends BattleEntity {

    private TargetSystemModule weapon;

    public AlienBaller() {
        super("alien4", Side.Red);

        // One strategy object is shared by both orbs and the weapon, so changing its fields later
        // retargets all three at once.
        TargetStrategy strategy = new TargetStrategy();
        strategy.attackPriority = TargetStrategy.AttackPriority.Hull;
        strategy.shipPriority = TargetStrategy.ShipPriority.Weakest;

        setBody(new Circle(0, 0, 10));
        setMovementSpeed(65);
        movement.setVelocity(2);
        setWeaponRange(10);

        maxHealth = 600;
        setHealth(600);

        Orb orb1 = new Orb(this);
        orb1.setStrategy(strategy);
        // The angle comes from this orb's own offset (0, 6); moving the orb means recomputing it
        // for both orbs.
        float angle1 = Angles.atan2Degrees(0, 6);
        orb1.setPosition(0, 6, -angle1);
        orb1.setRotationSpeed(60);
        orb1.setTracking(true);
        addItem(orb1);

        // mirrors the first orb's angle
        Orb orb2 = new Orb(this);
        orb2.setPosition(0, -6, angle1);
        orb2.setStrategy(strategy);
        orb2.setRotationSpeed(60);
        orb2.setTracking(true);
        addItem(orb2);

        weapon = new TargetSystemModule(this);
        weapon.setStrategy(strategy);
        weapon.setTracking(true);
        addItem(weapon);

        setAi(new OrbitAi(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The weapon is added back after removeTargetSystems(), so it stays among the items
        // whatever that call removed; swapping these lines would lose it.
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
        // Only the sparks depend on visibility; the burst and the smoke roll always run.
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
