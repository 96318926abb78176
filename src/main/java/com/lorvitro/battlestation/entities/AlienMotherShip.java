/*
 * Builds the large red-side mothership: a 60-radius circular bound, 8000 health and very slow
 * movement and turning. Its modules are two hangars of capacity 7, four level-2 bolters, a
 * level-10 shield, two missile launchers, a level-3 repair turret, a MultiTurret at (50, 0) and an
 * AlienShieldBar given this ship as both arguments. Unlike the smaller ships, it keeps no weapon
 * field, has no onSpawn override and returns null from getPrimaryTarget. Enabling it sets the
 * steering point (0, -10) whatever its faction, and destruction uses the big explosion, a 2500
 * cost while active and an 80% chance of a size-20 drop.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import battle.units.BolterTurret2;
import battle.units.MissileLauncher;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.math.Angles;
import app.geom.Circle;
import battle.units.HangarBase;
import battle.units.AimingTurret;
import battle.units.ShieldGenerator;
import ai.TargetPriorities;
import ai.AlignBehavior;
import com.lorvitro.battlestation.BaseStationScreen;
import battle.units.MultiTurret;
import battle.units.RepairTurret;

public class AlienMotherShip extends Ship {

    public AlienMotherShip() {
        super("alienMotherShip", Side.Red);

        setBounds(new Circle(0, 0, 60));
        setSpeed(10);
        steering.setTurnSpeed(0.15f);
        setRingRadius(35);

        maxHealth = 8000;
        setHealth(8000);

        HangarBase hangar = new HangarBase(this);
        hangar.aimAt(27, 27, 0);
        hangar.setCapacity(7);
        addModule(hangar);

        HangarBase hangar3 = new HangarBase(this);
        hangar3.aimAt(27, -27, 0);
        hangar3.setCapacity(7);
        addModule(hangar3);

        // The first two bolters get no strategy or range here; only the outer pair below are given
        // both.
        BolterTurret2 bolterTurret = new BolterTurret2(this);
        bolterTurret.aimAt(-13, 17, 0);
        bolterTurret.applyLevel(2);
        bolterTurret.setRotationSpeed(360);
        bolterTurret.setHeading(-90);
        addModule(bolterTurret);

        BolterTurret2 bolterTurret2 = new BolterTurret2(this);
        bolterTurret2.aimAt(-13, -18, 0);
        bolterTurret2.applyLevel(2);
        bolterTurret2.setRotationSpeed(360);
        bolterTurret2.setHeading(-90);
        addModule(bolterTurret2);

        BolterTurret2 bolterTurret3 = new BolterTurret2(this);
        bolterTurret3.aimAt(-22, 26, 0);
        bolterTurret3.applyLevel(2);
        bolterTurret3.setRotationSpeed(360);
        // Each outer bolter gets its own TargetPriorities instance with identical values
        // (strongest ship, random part) plus a range of 320.
        TargetPriorities ts = new TargetPriorities();
        ts.shipPriority = TargetStrategy.ShipPriority.Strongest;
        ts.attackPriority = TargetStrategy.AttackPriority.Random;
        bolterTurret3.setStrategy(ts);
        bolterTurret3.setRange(320);
        bolterTurret3.setHeading(-90);
        addModule(bolterTurret3);

        BolterTurret2 bolterTurret4 = new BolterTurret2(this);
        bolterTurret4.aimAt(-22, -26, 0);
        bolterTurret4.applyLevel(2);
        bolterTurret4.setRotationSpeed(360);
        TargetPriorities ts2 = new TargetPriorities();
        ts2.shipPriority = TargetStrategy.ShipPriority.Strongest;
        ts2.attackPriority = TargetStrategy.AttackPriority.Random;
        bolterTurret4.setStrategy(ts2);
        bolterTurret4.setRange(320);
        bolterTurret4.setHeading(-90);
        addModule(bolterTurret4);

        ShieldGenerator shield = new ShieldGenerator(this, 70);
        shield.applyLevel(10);
        addModule(shield);

        MissileLauncher ml = new MissileLauncher(this);
        // The angle is computed once from the first launcher's offset and reused, with its sign
        // flipped, for the second.
        float angle = Angles.atan2Degrees(45,40);
        ml.aimAt(45, 40, -angle);
        ml.setRotationSpeed(40);
        addModule(ml);

        // mirrors the first launcher's angle
        MissileLauncher ml2 = new MissileLauncher(this);
        ml2.aimAt(45, -42, angle);
        ml2.setRotationSpeed(40);
        addModule(ml2);

        RepairTurret repairModule = new RepairTurret(this);
        repairModule.applyLevel(3);
        addModule(repairModule);

        MultiTurret plasmaLauncher = new MultiTurret(this, 2);
        plasmaLauncher.aimAt(50, 0, 0);
        plasmaLauncher.setRotationSpeed(40);
        plasmaLauncher.applyLevel(2);
        addModule(plasmaLauncher);

        // The shield bar is added last, after all weapon and support modules.
        addModule(new AlienShieldBar(this, this));

        this.setReturnNode(new AlignBehavior(this));
    }

    @Override
    protected void setupCrew() {
        super.setupCrew();
        // When nextInt(5) returns 0 to 4, the crew is 25 to 29.
        crew.setCrew(BaseGame.random.nextInt(5) + 25);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
    }

    @Override
    protected void onDestroyed() {
        // The big explosion takes no size argument, unlike the spawnExplosion used by the smaller
        // ships.
        BaseStationScreen.fromSlot.spawnBigExplosion(position.x, position.y);
        if (active) {
            BaseStationScreen.stationRenderer.showCost(position.x, position.y, 2500);
        }
        if (BaseGame.random.nextFloat() < 0.8f) {
            BaseStationScreen.selectedModule.spawnRandom(position.x, position.y, 20f);
        }
    }

    @Override
    public int getLevel() {
        return 2000;
    }

    @Override
    public void setEnabled(boolean active) {
        super.setEnabled(active);
        // This point is set for every faction, blue included, unlike the faction check in the
        // battleship and the carrier.
        steering.setPoint(0, -10);
    }

    @Override
    public AimingTurret getPrimaryTarget() {
        // Callers must handle null, because the mothership names no primary turret.
        return null;
    }
}
