package fi.braretec.battlesequel.screens;

/**
 * Declaration order fixes ordinal() values, so reordering constants changes them.
 */
public enum Dialog$FloatingDialogBuilder$Character {
        Eden,
        Geezer,
        Marine,
        Scientist,
        Wanderer,
        Celestial,
        Troll,
        Siren,
        Engineer,
        Pilot,
        Captain,
        President,
        Unknown,
    }
