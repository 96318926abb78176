package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.utils.XmlNode;

/**
 * Episode 2 enemy table. Constant names do not match the spawned classes; for example, Carrier
 * spawns a cruiser.
 */
public enum NewWave$Episode2Enemies implements WaveProgress {
    Fighter("Fighter",1, Side.Race1) {
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnFighter2(wave);
		};
	}, 
    Shuttle("Shuttle",5,Side.Race1){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnShuttle(wave);
		};
	}, 
    Carrier("Carrier",12,Side.Race1){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnCruiser(wave);
		};
	}, 
    Torpedor("Torpedor",20,Side.Race1){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnDestroyer(wave);
		};
	}, 
    Battleship("Battleship",30,Side.Race1){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnBattleship2(wave);
		};
	}, 
    /**
     * The capital also brings 6 fighters and 4 shuttles, all for one cost of 50.
     */
    Capital("Capital",50,Side.Race1){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnCapital(wave);
			for (int i = 0; i < 6; i++) {
				NewWave.spawnFighter2(wave);
			}
			for (int i = 0; i < 4; i++) {
				NewWave.spawnShuttle(wave);
			}
		};
        };
    
    private final String name;
    private final int xcost;
    private final Side side;

    int addedSoFar;
    int cooldown;
 
    NewWave$Episode2Enemies(String name, int cost, Side side) {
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
	 * Tag "e" 2 routes this entry back to this table in loadEntry.
	 */
	@Override
	public void save(XmlNode plan) {
		XmlNode en = plan.addChild("e");
		en.putAttribute("e", 2);
		en.putString("n", toString());
	}

};
