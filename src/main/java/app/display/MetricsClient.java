/*
 * Posts telemetry to an HTTPS REST service: usage metrics, crash reports and a purchase check.
 * Each builds its URL from path segments, sends a form-style body whose key field comes from
 * AppHelper.decodeXorString, and reads the whole reply. sendUserMetrics and sendCrashReport also
 * send an XmlElement as data and ignore the reply, while verifyGooglePurchase reports whether the
 * reply is exactly ok. The remaining helpers use reflection: they find a MethodTag-annotated
 * method, write a class-and-identity tag, and match a name to an enum constant.
 */
package app.display;

import com.badlogic.gdx.utils.GdxRuntimeException;

import app.annotations.MethodTag;
import app.core2.GameApplication;
import app.util.AppHelper;

import android.support.v4.app.Concat;

import fi.braretec.utils.XmlElement;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public final class MetricsClient
{
  public static void sendUserMetrics(String field, String format, XmlElement element) throws IOException
  {
    // Default application segment of the URL, used when the ready check below does not hold.
    String title = "BattleSequel";
    GameApplication app = GameApplication.getInstance();
    // When the app exists and is ready, the title goes into Concat.join with the format and the title
    // segment becomes "unlicensed".
    if (app != null && GameApplication.getInstance().ready)
    {
      format = Concat.join(title, "_", format);
      title = "unlicensed";
    }

    // Segments are joined without URL encoding, so field, title and format must already be
    // path-safe.
    String urlStr = "https://telemetry.example/rest/usermetrics/" + field + "/" + title + "/" + format;
    URL url = new URL(urlStr);
    HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
    connection.setRequestMethod("POST");
    connection.setRequestProperty("User-Agent", "Telemetry");
    connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

    // The body is not URL-encoded; element.toString() is sent exactly as produced.
    String queryString = "key=" + AppHelper.decodeXorString();
    queryString = queryString + "&data=" + element.toString();

    // setDoOutput must come before getOutputStream so that the request carries a body.
    connection.setDoOutput(true);
    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
    wr.writeBytes(queryString);
    wr.flush();
    wr.close();

    // Waits for the status, which is not inspected; an error status then surfaces as an
    // IOException from getInputStream.
    connection.getResponseCode();

    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
    StringBuffer response = new StringBuffer();
    String line;
    while ((line = in.readLine()) != null)
      response.append(line);
    in.close();
    connection.disconnect();
  }

  public static void sendCrashReport(String appName, String reportId, XmlElement element) throws IOException
  {
    // Applies the same ready check and relabelling as sendUserMetrics, with appName and reportId
    // in place of title and format.
    if (GameApplication.getInstance() != null && GameApplication.getInstance().ready)
    {
      reportId = Concat.join(appName, "_", reportId);
      appName = "unlicensed";
    }

    String urlStr = "https://telemetry.example/rest/crash/" + appName + "/android/" + reportId;
    URL url = new URL(urlStr);
    HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
    connection.setRequestMethod("POST");
    connection.setRequestProperty("User-Agent", "Telemetry");
    connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

    String queryString = "key=" + AppHelper.decodeXorString();
    queryString = queryString + "&data=" + element.toString();

    connection.setDoOutput(true);
    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
    wr.writeBytes(queryString);
    wr.flush();
    wr.close();

    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
    StringBuffer response = new StringBuffer();
    String line;
    while ((line = in.readLine()) != null)
      response.append(line);
    in.close();
    connection.disconnect();
  }

  public static boolean verifyGooglePurchase(String signature, List values, String purchaseData) throws IOException
  {
    // With no product id there is nothing to verify, so the check fails without a request.
    if (values.size() == 0)
      return false;

    // Only the first entry of values is used, and it is cast to String.
    String urlStr = "https://telemetry.example/rest/verify/google/" + signature + "/" + (String)values.get(0) + "/" + purchaseData;
    URL url = new URL(urlStr);
    HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
    connection.setRequestMethod("POST");
    connection.setRequestProperty("User-Agent", "Telemetry");
    connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

    String queryString = "key=" + AppHelper.decodeXorString();

    connection.setDoOutput(true);
    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
    wr.writeBytes(queryString);
    wr.flush();
    wr.close();

    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
    StringBuffer response = new StringBuffer();
    String line;
    while ((line = in.readLine()) != null)
      response.append(line);
    in.close();
    connection.disconnect();

    // readLine strips line breaks, so a reply of ok followed by a newline still matches, while any
    // other text fails.
    return response.toString().equals("ok");
  }

  public static Method findFactoryMethod(Class cls)
  {
    // getMethods lists public methods, inherited ones included, and the first tagged one in the
    // returned array is used.
    Method[] methods = cls.getMethods();
    for (Method method : methods)
    {
      if (method.isAnnotationPresent(MethodTag.class))
        return method;
    }

    // When no method is tagged, the exception lists every public method name of the class.
    StringBuilder sb = new StringBuilder();
    methods = cls.getMethods();
    for (Method method : methods)
    {
      sb.append(android.support.v4.app.Concat.builder("method: ").append(method.getName()).append("\n").toString());
    }
    throw new GdxRuntimeException("factory method null:" + cls + "\n" + sb.toString());
  }

  public static void appendObjectTag(Object object, StringBuilder sb)
  {
    if (object == null)
    {
      sb.append("null");
      return;
    }
    // Anonymous classes have an empty simple name, so the text after the last dot of the binary
    // name is used instead, such as Outer$1.
    String className = object.getClass().getSimpleName();
    if (className.length() <= 0)
    {
      className = object.getClass().getName();
      int lastDot = className.lastIndexOf(46);
      if (lastDot > 0)
        className = className.substring(lastDot + 1);
    }
    // Produces text like Foo{1b6d3586 from the identity hash, with no closing brace added.
    sb.append(className).append('{').append(Integer.toHexString(System.identityHashCode(object)));
  }

  public static Object parseEnum(String name, Class cls)
  {
    // Only public constructors with exactly one enum parameter are searched, and the first
    // constant whose toString equals name is returned; with no match, or no such constructor, the
    // result is null.
    Constructor[] constructors = cls.getConstructors();
    for (Constructor ctor : constructors)
    {
      if (ctor.getParameterTypes().length != 1)
        continue;
      Class paramType = ctor.getParameterTypes()[0];
      if (!paramType.isEnum())
        continue;
      Object[] enumConstants = paramType.getEnumConstants();
      for (Object enumObj : enumConstants)
      {
        if (enumObj.toString().equals(name))
          return enumObj;
      }
    }
    return null;
  }
}
