package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.Wave$Level;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.utils.XmlNode;

/**
 * Episode 1 enemy table. The second constructor argument is the budget cost, and fillPlans resets
 * the cooldown before each plan.
 */
public enum NewWave$Episode1Enemies implements WaveProgress {
    Fighter("Fighter",1, Side.Red) {
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnFighter(wave);
		};
	}, 
    Striker("Striker",8,Side.Red){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnStriker(wave);
		};
	}, 
    Orber("Orber",5,Side.Red){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnBaller(wave);
		};
	},
    Carrier("Carrier",12,Side.Red){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnCarrier(wave);
		};
	}, 
    /**
     * The display name differs from the constant name. Saves store the constant name, so renaming
     * a constant breaks loading of older saves.
     */
    Bombarder("Orb Carrier",20,Side.Red){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnBombarder(wave);
		};
	}, 
    BattleShip("Battleship",30,Side.Red){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnBattleship(wave);
		};
	}, 
    Sonic("LaserShip",35,Side.Red){
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnSonic(wave);
		};
	},
    MotherShip("Mothership",50,Side.Red){
		@Override
		public void setWave(Wave wave) {
			Wave$Level level = Wave$Level.Level2;
			level.setEndless(Gameplay.episode.isEndless());
			NewWave.spawnMotherShip2(wave,level);
		};
        };
    
    private final String name;
    private final int xcost;
    private final Side side;

    int addedSoFar;
    int cooldown;
 
    NewWave$Episode1Enemies(String name, int cost, Side side) {
        this.name = name;
        xcost = cost;
        this.side = side;
        cooldown = 2;
    }


    /**
     * Negative levels count down only while the count is above zero, so steps of -1 stop at 0.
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

    /**
     * Blocked while it has a cooldown and its count is still positive.
     */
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
	 * Tag "e" 1 routes this entry back to this table in loadEntry.
	 */
	@Override
	public void save(XmlNode plan) {
		XmlNode en = plan.addChild("e");
		en.putAttribute("e", 1);
		en.putString("n", toString());
	}

};
