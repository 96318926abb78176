/*
 * Checks one purchase's package name, SKU and token with MetricsClient.verifyGoogle as a Callable,
 * so InAppBillingManager can wait on the answer through a Future.
 */
package fi.braretec.framework.android.iap;

import fi.braretec.framework.storage.MetricsClient;

import java.io.IOException;
import java.util.concurrent.Callable;

class PurchaseVerifyTask implements Callable<Boolean> {
	final InAppBillingManager owner;
	private final Purchase p;
	
	PurchaseVerifyTask(InAppBillingManager owner, Purchase p) {
		this.owner = owner;
		this.p = p;
	}

	@Override
	public Boolean call() throws IOException {
		return verify();
	}
	
	public Boolean verify() throws IOException {
		return MetricsClient.verifyGoogle(p.packageName, p.sku, p.token);		
	}
	
}
