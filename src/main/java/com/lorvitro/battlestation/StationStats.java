/*
 * Produces the HUD's stat strings: total shield, station health and level number, recomputed at
 * most every tenth of a second from the station and the current wave.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.utils.Array;

import app.assets.TextMeasure;
import app.display.FontCache;
import battle.units.ShieldGenerator;

final class StationStats {
    final StationHud screen;
    private String valueText;
    private String levelText;
    private String slotsText;
    private int valueSum;
    private int slotCount;
    private float timer;
    private final TeamColors blueColors;
    private final TeamColors greyColors;

    /**
     * The timer is set back to zero rather than reduced, so any time past 0.1 is dropped; a 0.16
     * second frame still triggers only one refresh.
     */
    public final void update(float delta) {
        this.timer += delta;

        // Refresh at most every 0.1 seconds
        if (this.timer < 0.1f) {
            return;
        }

        this.timer = 0.0f;

        final Array<ShieldGenerator> upgrades = this.screen.station.getWeapons();
        this.valueSum = 0;

        // A null weapon list counts as zero shield.
        if (upgrades != null) {
            for (ShieldGenerator upgrade : upgrades) {
                this.valueSum += upgrade.getShield();
            }
        }

        this.valueText = Integer.toString(this.valueSum);
        this.slotCount = this.screen.station.getHealth();
        this.screen.station.getClass();
        this.slotsText = Integer.toString(this.slotCount);

        // The level shown is wave.budget + 1, so a budget of 4 displays "5"; it shows "1" when
        // there is no wave.
        levelText = Integer.toString(screen.wave != null ? screen.wave.budget + 1 : 1);

        TextMeasure storeMeasure = TextMeasure.measure(FontCache.getDefaultFont(), valueText);
        storeMeasure = TextMeasure.measure(FontCache.getDefaultFont(), levelText);
        storeMeasure = TextMeasure.measure(FontCache.getDefaultFont(), slotsText);


        this.greyColors.getClass();
        this.blueColors.getClass();
    }

    public StationStats(StationHud screen) {
        this.screen = screen;
        this.valueSum = 0;
        this.blueColors = new TeamColors(true);
        this.greyColors = new TeamColors(false);
    }
}
