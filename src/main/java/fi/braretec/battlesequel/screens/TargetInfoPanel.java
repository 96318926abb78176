/*
 * Keeps a floating info box next to the battle screen's hovered unit. show picks the colour, the
 * box height and which buttons to add for the hovered ship. update moves the box and buttons each
 * frame and refreshes the shield total, and draw paints the box and its stat rows. update and draw
 * read screen.hoveredUnit, so it must be set while the panel is visible; setVisible(false) and
 * removeButtons take the buttons off the screen again.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.Texts.Font;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.entities.UpgradeStats;

import app.core2.GameSettings;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave.Episode;
import fi.braretec.battlesequel.entities.BFG;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.battlesequel.items.BFGTurret;
import app.display.FontCache;
import app.game.GameScreen;
import app.input.GameInputHandler;
import app.scroll.ColorFader;
import app.scroll.NinePatch;
import app.scroll.TextButton;
import app.scroll.TextureButton;
import battle.units.ShieldGenerator;
import com.lorvitro.battlestation.Texts;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

/**
 * Floating panel showing hull, shield, marines and pilots of the hovered unit.
 * For a friendly shuttle it shows a single text button.
 * For enemies with a level of 160 or more it shows attack, focus and disable buttons.
 */
final class TargetInfoPanel {

	final BattleScreen screen;
	
	NinePatch topicBox;
	/**
	 * Half of the 300-wide box. It is used with boxHeight as the offset for placing and clamping
	 * the box, not as its drawn size.
	 */
	private final int boxWidth;
	private final int boxHeight; 

	private String targetName;
	private TextureButton disableButton, attackButton, focusButton;
	private TextButton infoLabel;
	private String damageText;
	
	private boolean visible, canAttack, isShuttle;
	/**
	 * Time since the shield text was refreshed; show sets it to 2, so the first update is already
	 * past 0.12 and refreshes at once.
	 */
	private float refreshTimer;
	private Color currentColor;
	private int posX, posY;
	private Color enemyColor, friendlyColor;
	
