/*
 * Fills a CrashReportData with one distinct value per field and sends it through
 * CrashReportSender. It then parses the last message logged under the "crash" tag as XML and
 * checks where each value ends up. Because every value is unique, a field copied into the wrong
 * attribute or element fails its own assertion.
 */
package app.billing;

import static org.junit.Assert.assertEquals;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import fi.braretec.shared.LocalHosts;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

/** The crash report's XML takes each device field from its own report field. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportSenderTest {
    @Test
    public void eachReportFieldLandsInItsOwnPlaceOfTheXml() {
        LocalHosts.refuseHttps();
        CrashReportData data = new CrashReportData();
        data.put(ReportField.PHONE_MODEL, "Model-1");
        data.put(ReportField.BRAND, "Brand-2");
        data.put(ReportField.PRODUCT, "Product-3");
        data.put(ReportField.ANDROID_VERSION, "14");
        data.put(ReportField.PACKAGE_NAME, "fi.braretec.battleprequel");
        data.put(ReportField.AVAILABLE_MEM_SIZE, "1000");
        data.put(ReportField.TOTAL_MEM_SIZE, "4000");
        data.put(ReportField.STACK_TRACE, "java.lang.Error: boom");

        new CrashReportSender().send(data);

        // Only the newest "crash" log entry is parsed, so earlier messages under that tag can't
        // interfere; if nothing was logged, get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("crash");
        XmlElement report = Config.parseString(logs.get(logs.size() - 1).msg);
        XmlElement device = report.getChild("device");
        assertEquals("Model-1", device.getAttribute("model"));
        // ANDROID_VERSION "14" comes out as "android 14", so the os attribute puts "android " in
        // front of the raw field.
        assertEquals("android 14", device.getAttribute("os"));
        assertEquals("Brand-2", device.getAttribute("brand"));
        assertEquals("Product-3", device.getAttribute("product"));
        assertEquals("fi.braretec.battleprequel", device.getAttribute("package"));
        // The exact spacing is pinned: available and total each end with a space, and a slash sits
        // between them, so any change to the mem format breaks this line.
        assertEquals("1000  / 4000 ", report.getChild("mem").getText());
        assertEquals("java.lang.Error: boom", report.getChild("stack").getText());
    }
}
