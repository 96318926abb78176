/*
 * Holds a promo code string and its PromoCodes.Type in two final fields set once by the
 * constructor.
 */
package app.settings;

import fi.braretec.shared.Services.PromoCodes;
import fi.braretec.shared.Services.PromoCodes.Type;

public final class PromoCode
{
	public final String				code;
	public final PromoCodes.Type	type;
	

	public PromoCode(String code, PromoCodes.Type type)
	{
		this.code = code;
		this.type = type;
	}
}
