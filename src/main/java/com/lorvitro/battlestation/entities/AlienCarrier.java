/*
 * Builds a red-side carrier with 900 health and a compound hit box, steered by a SpawnBehavior. It
 * carries one fast-rotating level-2 bolter at (-17, 0), a shield and an aggressive hangar at (15,
 * 0). Its draw override walks the modules and draws only the fighters of hangar modules; nothing
 * else is drawn by that method. The hit box is rotated after the base update, the crew is
 * randomised on setup, and destruction gives an explosion, a 650 cost while active and a 40% item
 * drop.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.Side;
import battle.units.BolterTurret2;
import battle.units.Combatant;
import battle.units.HangarBase.Hangar;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.GridShape;
import battle.units.ShieldGenerator;
import app.geom.CompoundShape;
import battle.units.AimingTurret;
import ai.SpawnBehavior;
import com.lorvitro.battlestation.BaseStationScreen;
import battle.units.HangarBase;
import app.display.ScreenView;

public class AlienCarrier extends Ship {

    private CompoundShape hitBox;
    /**
     * The hangar is kept as a field, but draw finds hangars by scanning the modules rather than
     * through this field.
     */
    private HangarBase hangar;

    public AlienCarrier() {
        super("alien2", Side.Red);

        hitBox = new CompoundShape(15, 27, 0, 2, 1, -24, -7.5f);
        setBounds(hitBox);
        setSpeed(15);
        steering.setTurnSpeed(0.4f);
        setRingRadius(34);

        maxHealth = 900;
        setHealth(900);

        BolterTurret2 bolterTurret = new BolterTurret2(this);
        bolterTurret.aimAt(-17, 0, 0);
        bolterTurret.setRotationSpeed(360);
        bolterTurret.applyLevel(2);
        addModule(bolterTurret);

        ShieldGenerator shield = new ShieldGenerator(this, 35);
        addModule(shield);

        hangar = new HangarBase(this);
        hangar.aimAt(15, 0, 0);
        hangar.setPiloting(Hangar.Piloting.Aggressive);
        addModule(hangar);

        this.setReturnNode(new SpawnBehavior(steering));
    }

    @Override
    public void draw(ScreenView player) {
        // only the fighters of the hangars are passed on
        for (Combatant item : getModules()) {
            // Modules are matched by their Item tag, and the cast relies on every module tagged
            // Item.Hangar being a HangarBase.
            if (item.getItem() == Item.Hangar) {
                for (Fighter fighter : ((HangarBase) item).getFighters()) {
                    fighter.draw(player);
                }
            }
        }
    }

    @Override
    protected void setupCrew() {
        super.setupCrew();
        // When nextInt(5) returns 0 to 4, the crew is 15 to 19.
        crew.setCrew(BaseGame.random.nextInt(5) + 15);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
        // The rotation is applied after the base update, so the hit box follows the rotation left
        // by that update.
        hitBox.rotate(rotation);
    }

    @Override
    protected void onDestroyed() {
        BaseStationScreen.fromSlot.spawnExplosion(position.x, position.y, 35);
        if (active) {
            BaseStationScreen.stationRenderer.showCost(position.x, position.y, 650);
        }
        if (BaseGame.random.nextFloat() < 0.4f) {
            BaseStationScreen.selectedModule.spawnRandom(position.x, position.y, 6f);
        }
    }

    @Override
    public int getLevel() {
        return 300;
    }

    @Override
    public AimingTurret getPrimaryTarget() {
        // No turret is returned, so callers of getPrimaryTarget must handle null for this ship.
        return null;
    }

    @Override
    public void setEnabled(boolean active) {
        super.setEnabled(active);
        // The steering point is set only for non-blue carriers; blue ones skip it.
        if (faction != Side.Blue) {
            steering.setPoint(0, -30);
        }
    }
}
