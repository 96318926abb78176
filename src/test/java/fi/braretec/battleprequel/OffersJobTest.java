package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.Wave;

import app.core2.StartProbe;
import app.scroll.SpriteActor;
import app.ui.BubbleManager;
import app.ui.TextBubble;
import app.ui.TopBar;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.battlesequel.items.BuildController.ItemManager.ItemCategories;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.ItemShopScreen;
import fi.braretec.battlesequel.screens.MessageDialog;
import fi.braretec.battlesequel.screens.ReinforcementsScreen;
import fi.braretec.shared.LocalHosts;

/**
 * The research offer in the tutorial game comes at wave 4: while it shows, the battle waits and
 * only the research button shows, with its hint, and no Continue; Back leaves it; the button's
 * first tap assigns the scientists and opens research, whose close lets the battle run again, and
 * the hint flag is kept; reinforcements after wave 10 likewise. Back with nothing
 * open asks "Exit to main menu?": Cancel stays in the battle, OK saves and goes to the menu,
 * whose play circle continues the battle.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersJobTest {
    private static final int[] WAVE_ICON = {120, 20};
    private static final int[] RESEARCH = {185, 720};
    private static final int[] REINFORCEMENTS = {50, 740};
    private static final int[] CLOSE = {400, 750};
    private static final int[] CONTINUE = {350, 750};
    private static final int[] EXIT_OK = {150, 630};
    private static final int[] EXIT_CANCEL = {330, 630};

    private static void tap(StartDriver g, int[] at) {
        g.tap(at[0], at[1]);
        g.frames(25);
    }

    private static boolean until(StartDriver g, BooleanSupplier done, int maxFrames) {
        for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
            g.frame();
        }
        return done.getAsBoolean();
    }

    private static boolean onStage(String name) {
        for (SpriteActor a : StartProbe.screen().stage.getWindows()) {
            if (name.equals(a.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The story's and the tutorial's lines are read on until the offer shows its button alone. */
    private static boolean readUntilOffer(StartDriver g, String button) {
        for (int i = 0; i < 30 && !(onStage(button) && !onStage("engineeringButton")); i++) {
            if (onStage("Continue")) {
                tap(g, CONTINUE);
            }
            g.frames(40);
        }
        return onStage(button) && !onStage("engineeringButton");
    }

    /** The text of the first bubble, the one drawn. */
    private static String bubble() throws Exception {
        Field bubbles = BubbleManager.class.getDeclaredField("bubbles");
        bubbles.setAccessible(true);
        Field text = TextBubble.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(((Array<?>) bubbles.get(BubbleManager.instance)).first());
    }

    @Test
    public void theResearchOfferShowsItsButtonAndBackAsksToExit() throws Exception {
        LocalHosts.refuseHttps();
        StartDriver g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        g.frames(20);
        tap(g, new int[] {240, 280});
        tap(g, new int[] {400, 289});
        tap(g, new int[] {240, 750});
        assertTrue(g.runUntilState("play", 200));
        assertNotNull(BattleScreen.getInstance().getTutorial());
        // The first wave is cleared at once and saved.
        g.tap(WAVE_ICON[0], WAVE_ICON[1]);
        g.frames(100);
        Wave.fastForward = true;
        assertTrue(until(g, () -> MainGame.saveGame.beginNew == 0, 2000));
        for (int wave = 2; wave <= 3; wave++) {
            g.tap(WAVE_ICON[0], WAVE_ICON[1]);
            g.frames(150);
        }
        assertEquals(0, MainGame.saveGame.researchUnlocked);

        g.tap(WAVE_ICON[0], WAVE_ICON[1]);
        assertTrue(readUntilOffer(g, "researchButton"));
        assertTrue(BaseStationScreen.sellOpened);
        assertEquals(MainGame.fontSet.getText(714), bubble());
        assertEquals(0, ItemCategories.Energy.getScientistsAssigned());
        // Only the button ends the offer: it shows no Continue, and Back leaves it.
        assertFalse(onStage("Continue"));
        g.back();
        g.frames(25);
        assertTrue(onStage("researchButton") && !onStage("engineeringButton"));
        tap(g, RESEARCH);
        assertTrue(StartProbe.screen() instanceof ItemShopScreen);
        assertTrue(ItemCategories.Energy.getScientistsAssigned() > 0);
        tap(g, CLOSE);
        assertEquals(1, MainGame.saveGame.researchHint);
        assertTrue(onStage("engineeringButton"));
        assertFalse(BaseStationScreen.sellOpened);

        // Reinforcements are offered after wave 10 in the same way.
        for (int wave = 5; wave <= 11; wave++) {
            g.tap(WAVE_ICON[0], WAVE_ICON[1]);
            g.frames(150);
        }
        assertTrue(readUntilOffer(g, "reinforcementsButton"));
        assertEquals(MainGame.fontSet.getText(746), bubble());
        assertFalse(onStage("Continue"));
        tap(g, REINFORCEMENTS);
        assertTrue(StartProbe.screen() instanceof ReinforcementsScreen);
        tap(g, CLOSE);
        assertEquals(1, MainGame.saveGame.reinforcementsHint);
        assertFalse(BaseStationScreen.sellOpened);

        g.back();
        g.frames(25);
        assertTrue(StartProbe.screen() instanceof MessageDialog);
        tap(g, EXIT_CANCEL);
        assertTrue(StartProbe.screen() instanceof BattleScreen);
        g.back();
        g.frames(25);
        tap(g, EXIT_OK);
        assertEquals("menu", StartProbe.stateName());
        SaveGame saved = SaveGame.load();
        assertEquals(1, saved.researchHint);
        assertEquals(1, saved.reinforcementsHint);
        tap(g, new int[] {240, 280});
        assertTrue(g.runUntilState("play", 200));
        assertEquals(saved.wave, TopBar.turn);
    }
}
