package app.core2;

import app.billing.BillingHelper;

/**
 * What the game asks of the device it runs on: the app version, a stable device id, the
 * billing helper and the store page. MainActivity is the Android one.
 */
public interface Platform {

    String getVersionName();

    BillingHelper getEngine();

    String getInstallId();

    void openStore(String packageName);
}
