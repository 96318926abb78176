/*
 * In-app purchase operations: connect, query item details by id asynchronously, purchase, and
 * restore.
 */
package fi.braretec.framework.billing;

import java.util.List;
import java.util.concurrent.Future;

public interface BillingService
{
	public void connect();
	
	public Future<List<InapItem>> queryItems(List<String> ids);
	
	public void purchase(String id);
	
	public void restorePurchases();
}
