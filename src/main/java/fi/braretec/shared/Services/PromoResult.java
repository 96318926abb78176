/*
 * Immutable outcome of PromoCodes.check: the code, the reply data and amount, the parsed Type, and
 * the PromoCodes instance that produced it.
 */
package fi.braretec.shared.Services;

public class PromoResult {

	final PromoCodes owner;
	public final String code;
	public final String data;
	public final int amount;
	public final PromoCodes.Type type;
	
	public PromoResult(PromoCodes owner, String code, String data, int amount, PromoCodes.Type type) {
		
		this.owner = owner;
		this.code = code;
		this.data = data;
		this.amount = amount;
		this.type = type;
		
		
	}
	
}
