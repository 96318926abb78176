package fi.braretec.battlesequel;

import fi.braretec.framework.BaseGame;

/**
 * Settings live on shared enum constants, so difficulty, the endless flag and achievement state
 * last for the whole process.
 */
public enum NewWave$Episode {
    episode1("wanderer","Episode 1: The Wanderers"), 
    episode2("troll","Episode 2: The Trolgars"),
    episode3("siren","Episode 3: The Schillae"),
    episode4("celestial","Episode 4: The Celestials"),
    episode5("unknown","Episode 5:The last stand");
    
    private final String racePic; 
    private final String name;
    private NewWave$Difficulty difficulty;
    
	private Battlestation$Achievement wave10;
	private Battlestation$Achievement wave25;
	private Battlestation$Achievement wave40;
	private Battlestation$Achievement boss;
	private boolean achievementsInited;

	private boolean endless;
   
    NewWave$Episode(String race, String name){
        this.racePic = race;
        this.name = name;
        // Every episode starts on Easy.
        difficulty = NewWave$Difficulty.Easy;
    }

	/**
	 * Binds this episode's achievements on first use.
	 */
	private void initAchievements() {
		switch (this) {
			case episode1:
				wave10 = Battlestation$Achievement.E1Wave10;
				wave25 = Battlestation$Achievement.E1Wave25;
				wave40 = Battlestation$Achievement.E1Wave40;
				boss = Battlestation$Achievement.E1Boss;
				break;
			case episode2:
				wave10 = Battlestation$Achievement.E2Wave10;
				wave25 = Battlestation$Achievement.E2Wave25;
				wave40 = Battlestation$Achievement.E2Wave40;
				boss = Battlestation$Achievement.E2Boss;
				break;
			case episode3:
				wave10 = Battlestation$Achievement.E3Wave10;
				wave25 = Battlestation$Achievement.E3Wave25;
				wave40 = Battlestation$Achievement.E3Wave40;
				boss = Battlestation$Achievement.E3Boss;
				break;
			case episode4:
				wave10 = Battlestation$Achievement.E4Wave10;
				wave25 = Battlestation$Achievement.E4Wave25;
				wave40 = Battlestation$Achievement.E4Wave40;
				boss = Battlestation$Achievement.E4Boss;
				break;
			case episode5:
				wave10 = Battlestation$Achievement.E5Wave10;
				wave25 = Battlestation$Achievement.E5Wave25;
				wave40 = Battlestation$Achievement.E5Wave40;
				boss = Battlestation$Achievement.E5Boss;
				break;
			default:
				break;
		}
		achievementsInited = true;
	}

	/**
	 * Only waves 10, 25 and 40 have achievements. Any other wave passes null and unlocks nothing.
	 */
	public void unlockWaveAchievement(int wave) {
		if (!achievementsInited) initAchievements();
		Battlestation$Achievement a = null;
		if (wave == 10) a = wave10;
		else if (wave == 25) a = wave25;
		else if (wave == 40) a = wave40;
		unlock(a);
	}

	/**
	 * Skips when there is no controller or the statistics flag is already set. The flag is set
	 * only after the controller reports success, so a failed unlock is tried again later.
	 */
	private void unlock(Battlestation$Achievement a) {
		if (a != null && Battlestation.controller != null) {
			if (!BaseGame.getInstance().getStatistics().getFlag("achievements", a.toString(), false)) {
				if (Battlestation.controller.unlockAchievement(a)) {
					BaseGame.getInstance().getStatistics().setFlag("achievements", a.toString(), true);
				}
			}
		}
	}

	public void unlockBoss() {
		if (!achievementsInited) initAchievements();
		unlock(boss);
	}

	public void setEndless(boolean endless) {
		this.endless = endless;
	}

	/**
	 * Episode 5 is always endless, whatever setEndless was given.
	 */
	public boolean isEndless() {
		return this == episode5 ? true : endless;
	}

	public String getRacePic() {
		return racePic;
	}

	public String getName() {
		return name;
	}

	public NewWave$Difficulty getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(NewWave$Difficulty difficulty) {
		this.difficulty = difficulty;
	}
}
