/*
 * Fetches store details for a list of SKUs and turns each entry into an InapItem with id, filtered
 * title, icon URL, description and price. It calls the helper's blocking queryInventory, and
 * InAppBillingManager.queryItems submits it to the game's executor so the caller gets a Future.
 */
package fi.braretec.framework.android.iap;

import fi.braretec.framework.billing.InapItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

class InventoryQueryTask implements Callable<List<InapItem>> {
	final InAppBillingManager owner;
	private final List skus;
	
	InventoryQueryTask(InAppBillingManager owner, List skus) {
		this.owner = owner;
		this.skus = skus;
	}

	@Override
	public List<InapItem> call() throws IabException {
		return queryDetails();
	}
	
	public List<InapItem> queryDetails() throws IabException {
		StringBuilder sb = new StringBuilder();
		// The true argument asks for product details along with owned purchases; only the details
		// map is used.
		Set<Map.Entry<String, SkuDetails>> skuList = owner.helper.queryInventory(true, skus, null).skuDetails.entrySet();
		List<InapItem> items = new ArrayList<InapItem>();
		
		for(Iterator<Map.Entry<String, SkuDetails>> i = skuList.iterator(); i.hasNext(); ) {
			Map.Entry<String, SkuDetails> e = i.next();
			
			InapItem r = new InapItem();
			r.productId = e.getKey();
			String title = e.getValue().getTitle();
			// One StringBuilder serves all entries; filterDigits clears it on each call.
			r.title = owner.filterDigits(title, sb);
			r.iconUrl = e.getValue().getIconUrl();
			r.description = e.getValue().getDescription();
			r.price = e.getValue().getPrice();
			items.add(r);
		}
		
		return items;
		
	}
	
}
