/*
 * Lists supported languages; needsLargeFont picks the ones drawn with a larger font.
 */
package fi.braretec.framework.library;

	public enum Locale {
		EN, FI, RU, DE, FR, ES, IT, SV, NO, PT, NL, DA, CN, JA, KO, PL, CS, PTBR, TR;
		
		/**
		 * True for twelve of the nineteen constants; EN, FI, SV, NO, PT, NL and DA return false.
		 */
		public final boolean needsLargeFont() {
			if(this == Locale.JA) return true;
			if(this == Locale.KO) return true;
			if(this == Locale.CN) return true;
			if(this == Locale.RU) return true;
			if(this == Locale.PL) return true;
			if(this == Locale.CS) return true;
			if(this == Locale.DE) return true;
			if(this == Locale.FR) return true;
			if(this == Locale.ES) return true;
			if(this == Locale.IT) return true;
			if(this == Locale.PTBR) return true;
			if(this == Locale.TR) return true;
			return false;
		}
	}
