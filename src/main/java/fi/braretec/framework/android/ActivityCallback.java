/*
 * Billing service that also receives activity pause and activity result events; onActivityResult
 * returns a boolean to its caller.
 */
package fi.braretec.framework.android;

import android.content.Intent;

import fi.braretec.framework.billing.BillingService;

public interface ActivityCallback extends BillingService
{
	public abstract void onPause();
	public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
