package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.HoldRangeAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.PlasmaTurret;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.Effects;
import com.lorvitro.battlestation.Smoke;
import com.lorvitro.battlestation.Sparks;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.GridShape;

/**
 * Red-side ship on a GridShape hitbox. It has two level 4 bolters mirrored at y = ±20, a level 3
 * shield, a plasma turret and a target system module as its primary device. HoldRangeAi drives it
 * with 350.
 */
public class AlienBattleship extends BattleEntity {

    private GridShape hitBox;
    private AbstractTurret weapon;

    public AlienBattleship() {
        super("alien1", Side.Red);

        // Kept as a field so onUpdate can rotate the same shape that setBody received.
        hitBox = new GridShape(20, 0, 35, 1, 2, -10, -30);
        setBody(hitBox);
        setMovementSpeed(15);
        movement.setVelocity(0.3f);
        setWeaponRange(27);

        maxHealth = 600;
        setHealth(600);

        BolterTurret2 bolterTurret = new BolterTurret2(this);
        bolterTurret.setPosition(0, 20, 0);
        bolterTurret.setLevel(4);
        bolterTurret.setAngleOffset(0);
        addItem(bolterTurret);

        BolterTurret2 bolterTurret2 = new BolterTurret2(this);
        bolterTurret2.setPosition(0, -20, 0);
        bolterTurret2.setLevel(4);
        bolterTurret2.setAngleOffset(0);
        addItem(bolterTurret2);

        Shield shield = new Shield(this, 40);
        shield.setLevel(3);
        addItem(shield);

        PlasmaTurret plasmaTurret = new PlasmaTurret(this);
        plasmaTurret.setPosition(10, 0, 0);
        plasmaTurret.setAngleOffset(0);
        addItem(plasmaTurret);

        weapon = new TargetSystemModule(this);
        // This strategy goes only to the weapon; the turrets keep whatever strategy they start
        // with.
        TargetStrategy strategy = new TargetStrategy();
        strategy.attackPriority = TargetStrategy.AttackPriority.Random;
        strategy.shipPriority = TargetStrategy.ShipPriority.Strongest;

        weapon.setStrategy(strategy);
        addItem(weapon);

        this.setAi(new HoldRangeAi(this, 350));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Re-adding the weapon must follow removeTargetSystems(), or the primary device could end
        // up missing from the items.
        removeTargetSystems();
        addItem(weapon);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
        // Runs after super.onUpdate, so the hitbox follows radius as it stands after the base
        // update.
        hitBox.rotate(radius);
    }

    @Override
    protected void onDeath() {
        Effects.burst(position.x, position.y, 35);
        if (visible2) {
            Sparks.emit(position.x, position.y, 1250);
        }
        // Smoke on about 60% of deaths; the larger size here also gets more sparks and a larger
        // burst than the small ships.
        if (BaseGame.random.nextFloat() < 0.6f) {
            Smoke.emit(position.x, position.y, 10f);
        }
    }

    @Override
    public int getSize() {
        return 500;
    }

    @Override
    public AbstractTurret getPrimaryDevice() {
        return weapon;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // The offset is reapplied on every setActive call, whether true or false. Blue-side copies
        // keep whatever offset they had.
        if (faction != Side.Blue) {
            movement.setOffset(0, -10);
        }
    }
}
