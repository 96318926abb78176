/*
 * Checks that the station and its episode come back from a save. The test plays from the menu into
 * a battle, waits for the starting shield, adds a hangar site in slot 1 and saves with episode 3
 * endless at wave 7. It reads the encrypted "station" config back to check what was written, then
 * resets the shared episode state and loads the save into a new station. The finally block puts
 * the static episode state back for the next test.
 */
package fi.braretec.battlesequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Item;

import app.building.Building;
import app.game.GameScreen;
import app.util.AppHelper;
import battle.units.Combatant;
import battle.units.HangarBase;
import battle.units.ShieldGenerator;
import fi.braretec.battleprequel.StartDriver;
import fi.braretec.battlesequel.NewWave.Episode;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.shared.LocalHosts;
import fi.braretec.utils.XmlElement;

/**
 * The station save: a cleared wave writes the station's items (a site under construction as
 * its item) beside the save game, through crypto's encryption, and a continued game puts them and
 * its episode back.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveGameTest {
    /**
     * Slot numbers are matched against getCost. A Building site is unwrapped to its owner, so a
     * site still under construction answers as the item it will become; an empty slot gives null.
     */
    private static Combatant inSlot(NewStation station, int slot) {
        for (Combatant c : station.getModules()) {
            if (c.getCost() == slot) {
                return c instanceof Building ? ((Building) c).getOwner() : c;
            }
        }
        return null;
    }

    @Test
    public void theStationAndItsEpisodeComeBackFromTheSave() {
        LocalHosts.refuseHttps();
        StartDriver g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        g.frames(20);
        g.tap(240, 280);
        g.frames(20);
        g.tap(400, 289);
        g.frames(20);
        g.tap(240, 750);
        assertTrue(g.runUntilState("play", 200));
        NewStation station = (NewStation) BaseStationScreen.currentStation;
        // Polls frames, up to 3000, until the first module is the finished ShieldGenerator, so the
        // shield read below is the built one.
        for (int i = 0; i < 3000 && !(station.getModules().first() instanceof ShieldGenerator); i++) {
            g.frame();
        }
        ShieldGenerator shield = (ShieldGenerator) inSlot(station, 4);
        // A hangar put in slot 1 is still a construction site.
        station.addModule(Item.Hangar, 1);
        // The hangar just added is still a Building site rather than a HangarBase, so the save
        // must handle a site.
        assertTrue(station.getModules().peek() instanceof Building);
        int fighters = ((HangarBase) inSlot(station, 1)).getFighterCount();
        try {
            GameScreen.episode = Episode.episode3;
            Episode.episode3.setEndless(true);
            MainGame.saveGame.saveTheGame(station, new Wave(7));
            List<String> written = new ArrayList<>();
            for (XmlElement item : AppHelper.loadEncryptedConfig("station").getChildren()) {
                written.add(item.getName());
            }
            // Exactly two entries are written, in module order: the shield, then the hangar site
            // under the Building item name.
            assertEquals(List.of(Item.Shield.toString(), Item.Building.toString()), written);

            // The next start: episode 1 until the save is read.
            GameScreen.episode = Episode.episode1;
            // Resetting these statics before the load means the asserts below can only pass if
            // loading restores them.
            Episode.episode3.setEndless(false);
            SaveGame saved = SaveGame.load();
            assertEquals(0, saved.beginNew);
            assertEquals(7, saved.wave);
            NewStation next = new NewStation(Side.Blue);
            // Loading sets GameScreen.episode and the endless flag as well as filling the new
            // station's slots.
            saved.loadStation(next);
            assertSame(Episode.episode3, GameScreen.episode);
            assertTrue(Episode.episode3.isEndless());
            // Slot 4 is compared by capacity and slot 1 by fighter count; inSlot unwraps any site
            // on both sides.
            assertEquals(shield.getMaxCapacity(), ((ShieldGenerator) inSlot(next, 4)).getMaxCapacity());
            assertEquals(fighters, ((HangarBase) inSlot(next, 1)).getFighterCount());
        } finally {
            Episode.episode3.setEndless(false);
            GameScreen.episode = Episode.episode1;
        }
    }
}
