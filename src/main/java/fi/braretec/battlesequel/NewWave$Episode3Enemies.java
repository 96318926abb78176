package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.utils.XmlNode;

/**
 * Episode 3 enemy table. Outside endless runs past 55, fillPlans gives Cruiser a cooldown of 4,
 * which keeps it out for three plans after a pick.
 */
public enum NewWave$Episode3Enemies implements WaveProgress {
    Fighter("Fighter",1, Side.Race2) {
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnFighter2(wave);
		};
	}, 
    Orber("Orber",5,Side.Race2){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnFrigate(wave);
		};
	}, 
    Carrier("Carrier",12,Side.Race2){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnCruiser(wave);
		};
	}, 
    Cruiser("Cruiser",20,Side.Race2){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnBattleship2(wave);
		};
	}, 
    BattleCruiser("BattleCruiser",30,Side.Race2){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnDestroyer(wave);
		};
	}, 
    /**
     * The capital also brings 6 fighters and 3 frigates, all for one cost of 50.
     */
    Capital("Capital",50,Side.Race2){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnCapital(wave);
			for (int i = 0; i < 6; i++) {
				NewWave.spawnFighter2(wave);
			}
			for (int i = 0; i < 3; i++) {
				NewWave.spawnFrigate(wave);
			}
		};
        };
    
    private final String name;
    private final int xcost;
    private final Side side;

    int addedSoFar;
    int cooldown;
 
    NewWave$Episode3Enemies(String name, int cost, Side side) {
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
    public int getX() {
        return xcost;
    }


    @Override
    public void reset() {
    }


	/**
	 * Tag "e" 3 routes this entry back to this table in loadEntry.
	 */
	@Override
	public void save(XmlNode plan) {
		XmlNode en = plan.addChild("e");
		en.putAttribute("e", 3);
		en.putString("n", toString());
	}

};
