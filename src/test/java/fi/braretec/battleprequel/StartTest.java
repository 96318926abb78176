/*
 * Starts the game with 5 ms frames and checks that it reaches the menu state within 3000 frames,
 * with a MenuScreen as the open screen.
 */
package fi.braretec.battleprequel;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core2.StartProbe;
import fi.braretec.battlesequel.screens.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchLoadsTheLibraryAndShowsTheMenu() {
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        assertTrue(StartProbe.screen() instanceof MenuScreen);
    }
}
