package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.HoldRangeAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.Effects;
import com.lorvitro.battlestation.Smoke;
import com.lorvitro.battlestation.Sparks;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.GridShape;

/**
 * Same hull shape, speed and health as the battleship. It carries two level 5 bolters aimed at -90
 * with range 360, a hangar holding 10, and a target system module as its primary device.
 */
public class AlienBombarder extends BattleEntity {

    private GridShape hitBox;
    private AbstractTurret weapon;

    public AlienBombarder() {
        super("alien5", Side.Red);

        hitBox = new GridShape(20, 0, 35, 1, 2, -10, -30);
        setBody(hitBox);
        setMovementSpeed(15);
        movement.setVelocity(0.3f);
        setWeaponRange(27);

        maxHealth = 600;
        setHealth(600);

        BolterTurret bolterTurret = new BolterTurret(this);
        bolterTurret.setPosition(0, 20, 0);
        bolterTurret.setLevel(5);
        bolterTurret.setAngle(-90);
        bolterTurret.setAngleOffset(0);
        bolterTurret.setRange(360);

        addItem(bolterTurret);

        BolterTurret bolterTurret2 = new BolterTurret(this);
        bolterTurret2.setPosition(0, -20, 0);
        bolterTurret2.setLevel(5);
        bolterTurret2.setAngle(-90);
        bolterTurret2.setAngleOffset(0);
        bolterTurret2.setRange(360);

        addItem(bolterTurret2);

        Hangar hangar = new Hangar(this);
        hangar.setCapacity(10);
        addItem(hangar);

        // No strategy is set on this module here, and it sits at (20, 0) rather than the origin.
        weapon = new TargetSystemModule(this);
        weapon.setPosition(20, 0, 0);
        addItem(weapon);

        this.setAi(new HoldRangeAi(this, 350));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The weapon is re-added after removeTargetSystems() so it survives destruction among the
        // items.
        removeTargetSystems();
        addItem(weapon);
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
        // Must follow super.onUpdate so the hitbox uses the updated radius.
        hitBox.rotate(radius);
    }

    @Override
    protected void configureCrew() {
        super.configureCrew();
        // Runs after the base setup so this count replaces it. nextInt(5) gives 0 to 4, so the
        // crew is 17 to 21.
        crew.setCrewCount(BaseGame.random.nextInt(5) + 17);
    }

    @Override
    protected void onDeath() {
        Effects.burst(position.x, position.y, 35);
        if (visible2) {
            Sparks.emit(position.x, position.y, 1250);
        }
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
}
