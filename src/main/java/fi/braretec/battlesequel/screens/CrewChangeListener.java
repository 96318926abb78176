/*
 * Receives step requests from a CrewCounter's buttons; the shown callers pass dir 1 or -1.
 */
package fi.braretec.battlesequel.screens;

public interface CrewChangeListener {

    void onCrewChange(CrewCounter crewCounter, int dir);

}
