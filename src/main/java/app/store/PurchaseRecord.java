package app.store;

/**
 * One product as the store lists it: its id (sku), the price as shown, the currency code,
 * the title and the description. BillingHelper.queryPurchaseHistory answers with a list of them.
 */
public final class PurchaseRecord {
    public String sku;
    public String price;
    public String currencyCode;
    public String title;
    public String description;
}
