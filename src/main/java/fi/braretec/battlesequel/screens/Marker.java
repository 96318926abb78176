package fi.braretec.battlesequel.screens;

/**
 * An empty public class with no fields or methods.
 */
public class Marker {
}
