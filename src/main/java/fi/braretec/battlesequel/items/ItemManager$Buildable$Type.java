package fi.braretec.battlesequel.items;

public enum ItemManager$Buildable$Type {
    /**
     * Names passed to BuildController.isUnlocked to decide which buffs are offered.
     */
    Shield, Hangar, ShuttleBay, Bolter, Missile, Orb, Plasma, Gatling, Laser, Fixer, Tractor
}
