package fi.braretec.battlesequel;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.Wave;
import fi.braretec.battlesequel.entities.UnknownBoss;
import fi.braretec.utils.XmlNode;

/**
 * Events cost 1, never turn active and ignore levels, so a cooldown never blocks them.
 */
public enum NewWave$Events implements WaveProgress {
    UnknownBoss("Unknown Threat") {
		@Override
		public void setWave(Wave wave) {
			UnknownBoss enemy = new UnknownBoss();
			PlayScreen.entityManager.add(enemy);
			wave.registerEntity(enemy);
			// Enters at (240, 1300) and moves to (240, 700).
			enemy.setPosition(240, 1300);
			enemy.setRadius(-90);
			enemy.getMover().moveTo(240, 700);
			enemy.setName(getName());
			enemy.getMover().start();
			enemy.setActive(true);
		};

		@Override
		public void reset() {
		}
	}, 
    DerelictTroll("Derelict Ship") {
		@Override
		public void setWave(Wave wave) {
			NewWave.spawnEvent(wave, this);
		};

		@Override
		public void reset() {
		}

	},

	;

	private String name;

	private NewWave$Events(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public void setLevel(int level) {
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public int getX() {
		return 1;
	}

	/**
	 * "e" 0 with "ev" 1 tells loadEntry this is an event, not an enemy table.
	 */
	@Override
	public void save(XmlNode plan) {
		XmlNode en = plan.addChild("e");
		en.putAttribute("e", 0);
		en.putAttribute("ev",1);
		en.putString("n", this.toString());
	}
};
