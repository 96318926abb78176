/*
 * Builds a red-side ship with the same hit box, speed, turn rate, ring radius and health as the
 * battleship. It is armed instead with two level-5 orb turrets at (0, 20) and (0, -20), a hangar
 * of capacity 10 and a MultiTurret at (20, 0). The MultiTurret is held in a field so onSpawn can
 * re-add it after removeTargetSystems and getPrimaryTarget can return it. The hit box is rotated
 * after each base update, the crew is given a random count on setup, and destruction gives an
 * explosion, a 1250 cost while active and a 60% item drop.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.GridShape;
import battle.units.AimingTurret;
import battle.units.HangarBase;
import app.geom.CompoundShape;
import battle.units.MultiTurret;
import ai.PursueBehavior2;
import com.lorvitro.battlestation.BaseStationScreen;
import battle.units.OrbTurret;

public class AlienBombarder extends Ship {

    private CompoundShape hitBox;
    private AimingTurret weapon;

    public AlienBombarder() {
        super("alien5", Side.Red);

        hitBox = new CompoundShape(20, 0, 35, 1, 2, -10, -30);
        setBounds(hitBox);
        setSpeed(15);
        steering.setTurnSpeed(0.3f);
        setRingRadius(27);

        maxHealth = 600;
        setHealth(600);

        // Both orb turrets face heading -90, align to 0 and reach 360; only their y offset
        // differs.
        OrbTurret bolterTurret = new OrbTurret(this);
        bolterTurret.aimAt(0, 20, 0);
        bolterTurret.applyLevel(5);
        bolterTurret.setHeading(-90);
        bolterTurret.alignTo(0);
        bolterTurret.setRange(360);

        addModule(bolterTurret);

        OrbTurret bolterTurret2 = new OrbTurret(this);
        bolterTurret2.aimAt(0, -20, 0);
        bolterTurret2.applyLevel(5);
        bolterTurret2.setHeading(-90);
        bolterTurret2.alignTo(0);
        bolterTurret2.setRange(360);

        addModule(bolterTurret2);

        HangarBase hangar = new HangarBase(this);
        hangar.setCapacity(10);
        addModule(hangar);

        weapon = new MultiTurret(this, 3);
        weapon.aimAt(20, 0, 0);
        addModule(weapon);

        this.setReturnNode(new PursueBehavior2(350));
    }

    @Override
    public void onSpawn() {
        super.onSpawn();
        // The weapon is re-added after removeTargetSystems, so it is present after spawning,
        // whatever that call removed.
        removeTargetSystems();
        addModule(weapon);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
        hitBox.rotate(rotation);
    }

    @Override
    protected void setupCrew() {
        super.setupCrew();
        // With a java.util.Random-style nextInt(5) returning 0 to 4, the crew is 17 to 21. This
        // call runs after the base setup, so it is applied after anything that setup does.
        crew.setCrew(BaseGame.random.nextInt(5) + 17);
    }

    @Override
    protected void onDestroyed() {
        BaseStationScreen.fromSlot.spawnExplosion(position.x, position.y, 35);
        if (active) {
            BaseStationScreen.stationRenderer.showCost(position.x, position.y, 1250);
        }
        if (BaseGame.random.nextFloat() < 0.6f) {
            BaseStationScreen.selectedModule.spawnRandom(position.x, position.y, 10f);
        }
    }

    @Override
    public int getLevel() {
        return 500;
    }

    @Override
    public AimingTurret getPrimaryTarget() {
        return weapon;
    }
}
