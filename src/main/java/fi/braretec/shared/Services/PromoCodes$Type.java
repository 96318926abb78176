package fi.braretec.shared.Services;

	/**
	 * Result states that a promo code check can report.
	 */
	public enum PromoCodes$Type {
		NotStarted,
		Ended,
		Redeemed,
		RedeemedToManyTimes,
		Valid,
		NotFound
		
	}
