package fi.braretec.battleprequel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import animdata.SpriteAnimation;
import app.core2.StartProbe;
import battle.units.Combatant;
import battle.units.HangarBase;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.entities.Fighter;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.BattleHud;
import fi.braretec.battlesequel.screens.DownloadScreen;
import fi.braretec.battlesequel.screens.MenuScreen;
import standin.Backend;
import util.Releasable;

/**
 * The start command (see README): starts the game, loads, runs -Dstart.frames frames, and feeds the
 * script -Dstart.script, lines "FRAME X Y" (a tap at X,Y of the 480x800 screen), "FRAME DRAG X1 Y1
 * X2 Y2" (a finger drawn from one point to the other), "FRAME BACK", "FRAME SHOW" (lists the open
 * screen's controls and where to tap them, and on the battle screen its progress bars and camera)
 * or "FRAME TEXT word" (types into the open text-input dialog). The backend stand-in plays the game's hosts unless
 * -Dstart.backend=false.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void run() throws IOException {
        int frames = Integer.getInteger("start.frames", 600);
        String script = System.getProperty("start.script", "");
        List<String[]> steps = new ArrayList<>();
        if (!script.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(script))) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    steps.add(line.split("\\s+"));
                }
            }
        }
        if (!"false".equals(System.getProperty("start.backend"))) {
            // The game's backend hosts are played by the stand-in of stubs/backend on this machine.
            Backend.start(Paths.get("stubs/backend/data"), Paths.get("target/backend"), System.out);
        }
        StartDriver game = new StartDriver(System.out, Long.getLong("start.pace", 5));
        game.runsStartedServices = true;
        game.frameNanos = 0;
        // Loading runs on a background thread in real time: frames are counted from its end.
        while ("loadstate".equals(StartProbe.stateName()) && game.frame < 20000) {
            game.frame();
        }
        System.out.println("[frame " + game.frame + "] loaded; frames are counted from here");
        game.frame = 0;
        while (game.frame < frames) {
            String[] step = steps.isEmpty() ? null : steps.get(0);
            if (step != null && Integer.parseInt(step[0]) <= game.frame) {
                steps.remove(0);
                if ("SHOW".equalsIgnoreCase(step[1])) {
                    System.out.print("[frame " + game.frame + "] controls of " + StartProbe.screen().getClass().getName()
                        + ":\n" + app.scroll.ScreenChain.describe(StartProbe.screen(), 800));
                    showTexts(StartProbe.screen());
                    showPromoImage(StartProbe.screen());
                    showBattleView(StartProbe.screen());
                    showHangars();
                } else if ("TEXT".equalsIgnoreCase(step[1])) {
                    String word = step.length > 2 ? step[2] : "";
                    System.out.println("[frame " + game.frame + "] text '" + word + "'"
                        + (game.typeText(word) ? "" : ": no text input open"));
                } else if ("DRAG".equalsIgnoreCase(step[1])) {
                    System.out.println("[frame " + game.frame + "] drag " + step[2] + " " + step[3] + " to " + step[4] + " " + step[5]);
                    game.drag(Float.parseFloat(step[2]), Float.parseFloat(step[3]), Float.parseFloat(step[4]), Float.parseFloat(step[5]), 10);
                } else if ("BACK".equalsIgnoreCase(step[1])) {
                    System.out.println("[frame " + game.frame + "] BACK");
                    game.back();
                } else {
                    System.out.println("[frame " + game.frame + "] tap " + step[1] + " " + step[2]);
                    game.tap(Float.parseFloat(step[1]), Float.parseFloat(step[2]));
                }
            } else {
                game.frame();
            }
        }
        System.out.println("[frame " + game.frame + "] stopped");
    }

    /** The text fields of the open screen's own class (a message it draws, a code typed in). */
    private static void showTexts(Object screen) {
        for (java.lang.reflect.Field f : screen.getClass().getDeclaredFields()) {
            if (f.getType() == String.class && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                try {
                    f.setAccessible(true);
                    System.out.println("  " + f.getName() + ": " + f.get(screen));
                } catch (IllegalAccessException e) {
                    System.out.println("  " + f.getName() + ": ?");
                }
            }
        }
    }

    /** On the battle screen: its shown progress bars and where its camera looks. */
    private static void showBattleView(app.scroll.Screen screen) {
        if (!BattleHud.camera(screen).isEmpty()) {
            System.out.println("  bars: " + BattleHud.bars(screen));
            System.out.println("  camera: " + BattleHud.camera(screen));
        }
    }

    /** In a battle: each hangar of the station, its stored and launched fighters, and the pilots ejected from lost fighters. */
    private static void showHangars() {
        if (!"play".equals(StartProbe.stateName()) || BaseStationScreen.currentStation == null) {
            return;
        }
        for (Combatant module : BaseStationScreen.currentStation.getModules()) {
            if (module instanceof HangarBase) {
                HangarBase hangar = (HangarBase) module;
                StringBuilder out = new StringBuilder();
                for (Fighter f : hangar.getFighters()) {
                    out.append(' ').append(f.getLabel()).append(' ').append(f.getHealth());
                }
                System.out.println("  " + hangar.getClass().getSimpleName() + ": " + hangar.getFighterCount() + " stored, "
                    + hangar.getFighters().size + " out (health:" + out + ")");
            }
        }
        System.out.println("  ejected pilots: " + BaseStationScreen.stationData.getEffects().size);
    }

    /** The image the remote settings named, as the menu's promo button or DownloadScreen shows it. */
    private static void showPromoImage(Object screen) {
        Releasable download = screen instanceof MenuScreen ? MainGame.scoreMusic
            : screen instanceof DownloadScreen ? MainGame.menuMusic : null;
        if (download != null) {
            SpriteAnimation image = download.getImage();
            System.out.println("  promo image: " + (!download.isDone() ? "downloading" : image == null ? "failed"
                : image.name + " " + Math.round(image.getWidth()) + "x" + Math.round(image.getHeight())));
        }
    }
}
