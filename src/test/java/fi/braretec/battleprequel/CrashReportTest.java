package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.core2.StartProbe;
import fi.braretec.shared.LocalHosts;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

/**
 * J1: a crash goes through ACRA to CrashReportSender, which logs its XML report and posts it to the
 * telemetry host; that host can't be reached, and the failure stays inside the sender.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void aCrashReportIsBuiltLoggedAndItsFailedSendLeavesTheGameRunning() throws InterruptedException {
        LocalHosts.refuseHttps();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));

        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("psvc test crash"));
        for (int i = 0; i < 500 && !LocalHosts.httpsTargets.contains("telemetry.example:443"); i++) {
            game.frame();
            Thread.sleep(10);
        }
        assertTrue(LocalHosts.httpsTargets.toString(), LocalHosts.httpsTargets.contains("telemetry.example:443"));

        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("crash").get(0);
        XmlElement report = Config.parseString(logged.msg);
        assertEquals("crash", report.getName());
        XmlElement device = report.getChild("device");
        assertEquals("fi.braretec.battleprequel", device.getAttribute("package"));
        assertEquals(game.activity.getInstallId(), device.getAttribute("uid"));
        XmlElement mem = report.getChild("mem");
        assertNotNull(mem.getAttribute("max"));
        assertTrue(report.getChild("stack").getText().contains("IllegalStateException: psvc test crash"));

        game.frames(5);
        assertEquals("menu", StartProbe.stateName());
    }
}
