/*
 * Loads the AI character's dialogue tree from eden.xml and turns game settings into text shown in
 * a speech box. When BaseGame.debug is set, a loose eden.xml in the working directory is read
 * first, so text can be edited without repackaging. Otherwise, or when that file is absent, the
 * bundled internal asset is read. Each describe method maps a setting to a category and a key and
 * asks the inherited lookupText for it. Each show method fetches that text through the shared
 * EdenSpeechBox instance and wraps it to a width of 295 in the given box.
 */
package fi.braretec.battlesequel.screens.dialogue;

import com.badlogic.gdx.Gdx;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import battle.units.HangarBase.Hangar.FighterWeapon;
import battle.units.HangarBase.Hangar.Piloting;
import battle.units.ShieldGenerator.Shield.ShieldType;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.TextHelper;

import app.building.ShuttleBay.Marines;
import fi.braretec.framework.BaseGame;
import fi.braretec.utils.FastXMLReader;

import java.io.File;

public class EdenText extends TextHelper {

	public EdenText() {
		if (BaseGame.debug) {
			File file = new File("eden.xml");
			if (file.exists())
				root = FastXMLReader.read(file);
		}
		// Runs whether or not debug is set, so a missing local file still falls back to the
		// packaged asset.
		if (root == null)
			root = FastXMLReader.read(Gdx.files.internal("eden.xml").read());
	}

	public String describePiloting(Piloting mode) {
		// Keys come from the enum's toString, so the XML keys must match what that returns, which
		// is the constant name unless it is overridden.
		return lookupText("piloting", mode.toString());
	}
	public String describeAutolaunch(boolean on) {
		// Boolean settings are keyed as On and Off within their category; the same scheme is used
		// for the fighter shield.
		return lookupText("autolaunch", on ? "On" : "Off");
	}
	public String describePriority(ShipPriority priority) {
		return lookupText("priority", priority.toString());
	}
	public String describeAttack(AttackPriority attack) {
		return lookupText("attack", attack.toString());
	}
	public String describeFighterShield(boolean on) {
		return lookupText("fightershield", on ? "On" : "Off");
	}
	/**
	 * Private, so shield and marine text is reached only through the show methods below.
	 */
	private String describeShield(ShieldType shieldType) {
		return lookupText("shield", shieldType.toString());
	}
	private String describeMarines(Marines marines) {
		return lookupText("marines", marines.toString());
	}
	public String describeFighterWeapon(FighterWeapon behavior) {
		return lookupText("fighterweapon", behavior.toString());
	}

	
	public void showPiloting(Piloting mode, SpeechBox textarea) {
		// A null result leaves the box's current text as it was; the priority, attack, weapon,
		// shield and marine variants follow the same rule.
		String text = EdenSpeechBox.edenText.describePiloting(mode);
		if (text != null) {
			textarea.setTextWrapped(text, 295);
		}
	}
	public void showAutolaunch(boolean on, SpeechBox textarea) {
		// The looked-up text is passed on here without the null check the enum-based show methods
		// make.
		textarea.setTextWrapped(EdenSpeechBox.edenText.describeAutolaunch(on), 295);
	}
	public void showPriority(ShipPriority priority, SpeechBox textarea) {
		String text = EdenSpeechBox.edenText.describePriority(priority);
		if (text != null)
			textarea.setTextWrapped(text, 295);
	}
	public void showAttack(AttackPriority attack, SpeechBox textarea) {
		String text = EdenSpeechBox.edenText.describeAttack(attack);
		if (text != null)
			textarea.setTextWrapped(text, 295);
	}
	public void showFighterShield(boolean on, SpeechBox textarea) {
		textarea.setTextWrapped(EdenSpeechBox.edenText.describeFighterShield(on), 295);
	}
	public void showFighterWeapon(FighterWeapon behavior, SpeechBox textarea) {
		String text = EdenSpeechBox.edenText.describeFighterWeapon(behavior);
		if (text != null)
			textarea.setTextWrapped(text, 295);
	}
	public void showShield(ShieldType type, SpeechBox textarea) {
		String text = EdenSpeechBox.edenText.describeShield(type);
		if (text != null)
			textarea.setTextWrapped(text, 295);
	}
	public void showMarines(Marines marines, SpeechBox textarea) {
		String text = EdenSpeechBox.edenText.describeMarines(marines);
		if (text != null)
			textarea.setTextWrapped(text, 295);
	}
}
