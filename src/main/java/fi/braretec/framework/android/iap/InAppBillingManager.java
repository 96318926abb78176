/*
 * Runs Android in-app billing for the game through an IabHelper, covering setup, purchases,
 * owned-item loading, consumption and product detail queries. The constructor starts setup. After
 * a successful setup, an inventory query loads owned purchases, verifies them and stores them in a
 * map keyed by product id, and only then tells the game's loader callback. Each purchase is
 * checked by a PurchaseVerifyTask on another thread while the calling thread waits for the answer.
 * Consume requests made while the helper is busy are queued by SKU and sent as one batch when a
 * multi-consume or an inventory query finishes.
 */
package fi.braretec.framework.android.iap;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.android.ActivityCallback;
import fi.braretec.framework.billing.InapItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class InAppBillingManager implements 	ActivityCallback, 
												ConsumeListener, 
												ConsumeMultiListener, 
												PurchaseListener,
												SetupListener,
												InventoryQueryListener{
	final IabHelper helper;
	private final Activity activity;
	private volatile boolean billingSupported;
	/**
	 * Purchases verified in this session or found in the inventory, keyed by product id;
	 * consumeItem and consumePendingItems can only consume SKUs present here.
	 */
	private final ConcurrentHashMap<String, Purchase> purchases;
	
	/**
	 * SKUs waiting to be consumed; every access locks on the list itself, since ArrayList has no
	 * locking of its own.
	 */
	private final ArrayList<String> pendingConsume;
	final static String TAG = "iap";
	private final boolean debug;
	/**
	 * Last SKU sent to the purchase flow, kept so the failure path in onPurchaseFinished can
	 * consume it.
	 */
	private volatile String pendingSku;
	
	public InAppBillingManager(Activity activity, fi.braretec.framework.billing.PurchaseListener iapCallback, String key) {
		
		helper = new IabHelper(activity, key);
		debug = false;
		helper.enableDebugLogging(debug, TAG); 
		helper.startSetup(this);
		
		this.activity = activity;
		purchases = new ConcurrentHashMap<String, Purchase>();
		pendingConsume = new ArrayList<String>();
	}
	
	/**
	 * Consumes the stored purchase for skuId. If the helper is busy the SKU is queued instead, and
	 * an SKU with no stored purchase is ignored; the purchases lock keeps the lookup and the
	 * consume call together.
	 */
	public void consumeItem(String skuId) {
		if(skuId == null) {
			if(debug) Log.d(TAG, "consumeItem: null productId:" + skuId);
			return;
		}
		
		if(helper.isAsyncInProgress()) {
			queueForConsume(skuId);
			if(debug) Log.d(TAG, "consumeItem: asyncInProgress: productId:" + skuId);
		} else{
			synchronized(purchases) {
				Purchase p = purchases.get(skuId);
				if(p != null) {
					helper.consumeAsync(p, this);
				} else{
					if(debug) Log.d(TAG, "consumeItem: did not find purchase. productId:" + skuId);
				}
			}
		}
	}
	
	/**
	 * Maps every queued SKU to its stored purchase and sends them as one consumeAsync batch.
	 * Queued SKUs with no stored purchase are dropped by the clear. While the helper is busy
	 * nothing happens and the queue waits for a later callback.
	 */
	private void consumePendingItems() {
		if(helper.isAsyncInProgress()) {
			if(debug) Log.d(TAG, "consumeItems: asyncInProgress ");
			return;
		}
		
		List<Purchase> pendPurchases = new ArrayList<Purchase>();
		
		// collect all consumptions that are pending
		synchronized(pendingConsume) {
			// map skuids to purchases
			for(String sku : pendingConsume) {
				Purchase p = purchases.get(sku);
				if(p != null) {
					pendPurchases.add(p);
				}
			}
			pendingConsume.clear();
		}
		
		if(pendPurchases.size() > 0) {
			helper.consumeAsync(pendPurchases, this);
		}
	}
	
	private void queueForConsume(String skuId) {
		synchronized(pendingConsume) {
			pendingConsume.add(skuId);
		}
	}
	
	@Override
	public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
		// Callers of consumePendingItems already hold this lock; Java monitors are reentrant, so
		// it can lock the list again without deadlock.
		synchronized(pendingConsume) {
			// consume all pending purchases
			if(pendingConsume.size() > 0) {
				consumePendingItems();
			}
		}
	}
	
	@Override
	public void onConsumed(Purchase purchase, IabResult result) {}

	@Override
	public void onPause() {
		helper.dispose();
	}
	
	@Override
	public Future<List<InapItem>> queryItems(List<String> idList) {  
		// Runs the detail query on the shared executor; the returned Future yields the items, or
		// fails with the task's exception.
		return BaseGame.executor.submit(new InventoryQueryTask(this, idList));
	}
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return helper.handleActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPurchaseFinished(IabResult result, Purchase info) {
		
		// A null result or purchase counts as failure; ending the helper's async flag here keeps
		// later purchase or consume calls from being refused as busy.
		if(result == null || info == null) {
			if(debug) Log.d(TAG, "onIabPurchaseFinished: purchase FAILED: (result || info) == null");
			if(result != null) {
				if(debug) Log.d(TAG, "onIabPurchaseFinished: purchase FAILED:result:" + result);
			}
			helper.flagEndAsync();
			// item is already owned
			if(result != null && result.getResponse() == 7 && pendingSku != null) {
				consumeItem(pendingSku);
			}

			return;
		}
		
		// A verified purchase is stored before onPurchased, so a consume request made from the
		// callback can find it.
		final fi.braretec.framework.billing.PurchaseListener iapCallback = BaseGame.getInstance().createLoader();
		if(iapCallback != null) {
			
			if(verifyPurchase(info)) {
				if(debug) Log.d(TAG, "onIabPurchaseFinished result:" + result);
				synchronized(purchases) {
					purchases.put(info.getProductId(), info);
				}
				iapCallback.onPurchased(info.getProductId());
			} else{
				if(debug) Log.d(TAG, "onIabPurchaseFinished payload failed verification");
				iapCallback.onPurchaseFailed("Failed verification");
			}
		} else{
			if(BaseGame.debug && debug) Log.d(TAG, "onIabPurchaseFinished: iapCallback == null");
		}
	}
	
	/**
	 * Submits a PurchaseVerifyTask and blocks on its Future; any exception while waiting,
	 * including one thrown by the task, yields false.
	 */
	private boolean verifyPurchase(Purchase info) {
		Future<Boolean> f = BaseGame.getInstance().submit(new PurchaseVerifyTask(this, info));
		if(debug) Log.d(TAG,"verifying purchase. token:" + info.token + " sku:" + info.sku + " package:" + info.packageName);
		try {
			return f.get();
		} catch (Exception e) {
			Log.d(TAG,"error on verification.\n" + e.toString());
			e.printStackTrace();
		}
		
		return false;
	}
	
	// keeps only digits, dots and commas
	String filterDigits(String source, StringBuilder sb) {
		// The caller reuses the builder, so it is emptied first.
		if(sb.length() > 0) {
			sb.delete(0, sb.length());
		}
		
		for(char c : source.toCharArray()) {
			if(c == '.' || c == ',' || c == '0') {
				sb.append(c);
			} else {
				// As i runs 0 to 8, i + 49 covers the character codes of '1' to '9'; '0' is
				// matched above. For example "1,99 €" becomes "1,99".
				for(int i = 0; i < 9;i++) {
					if(c == i + 49) {
						sb.append(c);
						break;
					}
				}
			}
		}
		
		return sb.toString();
		
	}
	
	@Override
	public void onSetupFinished(IabResult result) {
		
		// billingSupported is only set to true, here; a failed setup leaves it false, so purchase
		// reports failure.
		if(result.isSuccess()) {
			billingSupported = true;
		}
		
		if (billingSupported && !helper.setupDone) {
			helper.queryInventoryAsync(this);
		}
	}
	
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		if(!result.isSuccess()) {
			if(debug) Log.d(TAG, "onQueryInventoryFinished result failed:" + result);
			return;
		}
		
		final fi.braretec.framework.billing.PurchaseListener iapCallback = BaseGame.getInstance().createLoader();
		if(iapCallback == null) {
			if(debug) Log.d(TAG, "onQueryInventoryFinished iapCallback null:");
			return;
		}
		
		// Only SKUs not yet in the map are verified and reported, so a repeated query does not
		// call onPurchased twice for the same product.
		for(String sku : inventory.getAllOwnedSkus()) {
			Purchase p = inventory.getPurchase(sku);
			if(p != null) {
				synchronized(purchases) {
					if(purchases.get(sku) == null) {
						if(verifyPurchase(p)) {
							purchases.put(sku, p);
							iapCallback.onPurchased(sku);
						} else{
							if(debug) Log.d(TAG, "onIabPurchaseFinished payload failed verification");
						}
					}
				}
			}
		}
		
		// consume pending items
		synchronized(pendingConsume) {
			if(pendingConsume.size() > 0) {
				consumePendingItems();
			}
		}
	}
	
	@Override
	public void purchase(String productId) {
		final fi.braretec.framework.billing.PurchaseListener iapCallback = BaseGame.getInstance().createLoader();
		if(!billingSupported) {
			if(iapCallback != null) {
				iapCallback.onPurchaseFailed("Purchase not supported by device");
			}
		} else if(helper.isAsyncInProgress()) {
			// A purchase asked for while the helper is busy is dropped without notifying the
			// callback.
			if(debug) System.out.println("cannot launch purchaseFlow. async operation in progress:" + helper.asyncOperation);
		} else {
			String sku = productId;
			// In debug builds the real id is swapped for Android's static test product id.
			if(BaseGame.debug) {
				if(debug) System.out.println("InAppHelper: making test purchase");
				sku = "android.test.purchased";
			}
			pendingSku = sku; 
			helper.launchPurchaseFlow(activity, sku, 12342, InAppBillingManager.this, "examplePayload");
		}
	}
	
	@Override
	public void restorePurchases() {
		// Does not query the store: it only clears the helper's busy flag when the running
		// operation is the purchase flow, so a stuck flow stops blocking other calls.
		if(helper.isAsyncInProgress() && helper.asyncOperation != null && helper.asyncOperation.equals("launchPurchaseFlow")) {
			helper.flagEndAsync();
			if(BaseGame.debug) System.out.println("ending purchases flow operation");
		}		
	}
	
	@Override
	public void connect() {
		// connect back to services
		if(billingSupported && !helper.setupDone) {
			helper.queryInventoryAsync(this);
		}
	}
}
