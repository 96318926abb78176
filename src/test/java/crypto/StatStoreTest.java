package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import app.core2.GameApplication;
import fi.braretec.battleprequel.StartDriver;
import fi.braretec.shared.LocalHosts;

/**
 * The usage statistics count sessions and the device; a pause writes them encrypted to the
 * "user" file (and the cache to "cache"), and the next start counts on from there. A "user" file
 * that holds no statistics is not read.
 */
@RunWith(RobolectricTestRunner.class)
public class StatStoreTest {
    private static StartDriver start() {
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        return game;
    }

    /**
     * Waits up to a minute until the game's executor is idle twice in a row: a pause writes "user"
     * twice (the tracker and its UpdateRunnable) and "cache" once, and a loaded machine may take
     * seconds, so a read before then may meet a file that is being rewritten.
     */
    private static void awaitBackgroundSaves() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) GameApplication.executor;
        for (int i = 0, idle = 0; i < 6000 && idle < 2; i++) {
            Thread.sleep(10);
            idle = executor.getActiveCount() == 0 && executor.getQueue().isEmpty() ? idle + 1 : 0;
        }
    }

    @Test
    public void statisticsAreSavedEncryptedAndCountOnAfterARestart() throws Exception {
        LocalHosts.refuseHttps();
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "user");
        user.getParentFile().mkdirs();
        Files.write(user.toPath(), "not statistics".getBytes(StandardCharsets.UTF_8));

        start();
        StatTracker tracker = GameApplication.getInstance().getTracker();
        assertEquals(1, tracker.getValue("general", "sessions"));
        GameApplication.getInstance().getCache().put("promo", "shown", "3");
        GameApplication.getInstance().pause();
        awaitBackgroundSaves();
        assertEquals(1, new StatTracker().getValue("general", "sessions"));
        assertNotEquals('<', (char) Files.readAllBytes(user.toPath())[0]);
        assertTrue(SaveManager.Decrypt(Files.readAllBytes(user.toPath())).contains("device=\"480x800\""));
        assertEquals(3, new StatStore("cache").getValue("promo", "shown"));

        start();
        assertEquals(2, GameApplication.getInstance().getTracker().getValue("general", "sessions"));
    }
}
