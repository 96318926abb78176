/*
 * Raises a silent exception through ACRA once the game reaches its menu, then steps frames until
 * the backend's crash folder holds a file. The stored bytes and the XML logged under tag "crash"
 * are both checked for the exception message and device details. A few more frames then show the
 * menu state survives the crash.
 */
package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.core2.StartProbe;
import fi.braretec.shared.LocalHosts;
import standin.Backend;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

/**
 * A crash goes through ACRA to CrashReportSender, which logs its XML report and posts it to the
 * telemetry host (the backend stand-in), which stores it; the game keeps running.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void aCrashReportIsBuiltLoggedAndStoredByTheTelemetryHost() throws Exception {
        Backend backend = LocalHosts.serveBackend();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));

        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("psvc test crash"));
        File[] stored = {};
        // Polls for up to 500 frames with a 10 ms sleep after each, about five seconds of real
        // time, and stops as soon as any file appears.
        for (int i = 0; i < 500 && stored.length == 0; i++) {
            game.frame();
            Thread.sleep(10);
            stored = backend.reports.resolve("crash").toFile().listFiles();
        }
        // Exactly one file shows the report was stored once, not twice.
        assertEquals(1, stored.length);
        // ISO-8859-1 maps every byte to a char, so decoding cannot fail whatever bytes the stored
        // report holds.
        assertTrue(new String(Files.readAllBytes(stored[0].toPath()), StandardCharsets.ISO_8859_1).contains("psvc test crash"));

        // The first entry under the crash tag carries the XML report as its message, parsed next.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("crash").get(0);
        XmlElement report = Config.parseString(logged.msg);
        assertEquals("crash", report.getName());
        XmlElement device = report.getChild("device");
        assertEquals("fi.braretec.battleprequel", device.getAttribute("package"));
        // The uid attribute must equal the activity's install id.
        assertEquals(game.activity.getInstallId(), device.getAttribute("uid"));
        XmlElement mem = report.getChild("mem");
        assertNotNull(mem.getAttribute("max"));
        assertTrue(report.getChild("stack").getText().contains("IllegalStateException: psvc test crash"));

        game.frames(5);
        assertEquals("menu", StartProbe.stateName());
    }
}
