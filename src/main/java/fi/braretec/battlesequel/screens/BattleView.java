/*
 * Runs and draws a short animated marine fight between two BattleEntity crews, then writes the
 * losses back to those crews. The constructor builds one Formation per side from crew size and
 * strength and registers only the Begin button. Once started, update has the two sides take turns
 * firing: fireShot uses findTarget to pick the front soldier on each side and launches a
 * FlyingIcon. Soldiers no longer alive are pruned until one side is empty, and then the Close
 * button is added. Callers then read attackerWon, call applyCasualties and finally dispose, which
 * removes both buttons.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.UiColors;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Formation;
import fi.braretec.battlesequel.entities.Soldier;
import fi.braretec.battlesequel.screens.dialogue.MarineSpeechBox;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.screen.NinePatchWidget;
import fi.braretec.framework.screen.ScreenManager;

public class BattleView {


	final ScreenManager screen;
	private final BattleEntity attacker,defender;
	private final Formation attackerShips, defenderShips;
	private final String attackerLabel, defenderLabel;
	private final Array<FlyingIcon> shots = new Array<FlyingIcon>();
	/**
	 * Flipped on every shot tick so the attacker and the defender fire alternately.
	 */
	private boolean toggleSide;
	final boolean defending;
	boolean finished;

	private final Animation lineSprite;

	private final NinePatchWidget panelSprite;

	final TextButton closeButton,beginButton;

	/**
	 * Until this is true, update does nothing and updateButtons routes a press to the Begin
	 * button.
	 */
	boolean started;
	/**
	 * Set once, when either formation runs out of soldiers, so closeButton is added to the screen
	 * only one time.
	 */
	private boolean ended;
	private float shotTimer;
	
	final MarineSpeechBox messagePopup;

	public BattleView(ScreenManager battlestation, BattleEntity attacker, BattleEntity defender) {
		// Only a Blue defender counts as defending; this picks which ready message the popup
		// shows.
		this.defending = defender.faction == Side.Blue;
		lineSprite = Library.loadAnimation("line", true);
		
		panelSprite = new NinePatchWidget("ninePatchButton", 12, 12,12, 12);

		screen = battlestation;
		this.attacker = attacker;
		this.defender = defender;
		messagePopup = new MarineSpeechBox();
		messagePopup.setPosition(240f, 580f);
		if(!defending){
			messagePopup.setTextWrapped("Boarding team ready, commander", 300);
		}else{
			messagePopup.setTextWrapped("Defending marines ready, commander", 300);
		}
		
		
		
		
		panelSprite.setOffset(235, 300);
		panelSprite.setSize(450, 250);
		// check marine differences
		final int count1 = attacker.getCrew().getSize();
		final int count2 = defender.getCrew().getSize();

		// Every soldier on both sides starts at this health, which fireShot compares against the
		// accumulated shield.
		final int health = 100;

		attackerShips = Formation.create(attacker.faction, count1, attacker.getCrew().strength,health);
		defenderShips = Formation.create(defender.faction, count2, defender.getCrew().strength,health);
		attackerLabel = formatBonus(attackerShips.rank);
		defenderLabel = formatBonus(defenderShips.rank);
		attackerShips.sprite = attacker.faction.boltAnim;
		defenderShips.sprite = defender.faction.boltAnim;
		closeButton = new TextButton(240f, 100, "Close");
		closeButton.setScale(.5f, .5f);
		closeButton.setListener(new CloseBattleListener(this));
		beginButton = new TextButton(240f, 465, "Begin");
		beginButton.setScale(.5f, .5f);
		beginButton.setListener(new PewPewListener(this));
		
		// Close is not registered here; update adds it when the fight ends, and dispose removes
		// both.
		battlestation.addScreen(beginButton);


	}

	/**
	 * Rank 5 gives "+5% bonus" and 0 gives "0% bonus"; -3 gives "-3% bonus" because a negative
	 * number already prints its own sign.
	 */
	private String formatBonus(int rank2) {
		String text = "";
		if(rank2 > 0){
			text += "+";
		}
		text += rank2+"% bonus";
		return text;
	}


	public void update(float delta) {
		if(!started)return;
		for(final FlyingIcon shot : shots){
			shot.update(delta);
			if(shot.arrived) shots.removeValue(shot, true);
		}
		shotTimer += delta;
		// One shot per tick of just over 0.05 s, alternating sides, so each side fires roughly
		// every 0.1 s.
		if(shotTimer > .05f){
			shotTimer = 0;
			toggleSide = !toggleSide;
			if(toggleSide){ // attacker shoot
				fireShot(attackerShips, defenderShips, attacker.faction.bolt);
			} else {
				fireShot(defenderShips, attackerShips, defender.faction.bolt);
			}
		}
		// Walks backwards so that removeIndex does not shift soldiers that are still to be
		// visited.
		for(int i=attackerShips.soldiers.size-1;i>=0;i--){
			final Soldier p = attackerShips.soldiers.get(i);
			// A dead soldier keeps playing its death update until isAlive turns false, and only
			// then is it dropped from the list.
			if(p.isDead()) p.updateDeath(delta);
			if(!p.isAlive())
				attackerShips.soldiers.removeIndex(i);
		}
		for(int i=defenderShips.soldiers.size-1;i>=0;i--){
			final Soldier p = defenderShips.soldiers.get(i);
			if(p.isDead()) p.updateDeath(delta);
			if(!p.isAlive())
				defenderShips.soldiers.removeIndex(i);
		}
		if(!ended){
			if(attackerShips.soldiers.size <= 0) ended = true;
			if(defenderShips.soldiers.size <= 0) ended = true;

			if(ended){
				screen.addScreen(closeButton);
			}
		}
	}


	/**
	 * Does nothing if either side is empty or has no selectable soldier. Otherwise it adds damage
	 * to the chosen target's shield and queues a FlyingIcon that carries that soldier and the
	 * damage.
	 */
	private void fireShot(Formation shooter, Formation target, Color boltColor) {
		if(shooter.soldiers.size == 0) return;
		if(target.soldiers.size == 0) return;
		// With the positions set in render (attacker at x 60, defender at x 290), this is false
		// when the attacker fires and true when the defender fires.
		final boolean direction = shooter.x > target.x;
		final Soldier p1 = findTarget(shooter,direction);
		if(p1 == null) return;
		// With rank 0 the base is 40 to 119, and the reduction on the next line is 0 to 39. For
		// example, rolls of 0.5 and 0.25 give 60 - 10 = 50.
		int damage = Math.max(40, (int) ((BaseGame.random.nextFloat() + shooter.rank/100f) * 120f));
		damage -= Math.min(40, (int) ((BaseGame.random.nextFloat() + target.rank/100f) * 40f));
		final Soldier p = findTarget(target,!direction);
		if(p == null) return;
		p.shield += damage;
		// Once the queued damage reaches health, for example two 50-point shots against 100, the
		// soldier is marked so findTarget skips it and applyCasualties counts it as lost.
		if(p.health - p.shield <=0) p.targeted = true;
		// The end point is jittered by up to 5 units up or down, so repeated shots at one soldier
		// do not overlap exactly.
		final FlyingIcon shot = new FlyingIcon(shooter.x+p1.offsetX, shooter.y+p1.offsetY, target.x + p.offsetX, target.y + p.offsetY + BaseGame.random.nextFloat()*10-5,p,damage, boltColor);
		shot.sprite = shooter.sprite;
		shots.add(shot);
		if(BaseGame.random.nextBoolean()) GameSound.Rifle.play();

	}


	/**
	 * Returns the live, untargeted soldier with the smallest offsetX when dir is true, or the
	 * largest when dir is false; on ties the first one found is kept. With offsets 0, 20 and 40
	 * and dir false it picks 40, the soldier nearest the enemy.
	 */
	private Soldier findTarget(Formation formation, boolean dir) {
		Soldier find = null;
		for(int i=0;i<formation.soldiers.size;i++){
			final Soldier p = formation.soldiers.get(i);
			if(p.isDead()){
				continue;
			}
			if(p.targeted){continue;}
			if(find == null){find = p; continue;}
			if(!((!dir && p.offsetX <= find.offsetX && !find.targeted) || (dir && p.offsetX >= find.offsetX && !find.targeted))){
				find = p;
			}
		}

		return find;
	}

	public void render(SpriteBatch batch) {

		messagePopup.draw(batch);
		batch.setColor(0,0,0,0.7f);
		panelSprite.draw(batch);
		batch.setColor(1,1,1,1);
		// The formation positions are assigned here on every frame, and fireShot reads them for
		// the firing direction and the shot end points.
		attackerShips.x = 60;
		attackerShips.y = 300;
		defenderShips.x = 290;
		defenderShips.y = 300;

		// Rows are drawn from last to first, so earlier rows end up painted on top.
		for(int i=attackerShips.rows.size-1;i>=0;i--){
			for(final Soldier p : attackerShips.rows.get(i)){
				if(p.isAlive()){
					p.render(attackerShips.x, attackerShips.y,batch);
				}
			}
		}
		for(int i= defenderShips.rows.size-1;i>=0;i--){
			for(final Soldier p : defenderShips.rows.get(i)){
				if(p.isAlive()){
					p.render(defenderShips.x, defenderShips.y,batch);
				}
			}
		}

		for(final FlyingIcon shot : shots) {
			shot.render(batch);
		}
		// The captions sit 50 units below the formations, and each underline is drawn 28 units
		// lower still, shifted 60 units right of its caption.
		float y = 300 - 50;
		batch.setColor(UiColors.highlightColor);
		
		lineSprite.draw(0, 60+60, y-28, 1.2f, 1, 0, batch);
		lineSprite.draw(0, 290+60, y-28, 1.2f, 1, 0, batch);
		Graphics.drawText(batch,  "Attacking", 60, y);
		Graphics.drawText(batch, attackerLabel, 60, y-30);
		Graphics.drawText(batch, "Defending", 290, y);
		Graphics.drawText(batch, defenderLabel, 290, y-30);
		batch.setColor(1,1,1,1);
	}


	public boolean isFinished() {
		return finished;
	}

	/**
	 * Returns false when both sides are empty, as well as while the defenders still have soldiers.
	 */
	public boolean attackerWon() {
		return attackerShips.soldiers.size > 0 && defenderShips.soldiers.size <= 0;
	}

	/**
	 * Untargeted soldiers count as survivors. For a crew of 10 with 7 untargeted soldiers left,
	 * adjust(-3) is called.
	 */
	public void applyCasualties() {
		int rem1 = 0;
		int rem2 = 0;
		for(final Soldier p: attackerShips.soldiers) if(!p.targeted) rem1++;
		for(final Soldier p : defenderShips.soldiers) if(!p.targeted) rem2++;

		int lost = attacker.getCrew().getSize() - rem1;
		attacker.getCrew().adjust(-lost);
		lost = defender.getCrew().getSize() - rem2;
		defender.getCrew().adjust(-lost);

	}


	public void dispose() {
		messagePopup.dispose();
		screen.removeScreen(closeButton);
		screen.removeScreen(beginButton);
	}


	/**
	 * Presses Begin before the fight starts and Close after it ends; between the two it does
	 * nothing.
	 */
	public void updateButtons() {
		if(!started)
			beginButton.click();
		else if(ended)
		closeButton.click();
	}

}
