package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.utils.XmlNode;

/**
 * Episode 5 has two enemies, and costs start at 5.
 */
public enum NewWave$Episode5Enemies implements WaveProgress {
    Fighter("Fighter",5, Side.Race4) {
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnFighter2(wave);
			// createWave applies the instant flag after this, and every episode 5 group is
			// instant, so this true ends up false.
			if (wave instanceof NewWave) ((NewWave)wave).setSpawning(true);
		};
	}, 
    Splitter("Doombringer",12,Side.Race4){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnBattleship2(wave);
			if (wave instanceof NewWave) ((NewWave)wave).setSpawning(true);
		};
	},
    ;
    private final String name;
    private final int xcost;
    private final Side side;

    int addedSoFar;
    int cooldown;
 
    NewWave$Episode5Enemies(String name, int cost, Side side) {
        this.name = name;
        xcost = cost;
        this.side = side;
        cooldown = 2;
    }


    /**
     * Steps of -1 stop at 0, because negative levels apply only while the count is positive.
     */
    @Override
    public void setLevel(int level){
        if (level<0) {
            if (addedSoFar > 0) addedSoFar += level;
        } else {
            addedSoFar += level;
        }
    }

    @Override
    public int getCount(){
        return cooldown;
    }

    @Override
    public boolean isActive() {
        return (cooldown != 0 && addedSoFar > 0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void reset() {
    }


	@Override
	public int getX() {
		return xcost;
	}


	/**
	 * Tag "e" 5 routes this entry back to this table in loadEntry.
	 */
	@Override
	public void save(XmlNode plan) {
		XmlNode en = plan.addChild("e");
		en.putAttribute("e", 5);
		en.putString("n", toString());
	}

};
