/*
 * A Race4 boss ship with a fighter hangar, a three-way targeting turret aimed at the strongest
 * ships, and two BFG arm turrets registered as ships of their own that follow its position on each
 * update. The first blow that brings its health to zero destroys both arms, queues a retreat
 * dialog, and ends the wave. It then leaves the boss at 1 health in a retreating state that
 * ignores all further damage. A capture attempt is turned into that same lethal blow, and the
 * arms' health is saved and restored under attributes b1 and b2.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Fighter.Status;
import animdata.SpriteAnimation;
import app.core2.GameApplication;

import app.game.GameScreen;
import fi.braretec.battlesequel.NewWave;
import com.lorvitro.battlestation.Wave;
import fi.braretec.battlesequel.items.BFGTurret;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.DialogSequence;
import fi.braretec.battlesequel.screens.SpeechDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.geometry.GridShape;
import fi.braretec.utils.XmlNode;
import battle.units.MultiTurret;
import app.geom.CompoundShape;
import battle.units.AimingTurret;
import ai.TargetPriorities;
import app.display.ScreenView;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.entities.Ship;
import battle.units.HangarBase;
import fi.braretec.utils.XmlElement;

public class UnknownBoss extends NewShip {

	/**
	 * Once true, damageHull ignores all incoming damage.
	 */
	boolean retreating;
	private SpriteAnimation spiderSprite;
	private SpriteAnimation overlaySprite;
	private CompoundShape ambientLight;
	Hangar fighterHangar;
	/**
	 * Returned by getPrimaryTarget.
	 */
	private MultiTurret targeting;
	private BFGTurret leftArm;
	private BFGTurret rightArm;
	
	public UnknownBoss() {
		super("5bossLight", Side.Race4, Races.Race4);		
		spiderSprite = GameApplication.engine.getAnimation("spider");
		overlaySprite = GameApplication.engine.getAnimation("gradientOverlay");
		// Sized to the sprite, used as the boss's bounds, and rotated with the boss on every
		// update.
		ambientLight = new CompoundShape(sprite.getWidth(), sprite.getHeight());
		setBounds(ambientLight);
		
		setSpeed(30);
		steering.setShots(0);
		setRingRadius(35);
		
		maxHealth = 40000;
		setHealth(maxHealth);
		
		fighterHangar = new Hangar(this, Races.Race4);
		fighterHangar.setFlagged(false);
		fighterHangar.aimAt(30, 0, 0);
		fighterHangar.alignTo(0);
		addModule(fighterHangar);

		// Setup brains for boss.
		setReturnNode(new BossAiController(this));
		targeting = new MultiTurret(this, 3);
		
		TargetPriorities targetStrategy = new TargetPriorities();
		// The turret picks attacks at random but prefers the strongest ship.
		targetStrategy.attackPriority = TargetStrategy.AttackPriority.Random;
		targetStrategy.shipPriority = TargetStrategy.ShipPriority.Strongest;
		targeting.setStrategy(targetStrategy);
		
		addModule(targeting);
		
		setRing(false);
		
		leftArm = new BFGTurret("spiderArm", faction);
		rightArm = new BFGTurret("spiderArm", faction);
		// Only the right arm gets the crew bonus and a cooldown of 30.
		rightArm.addCrewBonus();
		rightArm.setCooldown(30);
		getCrew().setAmmo(85);
		
		// The arms are separate ships in the station data; the boss only moves them.
		BaseStationScreen.stationData.addShip(leftArm);
		BaseStationScreen.stationData.addShip(rightArm);
	}
	
	@Override
	public void capture(Ship entity, HangarBase hangar) {
		// The death listener is detached before the lethal damage is applied.
		if (deathListener != null) {
			deathListener.onDetach();
		}
		// One more than the truncated health, so 1000.4 health takes 1001 damage and drops below
		// zero, which triggers the retreat in damageHull.
		damageHull((int) health+ 1);
	}
	
	@Override
	protected void onUpdate(float delta) {
		super.onUpdate(delta);
		ambientLight.rotate(rotation);
		// The arms sit 135 to either side of the boss and 40 below it.
		leftArm.setPosition(position.x + 135, position.y - 40);
		rightArm.setPosition(position.x - 135, position.y - 40);
	}
	
	@Override
	public void draw(ScreenView scene) {
		if (effect != null) effect.render(scene);
		// Each launched fighter is set to Launched only for its own draw call and is left as
		// InHangar afterwards.
		for (Fighter fighter: fighterHangar.launchedFighters){
			fighter.setStatus(Fighter.Status.Launched);
			fighter.draw(scene);
			fighter.setStatus(Fighter.Status.InHangar);
		}
		float y = position.y + 20;
		scene.drawFrameTransformed(spiderSprite, depth, position.x, y, scaleX, scaleY, rotation + 90);
		// The overlay is drawn at the fixed point 240, 1080 with a 3×2 scale, so it does not
		// follow the boss's position.
		scene.drawFrameTransformed(overlaySprite, depth, 240, 1080, 3, 2, rotation + 90);
		if (effect != null) effect.reset();
	}
	
	@Override
	protected void onDestroyed() {
		
	}
	
	@Override
	public void damageHull(int amount) {
		if (!retreating){
			super.damageHull(amount);
			if (health <= 0){
				// Each arm takes damage one more than its maximum health.
				leftArm.damageHull(leftArm.getMaxHealth() + 1);
				rightArm.damageHull(rightArm.getMaxHealth() + 1);
				
				BattleScreen screen = BattleScreen.getInstance();
				SpeechDialogBuilder builder = screen.newDialogBuilder();
				builder.say("Wretched human, you have bested me this time!", Dialog.FloatingDialogBuilder.Character.Unknown);
				builder.say("Commander, looks like the unknown threat is retreating!", Dialog.FloatingDialogBuilder.Character.Geezer);
				builder.say("Don't let it get away, kill it now!", Dialog.FloatingDialogBuilder.Character.Marine);
				DialogSequence dialog = builder.showButtons(true, true);
				screen.queueDialogWithCallback(dialog);
				// The flag is set before health is restored to 1, so any later damage, including a
				// capture, is ignored.
				retreating = true;
				health = 1;
				GameScreen.endWave();
			}	
		}
	}
	
	@Override
	protected void loadExtra(XmlElement node) {
		super.loadExtra(node);
		// Relinks the hangar through a scheduled action 500 after loading.
		BaseStationScreen.stationData.scheduleAction(new BossHangarLinker(this), 500);
		// An arm with no saved attribute starts at 14000 health.
		int leftArmHealth = node.getIntValue("b1", 14000);
		int rightArmHealth = node.getIntValue("b2", 14000);
		
		leftArm.setHealth(leftArmHealth);
		rightArm.setHealth(rightArmHealth);

		// Arms saved at zero health are removed so they do not come back after loading.
		if (leftArmHealth <= 0){
			BaseStationScreen.stationData.removeShip(leftArm);
		}
		if (rightArmHealth <= 0){
			BaseStationScreen.stationData.removeShip(rightArm);
		}
		
	}
	
	@Override
	protected void saveExtra(XmlElement node) {
		super.saveExtra(node);
		node.setInt("b1", leftArm.getHealth());
		node.setInt("b2", rightArm.getHealth());
	}
	
	@Override
	public void setEnabled(boolean active) {
		super.setEnabled(active);
	}
	
	@Override
	public int getLevel() {
		// A fixed level, whatever the wave.
		return 50000;
	}
	
	@Override
	public AimingTurret getPrimaryTarget() {
		return targeting;
	}

	public void launchFighters(Wave wave) {
		// Launches at most five fighters, fewer if the budget is smaller: a budget of 3 gives 3,
		// and a budget of zero or less gives none.
		int size = Math.min(wave.budget, 5);
		for (int i = 0; i < size; i++){
			wave.addEntity(fighterHangar.spawnFighter());
		}
		fighterHangar.setAutoLaunch(true);
		fighterHangar.setSuspended(true);
	}
}
