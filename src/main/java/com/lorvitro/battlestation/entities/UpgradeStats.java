/*
 * Holds a ship's armor, ammo, repair and crew values with their maximums and drives repair and
 * regrowth over time. update works in 0.15 s steps, and setOwner must be called before update
 * repairs or grows crew. In each step, repair shields damaged modules and heals the owner's hull
 * once per second, and listeners are notified. A growing, friendly crew regains one of each value
 * about every 15 seconds. load and save use the same XML attributes.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.items.Item;
import app.combat.Updatable;
import battle.units.Combatant;
import battle.units.HangarBase;
import fi.braretec.utils.XmlElement;

public final class UpgradeStats {

    private Ship owner;
    private boolean growing;
    /**
     * Cleared for a crew that does not grow back: a boarding party in its shuttle keeps the
     * marines it was given. setFriendly(true) makes a crew the player's, which grows back as the
     * crew of a ship built on the player's side does.
     */
    private boolean friendly = true;
    public int maxLevel;

    /**
     * Each current value is paired with a max. The setters set both, while restoreMax copies each
     * max into its current value.
     */
    private int maxArmor, maxAmmo, maxRepair, maxCrew,repair, armor, ammo, crew;
    private int ticks;
    public int bonusPercent;
    /**
     * Research bonus in percent: each scientist adds (scienceBonus + 100) / 100 research points
     * per second. Raised by the Science Beaker buff.
     */
    public int scienceBonus;

    /**
     * repairTick paces the once-per-second repair, and tickTimer paces the 0.15 s steps.
     */
    private float repairTick, tickTimer;

    public int level, cost;
    private boolean repairEnabled = true;
    private Array<Updatable> listeners;

    public UpgradeStats() {

        armor = 0;
        ammo = 0;
        repair = 0;
        // A new crew starts with one member, unlike reset, which zeroes crew; the maxes start at
        // 0.
        crew = 1;
    }

    public final void addListener(Updatable listener) {
        if (listeners == null) {
            listeners = new Array<>();
        }
        listeners.add(listener);
    }

    public final void reset() {
        armor = 0;
        ammo = 0;
        crew = 0;
        repair = 0;
    }

    /**
     * Missing current values default to 25 and missing maxes to 0, so a bare element gives 25 of
     * each with nothing to grow back to.
     */
    public final void load(XmlElement element) {
        repair = element.getIntValue("e", 25);
        ammo = element.getIntValue("m", 25);
        crew = element.getIntValue("p", 25);
        armor = element.getIntValue("s", 25);
        maxAmmo = element.getIntValue("rm", 0);
        maxRepair = element.getIntValue("re", 0);
        maxCrew = element.getIntValue("rp", 0);
        maxArmor = element.getIntValue("rs", 0);
    }

    public final void restoreMax() {
        armor = maxArmor;
        ammo = maxAmmo;
        crew = maxCrew;
        repair = maxRepair;
    }

    public final void save(XmlElement element) {
        element.setInt("e", repair);
        element.setInt("m", ammo);
        element.setInt("p", crew);
        element.setInt("s", armor);
        element.setInt("re", maxRepair);
        element.setInt("rm", maxAmmo);
        element.setInt("rp", maxCrew);
        element.setInt("rs", maxArmor);
    }

    public final void setRepair(int value) {
        repair = value;
        maxRepair = value;
    }

    public final void setAmmo(int value) {
        ammo = value;
        maxAmmo = value;
    }

    public final void setCrew(int value) {
        crew = value;
        maxCrew = value;
    }

    public final void setArmor(int value) {
        armor = value;
        maxArmor = value;
    }

    public final void update(float delta) {
        repairTick += delta;
        tickTimer += delta;
        if (tickTimer > 0.15F) {
            tickTimer = 0.0F;
            if (repair > 0 && repairEnabled) {
                // (bonusPercent + 100) / 100 is integer division. With repair 25, a bonus of 0 or
                // 50 gives module 2 and hull 16, while a bonus of 100 gives 5 and 33; both are at
                // least 1.
                int moduleRepair = Math.max(1, (int) ((bonusPercent + 100) / 100 * repair / 10.0F));
                int hullRepair = Math.max(1, (int) ((bonusPercent + 100) / 100 * repair / 1.5F));
                Array<Combatant> modules = owner.modules;

                for (int i = 0; i < modules.size; ++i) {
                    Combatant module = modules.get(i);
                    if (module.getHealth() < 100) {
                        // Modules under 100 health get shield only on the step that passes the
                        // one-second mark, but they spawn debris on every 0.15 s step.
                        if (repairTick > 1.0F) {
                            module.setShield(moduleRepair);
                        }

                        Vector2 position = module.getPosition();
                        BaseStationScreen.fromSlot.spawnDebris(position.x, position.y);
                    }
                }

                // repairTick resets only here, after the modules loop, so modules and hull share
                // one second. While repair is 0 or disabled, it keeps growing.
                if (repairTick > 1.0F) {
                    repairTick = 0.0F;
                    owner.heal(hullRepair);
                }

            }
            if (listeners != null) {
                for (Updatable listener : listeners) {
                    listener.update();
                }
            }
            // Both flags are needed: setFriendly sets both together, while setGrowing sets only
            // growing.
            if (growing && friendly) {
                ++ticks;
                // The 101st step resets the counter, so each value gains one about every 15
                // seconds until it reaches its max.
                if (ticks > 100) {
                    ticks = 0;
                    if (armor < maxArmor) {
                        ++armor;
                    }

                    if (ammo < maxAmmo) {
                        ++ammo;
                    }

                    if (repair < maxRepair) {
                        ++repair;
                    }

                    // Crew does not regrow on the current station.
                    if (owner != BaseStationScreen.currentStation) {
                        // crew slots taken by hangar fighters are not refilled
                        int crewLimit = maxCrew;
                        Array<Combatant> modules = owner.modules;

                        for (int i = 0; i < modules.size; ++i) {
                            Combatant module = modules.get(i);
                            if (module.getItem() == Item.Hangar) {
                                // Example: maxCrew 10 and one hangar holding 3 fighters give a
                                // limit of 7.
                                crewLimit -= ((HangarBase) module)
                                        .getFighters().size;
                            }
                        }

                        if (crew < crewLimit) {
                            ++crew;
                        }
                    }
                }
            }
        }

    }

    /**
     * Neither add method is clamped to the max, and a negative amount lowers the value.
     */
    public final void addAmmo(int amount) {
        ammo += amount;
    }

    public final void addCrew(int amount) {
        crew += amount;
    }

    public final int getRepair() {
        return repair;
    }

    public final int getAmmo() {
        return ammo;
    }

    public final int getCrew() {
        return crew;
    }

    public final int getMaxAmmo() {
        return maxAmmo;
    }

    public final int getMaxCrew() {
        return maxCrew;
    }

    public final int getMaxArmor() {
        return maxArmor;
    }

    public final int getArmor() {
        return armor;
    }

    public final void setOwner(Ship owner) {
        this.owner = owner;
    }

    public final void setGrowing(boolean growing) {
        this.growing = growing;
    }

    public final void setFriendly(boolean friendly) {
        this.friendly = friendly;
        growing = friendly;
    }

    /**
     * Stops the repair step for good, since nothing in this class sets repairEnabled back to true.
     */
    public final void disableRepair() {
        repairEnabled = false;
    }
}
