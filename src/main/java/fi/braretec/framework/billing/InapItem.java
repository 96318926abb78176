/*
 * Plain holder for a purchasable item's store details, all kept as strings.
 */
package fi.braretec.framework.billing;

public class InapItem
{
	public String title;
	public String description;
	public String iconUrl;
	public String productId;
	public String price;
	
	public String toString()
	{
		return "InapItem:"+productId+" "+title+" "+description+" "+iconUrl+" "+price;
	}
}
