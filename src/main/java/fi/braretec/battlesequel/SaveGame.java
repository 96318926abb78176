package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import battle.units.Combatant;
import battle.units.TurretBase;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import app.core.BitInterleaver;
import app.game.GameScreen;
import app.util.AppHelper;
import crypto.SaveManager;

/**
 * The player's progress: the game to resume (beginNew, wave, seed, episode), the credits split
 * into m1/m2 and the score split into sc1/sc2 (app.core.BitInterleaver halves), the score bonus
 * percent sb, the bought episodes e2u..e5u, the best score (e1best..) and best endless wave
 * (e1be..) of each episode, and the tutorial flags. crypto.SaveManager writes the public fields
 * as attributes of an encrypted "savegame" file and reads them back; the station of the game to
 * resume is kept beside it in the encrypted "station" file.
 */
public final class SaveGame {
	private static final String FILENAME = "savegame";
	private static final String STATION = "station";

	/** 1 when there is no game to resume, 0 after a wave was saved. */
	public int beginNew;
	public int wave;
	/** The credits at the last saved wave, given back to GameScreen.setBudget on resume. */
	public int seed;
	public int m1;
	public int m2;
	public int sc1;
	public int sc2;
	public int sb;
	public int e2u;
	public int e3u;
	public int e4u;
	public int e5u;
	public int e1best;
	public int e2best;
	public int e3best;
	public int e4best;
	public int e5best;
	public int e1be;
	public int e2be;
	public int e3be;
	public int e4be;
	public int e5be;
	public int researchUnlocked;
	public int reinforcementsUnlocked;
	public int researchHint;
	public int reinforcementsHint;
	public int retries;
	public int startingCount;
	/** The episode of the game to resume, and 1 when it was played endless. */
	public NewWave.Episode episode;
	public int endless;

	/**
	 * A missing file gives a fresh save with nothing to resume.
	 */
	public static SaveGame load() {
		SaveGame game = new SaveGame();
		if (SaveManager.exists(FILENAME)) {
			SaveManager.loadFile(FILENAME, game);
		}
		return game;
	}

	/**
	 * Credits and score start as the split of 0, so that joining the halves gives 0 and not the
	 * inverted odd bits.
	 */
	public SaveGame() {
		BitInterleaver zero = BitInterleaver.splitBits(0);
		m1 = zero.evenBits;
		m2 = zero.oddBits;
		sc1 = zero.evenBits;
		sc2 = zero.oddBits;
		clearGame();
	}

	public void save() {
		SaveManager.save(this, FILENAME);
	}

	/**
	 * Only marks that there is nothing to resume; call save() to keep it.
	 */
	public void clearGame() {
		beginNew = 1;
		wave = 0;
		seed = 0;
	}

	/**
	 * Stores the station's health and items, the wave reached and the episode, then saves. The
	 * credits are kept in seed so that a resumed game starts with them.
	 */
	public void saveTheGame(NewStation station, Wave current) {
		wave = current.budget;
		seed = BitInterleaver.interleaveBits(m1, m2);
		beginNew = 0;
		episode = GameScreen.episode;
		endless = episode.isEndless() ? 1 : 0;

		XmlElement node = Config.parseString("<station/>");
		for (Combatant item : station.getModules()) {
			item.load(node);
		}
		node.setInt("h", station.getHealth());
		node.setInt("m", station.getMaxHealth());
		AppHelper.saveEncryptedConfig(STATION, node);

		save();
	}

	/**
	 * Puts the saved episode, and the saved health and items of the station, back when there is a
	 * game to resume. A station file without h or m throws, and the caller then starts from a
	 * fresh station.
	 */
	public void loadStation(NewStation station) {
		if (beginNew != 0) {
			return;
		}
		// The game goes on in the episode it was saved in.
		if (episode != null) {
			GameScreen.episode = episode;
			episode.setEndless(endless == 1);
		}
		XmlElement node = AppHelper.loadEncryptedConfig(STATION);
		int h = Integer.parseInt(node.getAttribute("h"));
		int m = Integer.parseInt(node.getAttribute("m"));
		station.setHealth(h, m);

		// Cleared first so the saved items replace the ones the station was built with.
		station.clearModules();
		if (node.hasChildren()) {
			for (XmlElement child : node.getFirstChild()) {
				// A site under construction holds its item's element: the item is put back, and the
				// station builds it again as it builds every item it is given.
				if (child.getName().equals(Item.Building.toString()) && child.hasChildren()) {
					child = child.getFirstChild();
				}
				// The element name is the item, "i" its slot; the common state goes first, then the
				// module reads its own keys.
				Combatant combatant = station.addModule(Item.valueOf(child.getName()), Integer.parseInt(child.getAttribute("i")));
				TurretBase.loadFromConfig(combatant, child);
				combatant.save(child);
			}
		}
	}
}
