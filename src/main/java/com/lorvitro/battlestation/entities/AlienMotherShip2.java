/*
 * Builds a tougher mothership variant with 12000 health, a tint copied from Side.Red.fighter and
 * no hangars. It carries two level-2 bolters, two orb turrets with strongest-ship, random-part
 * strategies, two level-10 beam lasers at (20, 20) and (20, -20), two missile turrets at (45, 33)
 * and (45, -33), a level-14 shield, a level-3 repair turret and an AlienShieldBar2. It keeps no
 * module fields and returns null from getPrimaryTarget. Every enable sets the steering point (0,
 * -10) regardless of faction, and destruction gives a big explosion, a 2500 cost while active and
 * an 80% chance of a size-20 drop.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import battle.units.BolterTurret2;
import battle.units.MissileTurret;

import fi.braretec.framework.BaseGame;
import app.geom.Circle;
import battle.units.AimingTurret;
import battle.units.BeamLaser;
import battle.units.ShieldGenerator;
import ai.TargetPriorities;
import ai.AlignBehavior;
import com.lorvitro.battlestation.BaseStationScreen;
import battle.units.RepairTurret;
import battle.units.OrbTurret;

public class AlienMotherShip2 extends Ship {

    public AlienMotherShip2() {
        super("alienMotherShip2", Side.Red);
        // A fresh libGDX Color is built from Side.Red.fighter, so later changes to tint leave that
        // shared colour untouched.
        tint = new Color(Side.Red.fighter);

        setBounds(new Circle(0, 0, 60));
        setSpeed(10);
        steering.setTurnSpeed(0.15f);
        setRingRadius(35);

        maxHealth = 12000;
        setHealth(12000);

        // Every turret below gets heading -90 and alignTo(0), except the two missile turrets,
        // which get only alignTo(0).
        BolterTurret2 bolterTurret = new BolterTurret2(this);
        bolterTurret.aimAt(-11, 17, 0);
        bolterTurret.applyLevel(2);
        bolterTurret.setHeading(-90);
        bolterTurret.setRotationSpeed(360);
        bolterTurret.alignTo(0);
        addModule(bolterTurret);

        BolterTurret2 bolterTurret2 = new BolterTurret2(this);
        bolterTurret2.aimAt(-11, -18, 0);
        bolterTurret2.applyLevel(2);
        bolterTurret2.setHeading(-90);
        bolterTurret2.alignTo(0);
        bolterTurret2.setRotationSpeed(360);
        addModule(bolterTurret2);

        OrbTurret bolterTurret3 = new OrbTurret(this);
        bolterTurret3.aimAt(-20, 28, 0);
        bolterTurret3.applyLevel(2);
        bolterTurret3.setRotationSpeed(360);
        bolterTurret3.setHeading(-90);
        bolterTurret3.alignTo(0);
        // The two orb turrets each get a separate TargetPriorities object with identical values;
        // the bolters and the lasers get none here.
        TargetPriorities ts = new TargetPriorities();
        ts.shipPriority = TargetStrategy.ShipPriority.Strongest;
        ts.attackPriority = TargetStrategy.AttackPriority.Random;
        bolterTurret3.setStrategy(ts);
        addModule(bolterTurret3);

        OrbTurret bolterTurret4 = new OrbTurret(this);
        bolterTurret4.aimAt(-20, -27, 0);
        bolterTurret4.applyLevel(2);
        bolterTurret4.setRotationSpeed(360);
        bolterTurret4.setHeading(-90);
        bolterTurret4.alignTo(0);
        TargetPriorities ts2 = new TargetPriorities();
        ts2.shipPriority = TargetStrategy.ShipPriority.Strongest;
        ts2.attackPriority = TargetStrategy.AttackPriority.Random;
        bolterTurret4.setStrategy(ts2);
        addModule(bolterTurret4);

        BeamLaser laserTurret2 = new BeamLaser(this);
        laserTurret2.aimAt(20, 20, 0);
        laserTurret2.applyLevel(10);
        laserTurret2.setHeading(-90);
        laserTurret2.setRotationSpeed(100);
        laserTurret2.alignTo(0);
        addModule(laserTurret2);

        BeamLaser laserTurret2bis = new BeamLaser(this);
        laserTurret2bis.aimAt(20, -20, 0);
        laserTurret2bis.applyLevel(10);
        laserTurret2bis.setHeading(-90);
        laserTurret2bis.setRotationSpeed(100);
        laserTurret2bis.alignTo(0);
        addModule(laserTurret2bis);

        // The missile turrets get no rotation speed, level or strategy here, only a position and
        // alignment.
        MissileTurret missileTurret = new MissileTurret(this);
        missileTurret.aimAt(45, 33, 0);
        missileTurret.alignTo(0);
        addModule(missileTurret);

        MissileTurret missileTurretbis = new MissileTurret(this);
        missileTurretbis.aimAt(45, -33, 0);
        missileTurretbis.alignTo(0);
        addModule(missileTurretbis);


        ShieldGenerator shield = new ShieldGenerator(this, 70);
        shield.applyLevel(14);
        addModule(shield);

        RepairTurret repairModule = new RepairTurret(this);
        repairModule.applyLevel(3);
        addModule(repairModule);

        addModule(new AlienShieldBar2(this, this));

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
        // The level is fixed at 2100, 100 above the first mothership's 2000.
        return 2100;
    }

    @Override
    public void setEnabled(boolean active) {
        super.setEnabled(active);
        // The point is set for every faction, as in the first mothership.
        steering.setPoint(0, -10);
    }

    @Override
    public AimingTurret getPrimaryTarget() {
        return null;
    }
}
