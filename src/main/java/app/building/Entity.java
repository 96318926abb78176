package app.building;

/**
 * Something a building's hit sets off (TractorTurret triggers it on each beam hit).
 */
public interface Entity {
    void trigger();
}
