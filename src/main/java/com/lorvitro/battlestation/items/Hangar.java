/*
 * Runs a carrier facility that stores a pool of fighters, launches them on timers and tracks the
 * ones in flight. advance drives everything: a coarse tick raises launchTimer, each full
 * launchInterval adds one fighter up to capacity, and fireTimer together with crew power paces the
 * actual launches. launchFighter builds each fighter from the hangar's weapon, piloting, strategy,
 * upgrades and bonuses, then passes it to the spawn listener and the formation. An Attack or
 * Defend command installs that spawn listener, and it is dropped when the command target's health
 * falls below zero. Fighter counts, settings and ids are written to and read from XmlNode
 * attributes.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.entities.Formation;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.utils.XmlNode;

public class Hangar extends ItemBase {
    /**
     * Shared by every hangar; each constructor pre-increments it, so the first hangar built gets
     * id 2. Loading a saved state overwrites both the counter and the id.
     */
    public static int groupCounter = 1;
    protected Piloting piloting;
    protected Formation listener;
    /**
     * True while fighters are being called back; in that state advance runs updateFighters instead
     * of producing or launching.
     */
    private boolean launching;
    private float launchTimer;
    private FighterAction spawnListener;
    BattleEntity commandTarget;
    private int speedBonus;
    private int healthBonus;
    private int damageBonus;
    private boolean blocked;
    /**
     * Counts real time up to 0.15 s before launchTimer advances, so production moves in steps of
     * 0.15 s.
     */
    protected float tickTimer;
    protected int capacity;
    /**
     * Fighters stored and ready to launch; those in flight are kept in fighters, and the two
     * together are limited by capacity.
     */
    protected int fightersAvailable;
    protected float fireTimer;
    protected boolean recalled;
    protected boolean upgraded;
    private int hangarId = ++groupCounter;
    protected final Array<Fighter> fighters;
    private final Animation sprite;
    public boolean autoLaunch;
    protected FighterWeapon weapon;
    protected float launchInterval;
    private boolean blueSide;
    private Command command;

    public enum FighterWeapon {
        Bolt;
    }

    public enum Piloting {
        Aggressive;
    }


    public enum Command {non, Attack, Defend}

    public Hangar(BattleEntity baseEntity) {
        super(baseEntity, 10);
        setSpeed(defaultSpeed);
        fighters = new Array<Fighter>(20);
        this.sprite = Item.Hangar.getSprite(baseEntity.faction);
        this.strategy.shipPriority = TargetStrategy.ShipPriority.Closest;

        autoLaunch = true;
        weapon = FighterWeapon.Bolt;
        setPiloting(Piloting.Aggressive);
        launchInterval = 6f;
        // Replaces the interval of 6 set just above with the value computed from the owner and the
        // upgrade flag.
        updateLaunchInterval();

        if (baseEntity.faction == Side.Blue) {
            blueSide = true;
        }

        command = Command.non;
    }

    @Override
    public void setTier(int tier) {
        super.setTier(tier);

        updateLaunchInterval();
    }

    @Override
    public void saveState(XmlNode node) {
        super.saveState(node);
        autoLaunch = Boolean.parseBoolean(node.getAttribute("a"));
        fightersAvailable = Integer.parseInt(node.getAttribute("f"));
        upgraded = Boolean.parseBoolean(node.getAttribute("sh"));
        piloting = Piloting.valueOf(node.getAttribute("p"));
        weapon = FighterWeapon.valueOf(node.getAttribute("fw"));
        hangarId = node.getInt("id", 0);
        groupCounter = node.getInt("gid", 10);
    }

    @Override
    protected void saveExtra(XmlNode item) {
        super.saveExtra(item);
        item.set("a", autoLaunch);
        // Fighters in flight are saved as available, so after a reload they return to the pool.
        int value = fightersAvailable + fighters.size;
        item.set("p", piloting);
        item.set("sh", upgraded);
        item.set("fw", weapon);
        item.set("f", value);
        item.set("id", hangarId);
        item.set("gid", groupCounter);
    }

    protected Fighter createFighter() {
        final Fighter fighter = new Fighter(owner.faction);
        fighter.setHangar(this);
        // Autopilot follows the hangar's blue-side flag.
        fighter.setAutoPilot(blueSide);
        return fighter;

    }


    protected Fighter launchFighter() {
        final Fighter fighter = createFighter();
        // Health is set to 100 first, then the bonuses are applied, then restoreHealth runs so
        // that the bonus health takes effect.
        fighter.setHealth(100);
        if (upgraded) {
            fighter.equipShield();
        }
        fighter.setWeapon(weapon);
        fighter.setPiloting(piloting, this);
        fighter.setStrategy(strategy);
        fighter.launchAt(position.x, position.y);


        // The fighter starts at the hangar's position, facing the hangar's angle, with an initial
        // velocity of 50 along that angle, and it aims at the hangar's position.
        fighter.setRadius(angle % 360);
        final FighterSteering steering = (FighterSteering) fighter.getBehavior();
        steering.setOffset(MathUtils.cosDeg(angle) * 50f, MathUtils.sinDeg(angle) * 50f);
        steering.setTarget(position.x, position.y);

        fighter.setScale(0.5f, 0.5f);
        fighter.setHangar(this);

        this.fighters.add(fighter);
        if (owner.faction == Side.Blue) {
            fighter.setVisible(false);
        }

        if (blueSide) {
            fighter.drawItems(owner);
        }
        if (spawnListener != null) {
            // The command listener sees the fighter before the damage, health and speed bonuses
            // are applied.
            spawnListener.apply(fighter);
        }

        fighter.upgrade(damageBonus, healthBonus, speedBonus);
        fighter.restoreHealth();


        if (listener != null) {
            listener.addMember(fighter);
        }

        return fighter;
    }

    protected void setSpawnListener(FighterAction a) {
        this.spawnListener = a;
    }

    @Override
    public void advance(float dT) {
        super.advance(dT);

        if (listener != null) {
            listener.update(dT);
        }
        // An active command ends when its target's health drops below zero, which also removes the
        // listener, so later launches are left alone.
        if (command != Command.non && commandTarget.getHealth() < 0) {
            command = Command.non;
            spawnListener = null;
        }
        // Paused hangars still update the formation and check commands, but produce and launch
        // nothing.
        if (paused) {
            return;
        }
        tickTimer += dT;
        if (launching) {
            updateFighters();
        } else {

            if (tickTimer > 0.15) {
                tickTimer = 0;
                this.launchTimer += 0.15f;
            }

            if (launchTimer > launchInterval) {
                // The interval is recomputed at each production step, so level changes take effect
                // then.
                updateLaunchInterval();

                launchTimer = 0;
                removeDeadFighters();

                int over = fightersAvailable + fighters.size;
                // One fighter is added per interval, only while stored plus in-flight fighters are
                // below capacity. Example: capacity 5 with 2 stored and 3 out adds nothing.
                if (over < capacity) {
                    fightersAvailable++;
                }
            }
            fireTimer += dT;

            // Automatic launch and recall both drain the stored pool through tryLaunch.
            if (autoLaunch || recalled) {
                if (fightersAvailable > 0) {
                    tryLaunch();
                }
            }

        }

    }

    protected void updateLaunchInterval() {
        // Only the player's station scales with level: interval = 1 + base − (level/70) × base,
        // with a base of 8, or 16 when upgraded. Example: level 35, not upgraded, gives 1 + 8 − 4
        // = 5 s. Other owners use a fixed 6, or 12 when upgraded.
        if (this.owner == PlayScreen.station) {
            float fLevel = level;
            fLevel = fLevel / 70f;

            if (upgraded) {
                launchInterval = 8 * 2;
            } else {
                launchInterval = 8;

            }
            launchInterval = 1 + launchInterval - (fLevel * launchInterval);
        } else {
            if (upgraded) {
                launchInterval = 6 * 2;
            } else {
                launchInterval = 6;
            }
        }
    }


    public float getLaunchInterval() {
        return launchInterval;
    }

    private void updateFighters() {
        // Launch mode ends once no fighters remain out.
        if (fighters.size == 0) {
            launching = false;
        }
        for (int i = 0; i < fighters.size; i++) {
            final Fighter fighter = fighters.get(i);
            if (fighter.getHealth() <= 0) {
                fighters.removeIndex(i);
                // Steps back after a removal so the element that moved into this slot is not
                // skipped.
                i--;
                continue;
            }
            fighter.recallTo(this);
        }
    }

    protected void tryLaunch() {
        // A launch needs 0.45 s since the last one, at least one crew power, and the owner not
        // detached. It spends one power and one stored fighter.
        if (fireTimer > 0.45f && owner.getCrew().getPower() > 0 && !owner.isDetached()) {
            owner.getCrew().addPower(-1);
            fireTimer = 0f;

            fightersAvailable--;
            launchFighter();
        }
    }

    protected void removeDeadFighters() {

        for (int i = 0; i < fighters.size; i++) {
            if (fighters.get(i).getHealth() <= 0) {
                fighters.removeIndex(i);
                i--;
            }
        }
    }


    @Override
    public void draw(Scene scene) {
        scene.drawRegionRotated(this.sprite, 0f, this.position.x, this.position.y, this.angle);
    }


    @Override
    public Item getItem() {

        return Item.Hangar;
    }

    @Override
    public void setLevel(int level) {
        // Integer division: level 5 gives a capacity of 3 + 2 = 5.
        capacity = 3 + (level / 2);
    }

    @Override
    public boolean canTarget(TargetStrategy.AttackPriority priority) {
        return priority == TargetStrategy.AttackPriority.Hangars;
    }

    public void onAttach(BattleEntity entity) {

    }

    public int getFightersAvailable() {
        return fightersAvailable;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setRecalled(boolean b) {
        this.recalled = b;
        // Recalling gives each fighter in flight a crew bonus and ends launch mode; clearing the
        // flag does neither.
        if (recalled) {
            for (Fighter f : fighters) {
                f.addCrewBonus();
            }
            launching = false;
        }

    }

    public void startLaunching() {
        launching = true;
    }

    public boolean isLaunching() {
        return launching;
    }

    public boolean isRecalled() {
        return recalled;
    }

    public void reset() {
        // Sets the stored count to 3 without checking it against capacity.
        fightersAvailable = 3;
    }

    public boolean isRecallPending() {
        return recalled;
    }

    public void addFighter(Fighter fighter) {
        fighters.removeValue(fighter, true);
    }

    public boolean isUpgraded() {
        return upgraded;
    }

    public void setUpgraded(boolean upgraded) {
        this.upgraded = upgraded;
        updateLaunchInterval();
    }

    public FighterWeapon getWeapon() {
        return weapon;
    }

    public Piloting getPiloting() {
        return piloting;
    }

    public void setPiloting(Piloting p) {
        this.piloting = p;
        for (BattleEntity e : fighters) {
            if (e instanceof Fighter) {
                ((Fighter) e).setPiloting(p, this);
            }
        }
    }

    public void setWeapon(FighterWeapon weapon) {
        this.weapon = weapon;
    }

    public void returnFighter(Fighter fighter) {
        // The reverse of a launch: the fighter leaves the list, goes back into the pool, refunds
        // one crew power and is killed.
        fighters.removeValue(fighter, true);
        fightersAvailable++;
        owner.getCrew().addPower(1);
        fighter.kill();

    }

    public Array<Fighter> getFighters() {
        return fighters;
    }

    public int getHangarId() {
        return hangarId;
    }

    public void recallFighter(Fighter f) {
        // Applies the hangar's current loadout and moves one fighter from the stored pool into the
        // flight list.
        f.setWeapon(weapon);
        f.setPiloting(piloting, this);
        f.setStrategy(strategy);
        fightersAvailable--;
        fighters.add(f);
    }

    public void setAutoLaunch(boolean autoLaunch) {
        this.autoLaunch = autoLaunch;
    }

    public void setBlueSide(boolean blueSide) {
        this.blueSide = blueSide;
        // Updates the autopilot of fighters already out as well as future ones.
        for (Fighter e : fighters) {
            e.setAutoPilot(blueSide);
        }
    }

    public boolean isBlueSide() {
        return blueSide;
    }

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command c, BattleEntity e) {
        this.command = c;
        this.commandTarget = e;
        // Command.non installs no listener, so whichever listener was set before stays in place.
        switch (command) {
            case Attack:
                setSpawnListener(new FighterLauncher(this));
                break;
            case Defend:
                setSpawnListener(new FighterRecaller(this));
                break;
        }

    }

    public void addDamageBonus(int amount) {
        this.damageBonus += amount;
    }

    public void addHealthBonus(int amount) {
        this.healthBonus += amount;
    }

    public void addSpeedBonus(int amount) {
        this.speedBonus += amount;
    }

    public int getDamageBonus() {
        return damageBonus;
    }

    public int getHealthBonus() {
        return healthBonus;
    }

    public int getSpeedBonus() {
        return speedBonus;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
