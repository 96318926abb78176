/*
 * Checks a promo code against the monitor service and turns the text reply into a PromoResult.
 * check sends the code with the stored app id and secret, then passes a successful reply body to
 * parse. A failed request gives null instead of a result.
 */
package fi.braretec.shared.Services;

import fi.braretec.shared.MonitorClient;
import fi.braretec.shared.Response;

public class PromoCodes {
	
	private final String appId;
	private final String secret;
	
	public PromoCodes(String appId, String secret){
		this.appId = appId;
		this.secret = secret;
		
	}

	public PromoResult check(String code){
		String fields = "&c=" + code;
		Response resp = MonitorClient.requestText("service/promocode", fields, appId, secret);
		PromoResult result = null;
		if(resp.success) {
			result = parse(resp.body, code);
		}
		return result;
	}
	
	/**
	 * Maps the reply prefix to a Type. A reply that matches no prefix stays NotFound, with empty
	 * data and an amount of zero.
	 */
	private PromoResult parse(String result, final String code) {
		String data = "";
		int amount = 0;
		
		PromoCodes.Type type = PromoCodes.Type.NotFound;
		
		if(result.startsWith("not started")){
			type = PromoCodes.Type.NotStarted;
		}else if(result.startsWith("ended")){
			type = PromoCodes.Type.Ended;
		}else if(result.startsWith("redeemed")){
			type = PromoCodes.Type.Redeemed;
		}else if(result.startsWith("valid")){
			type = PromoCodes.Type.Valid;
			// format: valid,<data>,<amount>
			String[] fields = result.split(",");
			// For "valid,abc,50" this gives data "abc" and amount 50. A valid reply with any other
			// field count keeps the defaults, and a non-numeric amount throws
			// NumberFormatException out of check.
			if(fields.length == 3){
				data = fields[1];
				amount = Integer.parseInt(fields[2]);
			}
		}
		
		return new PromoResult(this, code, data, amount, type);
	}
	
	

		/**
		 * Result states that a promo code check can report.
		 */
		public enum Type {
			NotStarted,
			Ended,
			Redeemed,
			RedeemedToManyTimes,
			Valid,
			NotFound
		
		}
}
