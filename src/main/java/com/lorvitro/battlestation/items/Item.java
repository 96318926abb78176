/*
 * Lists every facility and turret type, each with one sprite name per side, plus the fixed tables
 * for upgrade cost, health, icon, description and category that are chosen by switching on the
 * constant. loadAnimations fills in the sprites and icons from Library, and loadResources fills in
 * the sprite animations from the game engine's cache. Each getter returns null until the matching
 * load method has run. Building, Gatling and TargetSystem have no entry in the cost, health,
 * description and category switches, so they get the defaults: -1, -1, the shared turret text and
 * an empty category.
 */
package com.lorvitro.battlestation.items;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.battlesequel.items.BuildController;

public enum Item {
    /**
     * The arguments are sprite names for the Blue, Red, Race1, Race2 and Race3 sides, in that
     * order.
     */
    Shield("shieldFacility", "shieldFacility", "shieldFacility", "shieldFacility", "shieldFacility"),
    Hangar("hangar", "hangar", "hangar", "hangar", "hangar"),
    ShuttleBay("hangar", "hangar", "hangar", "hangar", "hangar"),
    Repair("repair", "repair", "repair", "repair", "repair"),
    Bolter("turretBolter", "turret", "turret", "turret", "turret"),
    Missile("turretMissile", "turret", "turret", "turret", "turret"),
    Orb("turretOrb", "turret", "turret", "turret", "turret"),
    Plasma("turretPlasma", "turret", "turret", "turret", "turret"),
    Laser("turretLaser", "alienLaser", "turret", "turret", "turret"),
    Building("turretLaser", "alienLaser", "turret", "turret", "turret"),
    Gatling("turretBolter", "turret", "turret", "turret", "turret"),
    TargetSystem("turretLaser", "alienLaser", "turret", "turret", "turret");

    private Animation icon;
    private Animation sideBlue;
    private Animation sideRed;

    private Animation sideRace1;
    private Animation sideRace2;
    private Animation sideRace3;

    private final String animBlue, animRed, animRace1, animRace2, animRace3;

    private SpriteAnimation spriteBlue, spriteRed, spriteRace1, spriteRace2, spriteRace3;


    Item(String blue, String red, String race1, String race2, String race3) {
        this.animBlue = blue;
        this.animRed = red;
        this.animRace1 = race1;
        this.animRace2 = race2;
        this.animRace3 = race3;
    }

    public Animation getSprite(Side side) {
        switch (side) {
            // The default label falls through to Red, so any side without its own case gets the
            // red sprite.
            default:
            case Red:
                return this.sideRed;
            case Blue:
                return sideBlue;
            case Race1:
                return sideRace1;
            case Race2:
                return sideRace2;
            case Race3:
                return sideRace3;
        }
    }

    /**
     * The side's sprite from the game's animation cache, for the battle units. Null until
     * loadResources runs.
     */
    public SpriteAnimation getSideAnimation(Side side) {
        switch (side) {
            default:
            case Red:
                return this.spriteRed;
            case Blue:
                return spriteBlue;
            case Race1:
                return spriteRace1;
            case Race2:
                return spriteRace2;
            case Race3:
                return spriteRace3;
        }
    }

    public Animation getIcon() {

        return icon;
    }

    public int getUpgradeCost(int level) {
        // Stays -1 for constants not listed below. Example: a Hangar at level 2 costs 100 + 2 ×
        // 250 = 600.
        int value = -1;
        switch (this) {
            case Shield:
                value = 50 + level * 150;
                break;
            case Hangar:
                value = 100 + level * 250;
                break;
            case ShuttleBay:
                value = 10 + level * 250;
                break;
            case Repair:
                value = 50 + level * 50;
                break;
            case Bolter:
                value = 50 + level * 100;
                break;
            case Missile:
                value = 50 + level * 125;
                break;
            case Orb:
                value = 100 + level * 250;
                break;
            case Plasma:
                value = 100 + level * 200;
                break;
            case Laser:
                value = 500 + level * 500;
                break;
        }

        return value;
    }

    /**
     * The build price, as the build screen's shop asks it: the first level's cost of the item's
     * buildable. Items with no buildable (Repair, Building, TargetSystem) cost 0.
     */
    public int getCost() {
        app.building.BuildableItem buildable = BuildController.findBuildableByName(name());
        return buildable == null ? 0 : buildable.getCost(1);
    }

