package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Fighter.Status;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.TargetSystemModule;

import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.items.BFGTurret;
import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.geometry.GridShape;
import fi.braretec.utils.XmlNode;

/**
 * Health never reaches a real death. The first lethal hit starts a retreat phase and leaves the
 * boss at 1 health.
 */
public class UnknownBoss extends NewShip {

	boolean retreating;
	private Animation spiderSprite;
	private Animation overlaySprite;
	private GridShape ambientLight;
	FighterCarrier fighterHangar;
	private TargetSystemModule targeting;
	private BFGTurret leftArm;
	private BFGTurret rightArm;
	
	public UnknownBoss() {
		super("5bossLight", Side.Race4, Races.Race4);		
		spiderSprite = BaseGame.assetStore.loadAnimation("spider", false);
		overlaySprite = BaseGame.assetStore.loadAnimation("gradientOverlay", false);
		ambientLight = new GridShape(ItemRemovalCallback.c(0), ItemRemovalCallback.b(0), 0.7f);
		setBody(ambientLight);
		
		setMovementSpeed(30);
		// Speed 0 makes it start stationary, even though a movement speed of 30 is set.
		movement.setSpeed(0);
		setWeaponRange(35);
		
		maxHealth = 40000;
		setHealth(maxHealth);
		
		fighterHangar = new FighterCarrier(this, Races.Race4);
		fighterHangar.setEnabled(true);
		fighterHangar.setPosition(30, 0, 0);
		fighterHangar.setAngleOffset(0);
		addItem(fighterHangar);

		// Setup brains for boss.
		setHook(new BossMovement(this));
		targeting = new TargetSystemModule(this);
		
		TargetStrategy targetStrategy = new TargetStrategy();
		targetStrategy.attackPriority = TargetStrategy.AttackPriority.Random;
		targetStrategy.shipPriority = TargetStrategy.ShipPriority.Strongest;
		
		addItem(targeting);
		
		effects.setActive(true);
		setTargeting(false);
		
		// The arms are separate entities, placed each update 135 left and right of the body and 40
		// below it.
		leftArm = new BFGTurret("spiderArm", faction);
		rightArm = new BFGTurret("spiderArm", faction);
		rightArm.addCrewBonus();
		rightArm.setCooldown(30);
		getCrew().setCount(85);
		
		PlayScreen.entityManager.addEntity(leftArm);
		PlayScreen.entityManager.addEntity(rightArm);
	}
	
	@Override
	public void onDock(BattleEntity ai, Hangar from) {
		if (stateListener != null) {
			stateListener.onStateChanged();
		}
		// Any dock deals health+1 damage, which starts the retreat. While already retreating it
		// does nothing.
		damage(health+ 1);
	}
	
	@Override
	protected void onUpdate(float delta) {
		super.onUpdate(delta);
		ambientLight.rotate(radius);
		leftArm.setPosition(position.x + 135, position.y - 40);
		rightArm.setPosition(position.x - 135, position.y - 40);
	}
	
	@Override
	public void render(Scene scene) {
		if (listener != null) listener.renderBefore(scene);
		// Fighters are shown as Launched only while drawing and are always left InHangar
		// afterwards.
		for (Fighter f: fighterHangar.launched){
			f.setStatus(Fighter.Status.Launched);
			f.render(scene);
			f.setStatus(Fighter.Status.InHangar);
		}
		float y = position.y + 20;
		scene.drawRegionFull(spiderSprite, age, position.x, y, scaleX, scaleY, radius + rotationOffset + 90);
		// The overlay uses fixed coordinates (240, 1080) and scale (3, 2), not the boss position.
		scene.drawRegionFull(overlaySprite, age, 240, 1080, 3, 2, radius + rotationOffset + 90);
		if (listener != null) listener.renderAfter(scene);
	}
	
	@Override
	protected void onDeath() {
		
	}
	
	@Override
	public void damage(int amount) {
		// All damage is ignored once retreating. The first hit that brings health to 0 or below
		// kills both arms, shows the dialog, resets health to 1 and sets finishing.
		if (!retreating){
			super.damage(amount);
			if (health <= 0){
				leftArm.damage(leftArm.getMaxHealth() + 1);
				rightArm.damage(rightArm.getMaxHealth() + 1);
				
				BattleScreen screen = BattleScreen.getInstance();
				Dialog.FloatingDialogBuilder fdb = screen.createDialogBuilder();
				fdb.addSpeech("Wretched human, you have bested me this time!", Dialog.FloatingDialogBuilder.Character.Unknown);
				fdb.addSpeech("Commander, looks like the unknown threat is retreating!", Dialog.FloatingDialogBuilder.Character.Geezer);
				fdb.addSpeech("Don't let it get away, kill it now!", Dialog.FloatingDialogBuilder.Character.Marine);
				Dialog dialog = fdb.buildWithPositions(true, true);
				dialog.setProgressListener(new BossPhaseListener(this));
				screen.showDialog(dialog);
				retreating = true;
				health = 1;
				Gameplay.setFinishing(true);
			}	
		}
	}
	
	@Override
	protected void load(XmlNode node) {
		super.load(node);
		PlayScreen.entityManager.addEntity(new BossLinker(this), 500);
		// A missing key gives an arm 14000 health. An arm at 0 or below is removed.
		int b1Health = node.getInt("b1", 14000);
		int b2Health = node.getInt("b2", 14000);
		
		leftArm.setHealth(b1Health);
		rightArm.setHealth(b2Health);

		if (b1Health <= 0){
			PlayScreen.entityManager.removeEntity(leftArm);
		}
		if (b2Health <= 0){
			PlayScreen.entityManager.removeEntity(rightArm);
		}
		
	}
	
	@Override
	protected void save(XmlNode node) {
		super.save(node);
		// The keys must match the ones read in load.
		node.put("b1", leftArm.getHealth());
		node.put("b2", rightArm.getHealth());
	}
	
	@Override
	public void setActive(boolean active) {
		super.setActive(active);
	}
	
	@Override
	public int getSize() {
		return 50000;
	}
	
	@Override
	public AbstractTurret getPrimaryDevice() {
		return targeting;
	}

	public void spawnWave(NewWave wave) {
		// Spawns at most 5 fighters. A budget of 3 spawns 3, and 0 or less spawns none, but the
		// hangar is still activated.
		int size = Math.min(wave.budget, 5);
		for (int i = 0; i < size; i++){
			wave.spawnFighter(fighterHangar.updateFighters());
		}
		fighterHangar.setActive(true);
		fighterHangar.repairItems().start();
	}
}
