package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.utils.XmlNode;

/**
 * Episode 4 enemy table. Entries are saved by name, not ordinal, so declaration order has no
 * meaning on disk.
 */
public enum NewWave$Episode4Enemies implements WaveProgress {
    Fighter("Fighter",1, Side.Race3) {
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnFighter2(wave);
		};
	}, 
    Orber("Orber",5,Side.Race3){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnFrigate(wave);
		};
	}, 
    Fixer("Fixer",20,Side.Race3){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnCruiser(wave);
		};
	},
    Carrier("Carrier",12,Side.Race3){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnBattleship2(wave);
		};
	}, 
    BattleCruiser("BattleCruiser",30,Side.Race3){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnDestroyer(wave);
		};
	}, 
    /**
     * Unlike episodes 2 and 3, the capital comes without escorts.
     */
    Capital("Capital",50,Side.Race3){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnCapital(wave);
		};
        };
    
    private final String name;
    private final int xcost;
    private final Side side;

    int addedSoFar;
    int cooldown;
 
    NewWave$Episode4Enemies(String name, int cost, Side side) {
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
	 * Tag "e" 4 routes this entry back to this table in loadEntry.
	 */
	@Override
	public void save(XmlNode plan) {
		XmlNode en = plan.addChild("e");
		en.putAttribute("e", 4);
		en.putString("n", toString());
	}

};
