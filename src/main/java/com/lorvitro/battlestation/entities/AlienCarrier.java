package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.ai.DeployAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.Effects;
import com.lorvitro.battlestation.Smoke;
import com.lorvitro.battlestation.Sparks;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.GridShape;

/**
 * Red-side carrier with no primary device. It carries a bolter, a shield and an aggressive hangar,
 * and its DeployAi works from the hangar and the movement.
 */
public class AlienCarrier extends BattleEntity {

    private GridShape hitBox;
    private Hangar hangar;

    public AlienCarrier() {
        super("alien2", Side.Red);

        hitBox = new GridShape(15, 27, 0, 2, 1, -24, -7.5f);
        setBody(hitBox);
        setMovementSpeed(15);
        movement.setVelocity(0.4f);
        setWeaponRange(34);

        maxHealth = 900;
        setHealth(900);

        BolterTurret2 bolterTurret = new BolterTurret2(this);
        bolterTurret.setPosition(-17, 0, 0);
        bolterTurret.setRotationSpeed(360);
        bolterTurret.setLevel(2);
        addItem(bolterTurret);

        Shield shield = new Shield(this, 35);
        addItem(shield);

        // Held in a field because DeployAi is built from this exact hangar.
        hangar = new Hangar(this);
        hangar.setPosition(15, 0, 0);
        hangar.setPiloting(Hangar.Piloting.Aggressive);
        addItem(hangar);

        this.setAi(new DeployAi(hangar, movement));
    }

    @Override
    public void render(BattleEntity player) {
        // only the fighters of the hangars are passed on
        for (Combatant item : getItems()) {
            // The cast relies on every item reporting Item.Hangar being a Hangar. super.render is
            // never called, so this method draws nothing but those fighters.
            if (item.getItem() == Item.Hangar) {
                for (Fighter fighter : ((Hangar) item).getFighters()) {
                    fighter.render(player);
                }
            }
        }
    }

    @Override
    protected void configureCrew() {
        super.configureCrew();
        // nextInt(5) + 15 gives 15 to 19 crew, replacing the count set by the base method.
        crew.setCrewCount(BaseGame.random.nextInt(5) + 15);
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
            Sparks.emit(position.x, position.y, 650);
        }
        if (BaseGame.random.nextFloat() < 0.4f) {
            Smoke.emit(position.x, position.y, 6f);
        }
    }

    @Override
    public int getSize() {
        return 300;
    }

    @Override
    public AbstractTurret getPrimaryDevice() {
        // Always null here, so code reading the primary device must cope with its absence.
        return null;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // A larger offset than the battleship's -10. It is skipped for Blue-side copies.
        if (faction != Side.Blue) {
            movement.setOffset(0, -30);
        }
    }
}
