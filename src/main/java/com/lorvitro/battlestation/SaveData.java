/*
 * Keeps the player's save: a play/new state, the level and endless mode of the last stored battle,
 * its wave and seed, and best waves per level. storeStation records the level and wave in these
 * fields and writes each combatant's state, plus station health, to a separate "station" XML file.
 * restoreStation reads that file back while saveState is not 1. It sets PlayScreen.currentLevel
 * from levelName and endlessFlag, then rebuilds the station's health and modules. reset() only
 * marks the save as new.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.ItemBase;
import fi.braretec.framework.storage.SaveFiles;
import fi.braretec.framework.storage.SecureXmlFile;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.MathUtil;
import fi.braretec.utils.XmlNode;

public class SaveData extends SaveFiles {
	private static final String FILENAME = "save";

	public int saveState; // 0 = play, 1 = new
	public String levelName;

	public int waveNumber;
	public int seed;

	public int endlessFlag;
	public int bestLevel1Wave;
	public int bestLevel1EndlessWave;
	public int bestLevel2Wave;
	public int bestLevel2EndlessWave;

	public int seedX;
	public int seedY;

	public static SaveData loadGame() {
		SaveData save = new SaveData();
		if (exists(FILENAME)) {
			loadFile(FILENAME, save);
		}
		return save;
	}

	/**
	 * seedX and seedY come from a MathUtil object created with 0. reset() then sets saveState to
	 * 1, so a fresh save starts as new.
	 */
	public SaveData() {
		MathUtil math = MathUtil.create(0);
		seedX = math.x;
		seedY = math.y;

		this.reset();
	}

	public void reset() {
		this.saveState = 1;
	}

	public void saveGame() {
		save(this, FILENAME);
	}
	
	public volatile int scoreA;
	public volatile int scoreB;
	public volatile int scoreC;
	public volatile int scoreD;
	public volatile int pendingScore;
	
	public void restoreStation(Station station) {
		// if there was a recent battle, restore the station
		if (saveState != 1) {
			XmlNode stationXml = SecureXmlFile.load("station");
			if (stationXml != null) {
				// A save without a level name falls back to non-endless Level1. Otherwise
				// Enum.valueOf requires levelName to match a Wave.Level constant exactly, or it
				// throws IllegalArgumentException.
				if (levelName == null) {
					PlayScreen.currentLevel = Wave.Level.Level1;
					PlayScreen.currentLevel.setEndless(false);
				} else {
					PlayScreen.currentLevel = Wave.Level.valueOf(levelName);
					if (endlessFlag == 1) {
						PlayScreen.currentLevel.setEndless(true);
					} else {
						PlayScreen.currentLevel.setEndless(false);
					}
				}

				// The health attributes must be decimal integers, or Integer.parseInt throws
				// NumberFormatException.
				int h = Integer.parseInt(stationXml.getAttribute("h"));
				int m = Integer.parseInt(stationXml.getAttribute("m"));
				station.setHealth(h, m);

				// Modules are cleared first so that each child node restored below is added to an
				// empty station.
				station.clearModules();
				for (XmlNode child : stationXml.getChildren()) {
					ItemBase.restoreWithStation(child, station);
				}
			}
		}
	}

	public void storeStation(Station station, Wave wave) {
		// update station save data
		waveNumber = wave.budget;
		saveState = 0;
		// saveState 0 marks a stored battle for the next restoreStation.
		seed = MathUtil.combine(seedX, seedY);

		if (PlayScreen.currentLevel == null) {
			levelName = Wave.Level.Level1.toString();
			this.endlessFlag = 0;
		} else {
			levelName = PlayScreen.currentLevel.toString();
			if (PlayScreen.currentLevel.isEndless()) {
				this.endlessFlag = 1;
			} else {
				this.endlessFlag = 0;
			}
		}

		// Each combatant adds its own data to the root node through loadState. The health values
		// are set as attributes afterwards and read back as "h" and "m" in restoreStation.
		XmlNode station2 = FastXMLReader.parse("<station/>");
		for (Combatant comb : station.getItems()) {
			comb.loadState(station2);
		}

		station2.setAttribute("h", station.getHealth());
		station2.setAttribute("m", station.getMaxHealth());

		SecureXmlFile.save("station", station2);
	}
}
