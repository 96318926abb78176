/*
 * Holds an upgrade percentage and its fraction; 25 gives 0.25.
 */
package fi.braretec.battlesequel.items;

public class UpgradeValue {
    final int percent;
    private final float fraction;

    public UpgradeValue(int percent){
        this.percent = percent;
        this.fraction = percent / 100f;
    }
}
