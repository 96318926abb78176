package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.AlignAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.MissileLauncher;
import com.lorvitro.battlestation.items.PlasmaLauncher;
import com.lorvitro.battlestation.items.RepairModule;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.Effects;
import com.lorvitro.battlestation.Smoke;
import com.lorvitro.battlestation.Sparks;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.math.Angles;
import fi.braretec.framework.geometry.Circle;

/**
 * The largest Red ship: a radius 60 circle with 8000 health. It has two hangars of 7, four
 * bolters, a level 10 shield, two missile launchers, a repair module, a plasma launcher and its
 * own AlienMotherShipShield. AlignAi drives it, and it has no primary device.
 */
public class AlienMotherShip extends BattleEntity {

    public AlienMotherShip() {
        super("alienMotherShip", Side.Red);

        setBody(new Circle(0, 0, 60));
        setMovementSpeed(10);
        movement.setVelocity(0.15f);
        setWeaponRange(35);

        maxHealth = 8000;
        setHealth(8000);

        Hangar hangar = new Hangar(this);
        // The hangars mirror each other at (27, ±27).
        hangar.setPosition(27, 27, 0);
        hangar.setCapacity(7);
        addItem(hangar);

        Hangar hangar3 = new Hangar(this);
        hangar3.setPosition(27, -27, 0);
        hangar3.setCapacity(7);
        addItem(hangar3);

        BolterTurret2 bolterTurret = new BolterTurret2(this);
        bolterTurret.setPosition(-13, 17, 0);
        bolterTurret.setLevel(2);
        bolterTurret.setRotationSpeed(360);
        bolterTurret.setAngle(-90);
        addItem(bolterTurret);

        BolterTurret2 bolterTurret2 = new BolterTurret2(this);
        bolterTurret2.setPosition(-13, -18, 0);
        bolterTurret2.setLevel(2);
        bolterTurret2.setRotationSpeed(360);
        bolterTurret2.setAngle(-90);
        addItem(bolterTurret2);

        BolterTurret2 bolterTurret3 = new BolterTurret2(this);
        bolterTurret3.setPosition(-22, 26, 0);
        bolterTurret3.setLevel(2);
        bolterTurret3.setRotationSpeed(360);
        // The two rear bolters each get their own strategy with the same settings, so either can
        // be changed without touching the other. They also get a range of 320, unlike the front
        // pair.
        TargetStrategy ts = new TargetStrategy();
        ts.shipPriority = TargetStrategy.ShipPriority.Strongest;
        ts.attackPriority = TargetStrategy.AttackPriority.Random;
        bolterTurret3.setStrategy(ts);
        bolterTurret3.setRange(320);
        bolterTurret3.setAngle(-90);
        addItem(bolterTurret3);

        BolterTurret2 bolterTurret4 = new BolterTurret2(this);
        bolterTurret4.setPosition(-22, -26, 0);
        bolterTurret4.setLevel(2);
        bolterTurret4.setRotationSpeed(360);
        TargetStrategy ts2 = new TargetStrategy();
        ts2.shipPriority = TargetStrategy.ShipPriority.Strongest;
        ts2.attackPriority = TargetStrategy.AttackPriority.Random;
        bolterTurret4.setStrategy(ts2);
        bolterTurret4.setRange(320);
        bolterTurret4.setAngle(-90);
        addItem(bolterTurret4);

        Shield shield = new Shield(this, 70);
        shield.setLevel(10);
        addItem(shield);

        MissileLauncher ml = new MissileLauncher(this);
        // Derived from the launcher's offset (45, 40). The second launcher reuses it with the
        // opposite sign.
        float angle = Angles.atan2Degrees(45,40);
        ml.setPosition(45, 40, -angle);
        ml.setRotationSpeed(40);
        addItem(ml);

        // mirrors the first launcher's angle
        MissileLauncher ml2 = new MissileLauncher(this);
        ml2.setPosition(45, -42, angle);
        ml2.setRotationSpeed(40);
        addItem(ml2);

        RepairModule repairModule = new RepairModule(this);
        repairModule.setLevel(3);
        addItem(repairModule);

        PlasmaLauncher plasmaLauncher = new PlasmaLauncher(this);
        plasmaLauncher.setPosition(50, 0, 0);
        plasmaLauncher.setRotationSpeed(40);
        plasmaLauncher.setLevel(2);
        addItem(plasmaLauncher);

        // Added after every other item, including the regular Shield.
        addItem(new AlienMotherShipShield(this, this, 0));

        this.setAi(new AlignAi(this));
    }

    @Override
    protected void configureCrew() {
        super.configureCrew();
        // nextInt(5) + 25 gives 25 to 29 crew, replacing the base count.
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
        // Smoke on about 80% of deaths, with the largest spark count and a blast rather than a
        // burst.
        if (BaseGame.random.nextFloat() < 0.8f) {
            Smoke.emit(position.x, position.y, 20f);
        }
    }

    @Override
    public int getSize() {
        return 2000;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Unlike the smaller ships, the offset is applied for every faction and on every setActive
        // call.
        movement.setOffset(0, -10);
    }

    @Override
    public AbstractTurret getPrimaryDevice() {
        // Always null; this ship has no primary device.
        return null;
    }
}