	public TargetInfoPanel(BattleScreen parent) {
		this.screen = parent;
		enemyColor = com.lorvitro.battlestation.ai.Side.makeColor(255, 60, 28,255);
		friendlyColor = com.lorvitro.battlestation.ai.Side.makeColor(42, 177, 255, 255);
		currentColor = enemyColor;
		
		// The height changes per target: 130 with no buttons, 185 for a shuttle and 250 for an
		// enemy with buttons.
		topicBox = new NinePatch("topicBox9", 34,34,34,34);
		topicBox.setSize(300, 230);
		
		boxWidth = 150;
		boxHeight = 100;
		targetName = "";
		
		// Enemy buttons
		disableButton = new TextureButton("disableButton");
		attackButton = new TextureButton("attackButton");
		focusButton = new TextureButton("focusButton");
		
		// Friendly button
		infoLabel = new TextButton(MainGame.fontSet.getFont(Texts.Font.Font1), MainGame.fontSet.getText(774));
		infoLabel.setColor(new Color(com.badlogic.gdx.graphics.Color.WHITE));
		infoLabel.useLargePadding();
		infoLabel.resetTextOffset();
		
		disableButton.setSize(98, 50);
		attackButton.setSize(98, 50);
		focusButton.setSize(98, 50);
		damageText = "0";
		
		// The focus listener is bound once to the screen, while the attack and disable listeners
		// are rebuilt in show for each hovered ship.
		focusButton.setListener(new ActionHandler(this, screen, 6));
		Color targetHighlight = com.lorvitro.battlestation.ai.Side.makeColor(195, 240, 255, 255);
		
		// Each button's fader is both its overlay and its group. update() calls
		// getGroup().onShow() to move it from the base color towards targetHighlight.
		ColorFader attackFader = new ColorFader(attackButton, new Color(enemyColor));
		attackFader.setTarget(targetHighlight);
		attackButton.setOverlay(attackFader); attackButton.setGroup(attackFader);
		
		ColorFader focusFader = new ColorFader(focusButton, new Color(enemyColor));
		focusFader.setTarget(targetHighlight);
		focusButton.setOverlay(focusFader); focusButton.setGroup(focusFader);
		
		ColorFader disableFader = new ColorFader(disableButton, new Color(enemyColor));
		disableFader.setTarget(targetHighlight);
		disableButton.setOverlay(disableFader); disableButton.setGroup(disableFader);
		
		ColorFader repairFader = new ColorFader(infoLabel, new Color(friendlyColor));
		repairFader.setTarget(targetHighlight);
		infoLabel.setOverlay(repairFader); infoLabel.setGroup(repairFader);
	}
	/**
	 * Makes the same removeActor calls for all four buttons as setVisible(false), whatever the target
	 * kind.
	 */
	public final void removeButtons() {
		screen.removeActor(disableButton);
		screen.removeActor(attackButton);
		screen.removeActor(focusButton);
		screen.removeActor(infoLabel);
	}
	public final void draw(SpriteBatch sb) {
		if (!visible) return;
		
		sb.setColor(currentColor);
		topicBox.draw(sb);
		
		sb.setColor(1f, 1f, 1f, 1f);
		// Text starts 140 left of posX; the name sits half the box height above posY, minus 5.
		float textX = posX - 140;
		float textHullY = posY + topicBox.getHeight()/2 - 5;
		float baseY = posX -90;
		// Stat rows start 28 below the name when there are no buttons, at posY + 10 for a shuttle
		// and at posY - 20 for an enemy. Each later row moves 20 lower.
		float topY;
		if (canAttack) {
			if (isShuttle) topY = posY + 10;
			else topY = posY -20;
		} else {
			topY = textHullY - 28;
		}
		FontCache.getDefaultFont().setColor(currentColor);
		FontCache.getDefaultFont().draw(sb, targetName, textX + 10f, textHullY);
		boolean drawMarines = true;
		boolean drawPilots = true;
		// In episode 5 a BFGTurret shows no pilot row and a BFG shows neither marines nor pilots;
		// every other case shows all four rows.
		if(GameScreen.episode == NewWave.Episode.episode5) {
			if(screen.hoveredUnit instanceof BFGTurret) {
				drawPilots = false;
			}
			else if(screen.hoveredUnit instanceof BFG) {
				drawMarines = false;
				drawPilots = false;
			}
		} 
		FontCache.getDefaultFont().setColor(currentColor);
		FontCache.getDefaultFont().draw(sb, "Hull:", baseY, topY);
		// Labels go at x = posX - 90, with their values 130 further right.
		FontCache.getDefaultFont().draw(sb, Integer.toString(screen.hoveredUnit.getHealth()), baseY + 130, topY);
		
		topY -= 20;
		FontCache.getDefaultFont().draw(sb, "Shield:", baseY, topY);
		// The shield value is the cached text from update, not read here.
		FontCache.getDefaultFont().draw(sb, damageText, baseY + 130, topY);
		
		topY -= 20;
		if(drawMarines) {
			// Marines come from the crew stats' getAmmo and pilots from their getCrew.
			UpgradeStats stats = screen.hoveredUnit.getCrew();
			FontCache.getDefaultFont().draw(sb, "Marines:", baseY, topY);
			FontCache.getDefaultFont().draw(sb, Integer.toString(stats.getAmmo()), baseY + 130, topY);
			topY -= 20;
		}
		if(drawPilots){
			UpgradeStats stats = screen.hoveredUnit.getCrew();
			FontCache.getDefaultFont().draw(sb, "Pilots:", baseY, topY);
			FontCache.getDefaultFont().draw(sb, Integer.toString(stats.getCrew()), baseY + 130, topY);
		}
	}
	public final void setVisible(boolean v) {
		visible = v;
		// Hiding calls removeActor on all four buttons. Showing touches only the buttons of the
		// current target kind, and only when canAttack is set.
		if (!visible) {
			screen.removeActor(disableButton);
			screen.removeActor(attackButton);
			screen.removeActor(focusButton);
			screen.removeActor(infoLabel);
		} else if (canAttack) {
			if (isShuttle) screen.addActor(infoLabel);
			else {
				screen.addActor(focusButton);
				screen.addActor(disableButton);
				screen.addActor(attackButton);
			}
		}
	}
	public final void show(Ship hovered) {
		visible = true;
		refreshTimer = 2f;
		targetName = hovered.getLabel();
		// isShuttle is reset on each show, so an earlier shuttle target does not carry the shuttle
		// layout over.
		isShuttle = false;
		
		// Any faction other than Blue counts as an enemy. Below level 160 it gets the compact box
		// and no buttons; at 160 or more all three enemy buttons are added.
		if(hovered.faction != com.lorvitro.battlestation.ai.Side.Blue) {
			currentColor = enemyColor;
			
			if(hovered.getLevel() < 160) {
					topicBox.setSize(300, 130);
					canAttack = false;
				return;
			}
			canAttack = true;
			topicBox.setSize(300, 250);
			screen.addActor(focusButton);
			screen.addActor(disableButton);
			screen.addActor(attackButton);
			// These listeners capture this hovered ship, so they are replaced on every show.
			attackButton.setListener(new CallbackAction(this, hovered, 4));
			disableButton.setListener(new ActionHandler(this, hovered, 7));
			
		} else {
			currentColor = friendlyColor;
			
			// A friendly unit gets a button only when it is a Shuttle.
			if(!(hovered instanceof Shuttle)) {
					topicBox.setSize(300, 130);
					canAttack = false;
				return;
			}
			isShuttle = true;
			topicBox.setSize(300, 185);
			canAttack = true;
			screen.addActor(infoLabel);
			infoLabel.setListener(new ClickAction(this, 5));
		}
	}
	public final void update(float delta) {
		// Requires screen.hoveredUnit to be non-null.
		Vector2 pos = screen.hoveredUnit.getPosition();
		// The box is placed left of and above the unit and shifted by both scroll offsets. The
		// selection highlight's halfHeight raises it further.
		posX = (int) (pos.x - boxWidth - GameInputHandler.offsetX + GameSettings.offsetX);
		posY = (int) (pos.y + boxHeight - GameInputHandler.offsetY + GameSettings.offsetY) + screen.selectionHighlight.halfHeight;

		// Clamps posX between 170 and 310. For posX 400, 400 + 150 exceeds 460, so posX becomes
		// 310; for posX 100, 100 - 150 is under 20, so posX becomes 170.
		if (posX + boxWidth > 460) posX = posX - (posX + boxWidth - 460);
		else if (posX - boxWidth < 20) posX = posX - (posX - boxWidth - 20);
		// The same rule keeps posY between 120 and 630.
		if (posY + boxHeight > 730) posY = posY - (posY + boxHeight - 730);
		else if (posY - boxHeight < 20) posY = posY - (posY - boxHeight - 20);
		
		refreshTimer += delta;
		// The shield text is rebuilt at most once every 0.12 s. It is the sum of getShield over
		// the ShieldGenerators from getWeapons, or "0" when that list is null.
		if(refreshTimer > 0.12) {
			refreshTimer = 0f;
			
			if(screen.hoveredUnit.getWeapons() != null) {
				int dmg = 0;
				for (ShieldGenerator shield : screen.hoveredUnit.getWeapons())
					dmg += shield.getShield();
				damageText = Integer.toString(dmg);
			} else
				damageText = "0";
		}					
		topicBox.setPosition(posX, posY);
		
		// Buttons follow the box. The shuttle label sits 32 above posY; disable and attack sit 70
		// to either side at posY + 65; focus sits on the left at posY + 10.
		if(isShuttle) {
			infoLabel.moveTo(posX, posY + 32);
		}
		else {
			disableButton.moveTo(posX - 70, posY + 65);
			attackButton.moveTo(posX + 70, posY + 65);
			focusButton.moveTo(posX - 70, posY + 10);
		}
		// Disable is highlighted when the unit has no power; focus is highlighted when the unit is
		// the station's selected unit and the station is ready.
		boolean attackPowerDown = !screen.hoveredUnit.isPowered();
		boolean focusable =  screen.playerStation.getSelectedUnit() == screen.hoveredUnit & screen.playerStation.isReady();
		// onShow() is called only when the condition holds. Nothing here deactivates a group.
		if(attackPowerDown) 
			disableButton.getGroup().onShow();
		if(focusable)
			focusButton.getGroup().onShow();
	}
}
