package fi.braretec.battleprequel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the game, runs -Dstart.frames frames, and feeds the
 * script -Dstart.script, lines "FRAME X Y" (a tap at X,Y of the 480x800 screen) or "FRAME BACK".
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void run() throws IOException {
        int frames = Integer.getInteger("start.frames", 1200);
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
        while (game.frame < frames) {
            String[] step = steps.isEmpty() ? null : steps.get(0);
            if (step != null && Integer.parseInt(step[0]) <= game.frame) {
                steps.remove(0);
                if ("BACK".equalsIgnoreCase(step[1])) {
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
