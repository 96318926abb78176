/*
 * Application subclass that starts ACRA crash reporting before super.onCreate. The annotation
 * sends reports as JSON by HTTP PUT and shows the R.string.crash text as a toast.
 */
package fi.braretec.battleprequel;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

import app.billing.CrashReportSender;

@ReportsCrashes(reportType = HttpSender.Type.JSON, formKey = "", mode = ReportingInteractionMode.TOAST, disableSSLCertValidation = false, resToastText = R.string.crash, formUri = "https://crash-reports.example:6984/acra-luftwooffen/_design/acra-storage/_update/report", httpMethod = HttpSender.Method.PUT, formUriBasicAuthLogin = "YOUR_ACRA_LOGIN", formUriBasicAuthPassword = "YOUR_ACRA_PASSWORD")
public class BattlestationAndroid extends Application
{
	@Override
	public final void onCreate()
	{
		ACRA.init(this);
		// Replaces the sender built from the annotation with CrashReportSender, so reports go
		// through that class.
		ACRA.getErrorReporter().setReportSender(new CrashReportSender());
		super.onCreate();
	}
}
