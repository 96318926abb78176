package fi.braretec.framework.library;

	/**
	 * Volume and enabled live on the shared constants, so a change applies app-wide. Game gives
	 * the keys "GameSoundsEnabled" and "GameVolume".
	 */
	public enum Audio$SoundType {
		Game,
		UI;
		
		public float volume = 0.5f;
		public boolean enabled = true;
		public final String soundsEnabledKey() {
			return toString() + "SoundsEnabled";
		}
		public final String volumeKey() {
			return toString() + "Volume";
		}
	}
