package fi.braretec.battleprequel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core2.StartProbe;

/**
 * The start command (see README): starts the game, loads, runs -Dstart.frames frames, and feeds the
 * script -Dstart.script, lines "FRAME X Y" (a tap at X,Y of the 480x800 screen), "FRAME BACK" or
 * "FRAME SHOW" (lists the open screen's controls and where to tap them).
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
        StartDriver game = new StartDriver(System.out, Long.getLong("start.pace", 5));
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
}