    public int getHealth() {
        // Stays -1 for Building, Gatling and TargetSystem.
        int hp = -1;
        switch (this) {
            case Shield:
                hp = 7000;
                break;
            case Hangar:
                hp = 5000;
                break;
            case ShuttleBay:
                hp = 500;
                break;
            case Repair:
                hp = 3000;
                break;
            case Bolter:
                hp = 1000;
                break;
            case Missile:
                hp = 1500;
                break;
            case Orb:
                hp = 2000;
                break;
            case Plasma:
                hp = 4000;
                break;
            case Laser:
                hp = 9000;
                break;
        }

        return hp;
    }

    /**
     * Must run before getSprite or getIcon, which return whatever these fields hold. It also loads
     * each constant's icon.
     */
    public static void loadAnimations() {

        for (Item item : Item.values()) {
            // Names shared between constants, such as "turret", are loaded once for each constant
            // that uses them.
            item.sideBlue = Library.loadAnimation(item.animBlue, false);
            item.sideRed = Library.loadAnimation(item.animRed, false);
            item.sideRace1 = Library.loadAnimation(item.animRace1, false);
            item.sideRace2 = Library.loadAnimation(item.animRace2, false);
            item.sideRace3 = Library.loadAnimation(item.animRace3, false);

            item.icon = loadIcon(item);
        }
    }

    /**
     * Loads every item's side sprites from the game's animation cache (GameApplication.engine),
     * the assets of the running game; must run before getSideAnimation.
     */
    public static void loadResources() {
        for (Item item : Item.values()) {
            item.spriteBlue = GameApplication.engine.getAnimation(item.animBlue);
            item.spriteRed = GameApplication.engine.getAnimation(item.animRed);
            item.spriteRace1 = GameApplication.engine.getAnimation(item.animRace1);
            item.spriteRace2 = GameApplication.engine.getAnimation(item.animRace2);
            item.spriteRace3 = GameApplication.engine.getAnimation(item.animRace3);
        }
    }

    private static Animation loadIcon(Item item) {
        Animation anim = null;
        // Several constants reuse another's icon: ShuttleBay uses the hangar icon, Building uses
        // the shield icon and Gatling uses the bolter icon. TargetSystem gets no icon and keeps
        // null.
        switch (item) {
            case Shield:
                anim = Library.loadAnimation("iconShield", false);
                break;
            case Hangar:
                anim = Library.loadAnimation("iconHangar", false);
                break;
            case ShuttleBay:
                anim = Library.loadAnimation("iconHangar", false);
                break;
            case Repair:
                anim = Library.loadAnimation("iconRepair", false);
                break;
            case Bolter:
                anim = Library.loadAnimation("iconBolter", false);
                break;
            case Missile:
                anim = Library.loadAnimation("iconMissile", false);
                break;
            case Orb:
                anim = Library.loadAnimation("iconOrb", false);
                break;
            case Plasma:
                anim = Library.loadAnimation("iconPlasma", false);
                break;
            case Laser:
                anim = Library.loadAnimation("iconLaser", false);
                break;
            case Building:
                anim = Library.loadAnimation("iconShield", false);

                break;
            case Gatling:
                anim = Library.loadAnimation("iconBolter", false);
                break;
            case TargetSystem:
                break;
        }

        return anim;
    }

    public String getDescription() {
        // Starts with the bolter-style text, which is what the constants without a case below
        // return.
        String name = "shoots laser bolts at a fast rate\nUpgrade increases range and damage";

        switch (this) {
            case ShuttleBay:
                name = "Send a boarding party of marines! Capture enemy ships.";
                break;
            case Shield:
                name = "Absorbs incoming shots\nUpgrade increases regen rate and strenght";
                break;
            case Hangar:
                name = "Builds fighters\nUpgrade increases production rate and ships";
                break;
            case Repair:
                name = "Nano robots repairs hull and facilities/turrets\nCannot be destroyed";
                break;
            case Bolter:
                name = "Shoots laser bolts at a fast rate\nUpgrade increases range and damage";
                break;
            case Missile:
                name = "Fires missiles\nUpgrade increases damage and rate";
                break;
            case Orb:
                name = "Shoots orbs, has long range\nUpgrade increases range and damage";
                break;
            case Plasma:
                name = "Fires plasma torpedos\nUpgrade increases damage and rate";
                break;
            case Laser:
                name = "Fires a continous beam of coherent light. Has cooldown.\nUpgrade increases damage";
                break;
        }

        return name;
    }

    public String getCategory() {
        // Stays empty for Building, Gatling and TargetSystem.
        String category = "";
        switch (this) {
            case ShuttleBay:
            case Shield:
            case Hangar:
            case Repair:
                category = "(Facility)";
                break;
            case Bolter:
            case Missile:
            case Orb:
            case Plasma:
            case Laser:
                category = "(Turret)";
                break;
        }
        return category;
    }

}
