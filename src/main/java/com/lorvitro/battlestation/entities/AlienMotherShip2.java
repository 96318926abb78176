package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.AlignAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.LaserTurret2;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.RepairModule;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.Effects;
import com.lorvitro.battlestation.Smoke;
import com.lorvitro.battlestation.Sparks;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.Circle;

/**
 * Heavier variant of the mothership: 12000 health and a level 14 shield. It carries two
 * BolterTurret2s, two BolterTurrets, two level 10 lasers, two missile turrets, a repair module and
 * its own AlienMotherShip2Shield. It has no hangars or launchers, and no primary device.
 */
public class AlienMotherShip2 extends BattleEntity {

    public AlienMotherShip2() {
        super("alienMotherShip2", Side.Red);
        // libGDX's Color copy constructor copies the values, so changing tint leaves
        // Side.Red.fighter untouched.
        tint = new Color(Side.Red.fighter);

        setBody(new Circle(0, 0, 60));
        setMovementSpeed(10);
        movement.setVelocity(0.15f);
        setWeaponRange(35);

        maxHealth = 12000;
        setHealth(12000);

        BolterTurret2 bolterTurret = new BolterTurret2(this);
        bolterTurret.setPosition(-11, 17, 0);
        bolterTurret.setLevel(2);
        bolterTurret.setAngle(-90);
        bolterTurret.setRotationSpeed(360);
        bolterTurret.setAngleOffset(0);
        addItem(bolterTurret);

        BolterTurret2 bolterTurret2 = new BolterTurret2(this);
        bolterTurret2.setPosition(-11, -18, 0);
        bolterTurret2.setLevel(2);
        bolterTurret2.setAngle(-90);
        bolterTurret2.setAngleOffset(0);
        bolterTurret2.setRotationSpeed(360);
        addItem(bolterTurret2);

        BolterTurret bolterTurret3 = new BolterTurret(this);
        bolterTurret3.setPosition(-20, 28, 0);
        bolterTurret3.setLevel(2);
        bolterTurret3.setRotationSpeed(360);
        bolterTurret3.setAngle(-90);
        bolterTurret3.setAngleOffset(0);
        // This turret and the next one each own a separate strategy with equal settings; changing
        // one does not affect the other.
        TargetStrategy ts = new TargetStrategy();
        ts.shipPriority = TargetStrategy.ShipPriority.Strongest;
        ts.attackPriority = TargetStrategy.AttackPriority.Random;
        bolterTurret3.setStrategy(ts);
        addItem(bolterTurret3);

        BolterTurret bolterTurret4 = new BolterTurret(this);
        bolterTurret4.setPosition(-20, -27, 0);
        bolterTurret4.setLevel(2);
        bolterTurret4.setRotationSpeed(360);
        bolterTurret4.setAngle(-90);
        bolterTurret4.setAngleOffset(0);
        TargetStrategy ts2 = new TargetStrategy();
        ts2.shipPriority = TargetStrategy.ShipPriority.Strongest;
        ts2.attackPriority = TargetStrategy.AttackPriority.Random;
        bolterTurret4.setStrategy(ts2);
        addItem(bolterTurret4);

        // The two lasers mirror each other at (20, ±20) and share level, angle and turn rate.
        LaserTurret2 laserTurret2 = new LaserTurret2(this);
        laserTurret2.setPosition(20, 20, 0);
        laserTurret2.setLevel(10);
        laserTurret2.setAngle(-90);
        laserTurret2.setRotationSpeed(100);
        laserTurret2.setAngleOffset(0);
        addItem(laserTurret2);

        LaserTurret2 laserTurret2bis = new LaserTurret2(this);
        laserTurret2bis.setPosition(20, -20, 0);
        laserTurret2bis.setLevel(10);
        laserTurret2bis.setAngle(-90);
        laserTurret2bis.setRotationSpeed(100);
        laserTurret2bis.setAngleOffset(0);
        addItem(laserTurret2bis);

        // The missile turrets sit at (45, ±33) with their default level and strategy.
        MissileTurret missileTurret = new MissileTurret(this);
        missileTurret.setPosition(45, 33, 0);
        missileTurret.setAngleOffset(0);
        addItem(missileTurret);

        MissileTurret missileTurretbis = new MissileTurret(this);
        missileTurretbis.setPosition(45, -33, 0);
        missileTurretbis.setAngleOffset(0);
        addItem(missileTurretbis);


        Shield shield = new Shield(this, 70);
        shield.setLevel(14);
        addItem(shield);

        RepairModule repairModule = new RepairModule(this);
        repairModule.setLevel(3);
        addItem(repairModule);

        // Added last, after the regular Shield and all weapons.
        addItem(new AlienMotherShip2Shield(this, this, 0));

        this.setAi(new AlignAi(this));
    }

    @Override
    protected void configureCrew() {
        super.configureCrew();
        // nextInt(5) + 25 gives 25 to 29 crew, overriding the base count.
        crew.setCrewCount(BaseGame.random.nextInt(5) + 25);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
    }

    @Override
    protected void onDeath() {
        Effects.blast(position.x, position.y, 35);
        if (visible2) {
            Sparks.emit(position.x, position.y, 2500);
        }
        // Smoke on about 80% of deaths.
        if (BaseGame.random.nextFloat() < 0.8f) {
            Smoke.emit(position.x, position.y, 20f);
        }
    }

    @Override
    public int getSize() {
        return 2100;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Applied for every faction, each time setActive is called.
        movement.setOffset(0, -10);
    }

    @Override
    public AbstractTurret getPrimaryDevice() {
        // Always null; there is no primary device.
        return null;
    }
}
