/*
 * Callbacks reporting the success or failure of a purchase by item id.
 */
package fi.braretec.framework.billing;

public interface PurchaseListener
{
	public void onPurchased(String id);
	public void onPurchaseFailed(String id);
}
