/*
 * Turns an ACRA crash report into an XML document and sends it to the metrics backend. Device
 * fields and the stack trace come from the report. Memory figures come from both the report and
 * this process's Runtime. App name, version and install id come from the running GameApplication
 * when one exists. The XML is always logged, but it is sent only when an application instance is
 * present, and a send failure is printed rather than thrown back into the crash handler.
 */
package app.billing;

import android.util.Log;

import app.core2.GameApplication;
import app.display.MetricsClient;

import fi.braretec.battleprequel.MainActivity;
import fi.braretec.utils.XmlElement;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

public final class CrashReportSender implements ReportSender {

    @Override
    public final void send(CrashReportData crashReportData) {
        final String deviceModel = crashReportData.getProperty(ReportField.PHONE_MODEL);
        final String deviceBrand = crashReportData.getProperty(ReportField.BRAND);
        final String deviceProduct = crashReportData.getProperty(ReportField.PRODUCT);
        final String androidVersion = crashReportData.getProperty(ReportField.ANDROID_VERSION);
        final String appPackageName = crashReportData.getProperty(ReportField.PACKAGE_NAME);

        // The three identity strings stay empty when there is no application instance; sending is
        // skipped below in that case anyway.
        String name = "";
        if (GameApplication.getInstance() != null) {

            name = "BattleSequel";
        }
        String versionName = "";
        if (GameApplication.getInstance() != null) {
            // platform is cast to MainActivity, so this needs the game to be running on that
            // activity.
            versionName = ((MainActivity) GameApplication.getInstance().platform).getVersionName();
        }
        String uid = "";
        if (GameApplication.getInstance() != null) {
            uid = ((MainActivity) GameApplication.getInstance().platform).getInstallId();
        }
        final String stackTrace = crashReportData.getProperty(ReportField.STACK_TRACE);

        // dump some information on the game
        // free mem, max used, free mem
        String info = crashReportData.getProperty(ReportField.AVAILABLE_MEM_SIZE) + "  / " +
                crashReportData.getProperty(ReportField.TOTAL_MEM_SIZE) + " ";

        // get  mem
        Runtime runtime = Runtime.getRuntime();
        // Runtime figures are in megabytes with at most one decimal: 3,670,016 bytes used formats
        // as 3.5.
        NumberFormat format = new DecimalFormat("##.#");
        // used is the heap the VM has allocated minus its free part; max is the limit the heap may
        // grow to.
        float used = ((float) (runtime.totalMemory() - runtime.freeMemory())) / (1024f * 1024f);
        float free = ((float) (runtime.freeMemory())) / (1024f * 1024f);
        float max = ((float) (runtime.maxMemory())) / (1024f * 1024f);


        final XmlElement crash = new XmlElement("crash");
        final XmlElement device = crash.addChild("device");
        device.setAttribute("model", deviceModel);
        device.setAttribute("os", "android " + androidVersion);
        device.setAttribute("brand", deviceBrand);
        device.setAttribute("product", deviceProduct);
        device.setAttribute("package", appPackageName);
        device.setAttribute("uid", uid);

        final XmlElement mem = crash.addChild("mem");
        mem.setText(info);
        mem.setAttribute("free", format.format(free));
        mem.setAttribute("used", format.format(used));
        mem.setAttribute("max", format.format(max));

        final XmlElement xmlStack = crash.addChild("stack");
        xmlStack.setText(stackTrace);


        Log.d("crash", crash.toString());

        // Checked after logging, so the report still appears in the log when there is no
        // application to send it through.
        if (GameApplication.getInstance() == null) {
            return;
        }
        try {
            MetricsClient.sendCrashReport(name, versionName, crash);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
