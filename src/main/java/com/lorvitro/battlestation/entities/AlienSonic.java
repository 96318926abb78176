package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.HoldRangeAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.LaserTurret2;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.Effects;
import com.lorvitro.battlestation.Smoke;
import com.lorvitro.battlestation.Sparks;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.GridShape;

/**
 * Red-side ship with the battleship's hull shape and movement but 1200 health. It carries two
 * speed 5 lasers, a level 5 shield and a target system module as its primary device. HoldRangeAi
 * drives it with 350.
 */
public class AlienSonic extends BattleEntity {

    private GridShape hitBox;
    private TargetSystemModule weapon;

    public AlienSonic() {
        super("alien6", Side.Red);

        // Shared by laser2 and the weapon, so editing it changes both.
        TargetStrategy strategy = new TargetStrategy();
        strategy.attackPriority = TargetStrategy.AttackPriority.Random;
        strategy.shipPriority = TargetStrategy.ShipPriority.Weakest;

        hitBox = new GridShape(20, 0, 35, 1, 2, -10, -30);
        setBody(hitBox);
        setMovementSpeed(15);
        movement.setVelocity(0.3f);
        setWeaponRange(27);

        maxHealth = 1200;
        setHealth(1200);

        LaserTurret2 laser1 = new LaserTurret2(this);
        // laser1 gets its own strategy, going after shields on the strongest ship, while laser2
        // follows the shared weakest-first strategy.
        TargetStrategy ts = new TargetStrategy();
        ts.attackPriority = TargetStrategy.AttackPriority.Shields;
        ts.shipPriority = TargetStrategy.ShipPriority.Strongest;
        laser1.setStrategy(ts);
        laser1.setPosition(-10, 28, 0);
        laser1.setRotationSpeed(40);
        laser1.setAngle(-90);
        laser1.setSpeed(5);
        laser1.setAngleOffset(0);
        addItem(laser1);

        LaserTurret2 laser2 = new LaserTurret2(this);
        laser2.setPosition(-10, -28, 0);
        laser2.setStrategy(strategy);
        laser2.setRotationSpeed(40);
        laser2.setAngle(-90);
        laser2.setAngleOffset(0);
        laser2.setSpeed(5);
        addItem(laser2);

        Shield shield = new Shield(this, 40);
        shield.setLevel(5);
        addItem(shield);

        weapon = new TargetSystemModule(this);
        weapon.setStrategy(strategy);
        addItem(weapon);

        this.setAi(new HoldRangeAi(this, 350));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Re-adding the weapon must come after removeTargetSystems() so the primary device stays
        // among the items.
        removeTargetSystems();
        addItem(weapon);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
        // Must follow super.onUpdate so the hitbox tracks the updated radius.
        hitBox.rotate(radius);
    }

    @Override
    protected void onDeath() {
        Effects.burst(position.x, position.y, 35);
        if (visible2) {
            Sparks.emit(position.x, position.y, 1250);
        }
        // Smoke on about 60% of deaths.
        if (BaseGame.random.nextFloat() < 0.6f) {
            Smoke.emit(position.x, position.y, 10f);
        }
    }

    @Override
    public int getSize() {
        return 700;
    }

    @Override
    public AbstractTurret getPrimaryDevice() {
        return weapon;
    }
}
