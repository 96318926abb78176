package fi.braretec.battlesequel.screens;

public enum SelectLevelPopup$IAP
	{
		episode2, episode3, episode4, episode5, bundle1;

		/**
		 * Volatile so a price set on one thread is seen on others; empty until set.
		 */
		private volatile String price = "";

		public final String getPrice()
		{
			return price;
		}

		public final void setPrice(String price)
		{
			this.price = price;
		}
	}
