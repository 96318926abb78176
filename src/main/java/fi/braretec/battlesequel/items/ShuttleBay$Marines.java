package fi.braretec.battlesequel.items;

public enum ShuttleBay$Marines {
    /**
     * Three marine levels, declared from lowest to highest.
     */
    Low, Medium, High
}
