/*
 * Builds and runs the command popup for one battle entity. The constructor loads crew icons and
 * creates move, hyper, launch and return buttons, binding their click handlers from the entity's
 * detached, warping and recovery state. It then adds the needed buttons to the shared ShipPanel
 * and switches the battle screen into popup mode. update places the hyper button for deployed
 * ships, restarts the fade that matches the hangar state and rebinds the hyper button once
 * recovery finishes. draw writes the title and crew counts, and dispose takes the buttons off the
 * panel and leaves popup mode.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.screen.ColorFade;
import fi.braretec.framework.screen.ColoredRect;
import fi.braretec.framework.screen.PatchWidget;

class ShipControls extends HudPopup {
	final ShipPanel panel;
	private Animation lineIcon;
	private Animation engineerIcon;
	private Animation pilotIcon;
	private Animation marineIcon;

	protected final BattleEntity entity;

	protected final String name;
	protected final boolean deployed;
	protected final PatchWidget moveButton;
	protected final PatchWidget hyperButton;
	protected final PatchWidget launchButton;
	protected final PatchWidget returnButton;
	protected final boolean hasHangar;
	/**
	 * True while the hyperdrive is still recovering; set in the constructor or in bindHyperAction
	 * and cleared by update once the entity reports recovery.
	 */
	private boolean charging;

	public ShipControls(ShipPanel ship, BattleEntity entity) {
		super();
		lineIcon = Library.loadAnimation("line", true);
		engineerIcon = Library.loadAnimation("miniEngineer", true);
		pilotIcon =  Library.loadAnimation("miniPilot", true);
		marineIcon =  Library.loadAnimation("miniMarine", true);

		this.panel = ship;
		this.entity = entity;

		this.name = entity.getTag();
		// Captured once, so the layout chosen here does not follow later changes of the detached
		// state.
		this.deployed = entity.isDetached();

		moveButton = new PatchWidget(0, 0, "button29", 16, "moveButton");
		moveButton.setClickListener(new MoveOrderListener(this));
		String hyperTexture = "hyperButton";
		// Deployed ships show deployButton, other ships not yet recovered show chargeHyper and
		// start in the charging state, and the rest show hyperButton.
		if (deployed) hyperTexture = "deployButton";
		else if (!entity.isRecovered()) {
			charging = true;
			hyperTexture = "chargeHyper";
		}
		hyperButton = new PatchWidget(0, 0, "button29", 16, hyperTexture);
		// Detached entities get the jump handler, and otherwise only a non-warping entity gets the
		// charge handler. A warping, non-detached entity gets no handler here.
		if (entity.isDetached()) bindJumpAction();
		else if (!entity.isWarping()) bindHyperAction();
		launchButton = new PatchWidget(0, 0, "button29", 16, "lauButton");
		returnButton = new PatchWidget(0, 0, "button29", 16, "retButton");
		// Only whether any Hangar item exists matters, so the scan stops at the first one.
		boolean hasHangar = false;
		for (Combatant target : entity.getItems()) {
			if (target.getItem() == Item.Hangar) {
				hasHangar = true;
				break;
			}
		}

		// Shared target color for every active button fade below.
		Color limit = Side.makeColor(195, 240, 255, 255);

		ColorFade effect = new ColorFade(launchButton, new Color(baseColor));
		effect.setTargetColor(limit);
		launchButton.addDecorator(effect);
		launchButton.addEffect(effect);

		effect = new ColorFade(returnButton, new Color(baseColor));
		effect.setTargetColor(limit);
		returnButton.addDecorator(effect);
		returnButton.addEffect(effect);

		if (!charging) {
			effect = new ColorFade(hyperButton, new Color(baseColor));
			effect.setTargetColor(limit);
			hyperButton.addDecorator(effect);
			hyperButton.addEffect(effect);
		} else {
			// dimmed button with a bar showing the hyperdrive recovery
			Color dimColor = new Color(baseColor);
			// The fade has the same start and target color, so the charging button stays at 0.7
			// alpha.
			dimColor.a = 0.7f;
			effect = new ColorFade(hyperButton, dimColor);
			effect.setTargetColor(dimColor);
			hyperButton.addDecorator(effect);
			hyperButton.addEffect(effect);

			// The recovery bar is 31 by 11 at offset (-16, -4), scaled once from the entity's
			// recovery progress at construction.
			ColoredRect bar = new ColoredRect(dimColor, false);
			bar.height = 11;
			bar.targetHeight = bar.height;
			bar.targetWidth = 31;
			bar.setOffset(-16, -4);
			bar.setUseTargetSize(true);
			bar.scale(entity.getRecoveryProgress());
			hyperButton.addOverlay(bar);
		}

		effect = new ColorFade(moveButton, new Color(baseColor));
		effect.setTargetColor(limit);
		moveButton.addDecorator(effect);
		moveButton.addEffect(effect);

		this.hasHangar = hasHangar;
		// Deployed ships get neither hangar button on the panel.
		if (!deployed) {
			panel.addWidget(launchButton);
			panel.addWidget(returnButton);
			if (hasHangar) {
				launchButton.setClickListener(new LaunchAllListener(this));
				returnButton.setClickListener(new ReturnAllListener(this));
			} else {
				// Without a hangar both buttons are grayed, get a second fade fixed at 0.2 alpha,
				// are hidden through setVisible2 and receive no click handler.
				launchButton.setGrayed(true);
				returnButton.setGrayed(true);
				Color dimColor = new Color(baseColor);
				dimColor.a = 0.2f;
				effect = new ColorFade(launchButton, new Color(dimColor));
				effect.setTargetColor(dimColor);
				launchButton.addDecorator(effect);
				launchButton.addEffect(effect);
				launchButton.setVisible2(false);

				effect = new ColorFade(returnButton, new Color(dimColor));
				effect.setTargetColor(dimColor);
				returnButton.addDecorator(effect);
				returnButton.addEffect(effect);
				returnButton.setVisible2(false);
			}
		}
		// The hyper button is always added; move is added only for ships that are not deployed.
		panel.addWidget(hyperButton);
		if (!deployed) panel.addWidget(moveButton);

		launchButton.setSize(98, 50);
		returnButton.setSize(98, 50);
		hyperButton.setSize(98, 50);
		moveButton.setSize(98, 50);

		// This is cleared again in dispose, so every constructed popup needs a dispose call.
		BattleScreen.getInstance().setPopupMode(true, false);
		// Only deployed ships differ in size: 300 by 150 instead of 300 by 250.
		if (hasHangar && !deployed) {
			bounds.setSize(300, 250);
		} else if (deployed) {
			bounds.setSize(300, 150);
		} else {
			bounds.setSize(300, 250);
		}
	}

	/**
	 * Draws three rows, marines, pilots and engineers, 22 apart. With offsetY = Y the counts sit
	 * at Y+5, Y-17 and Y-39 and the icons 13 lower at Y-8, Y-30 and Y-52. Half-alpha divider lines
	 * are drawn 10 below each icon at x+20.
	 */
	protected void drawStats(SpriteBatch batch, float offsetX, float offsetY) {
		offsetY += 5;
		Graphics.font.draw(batch, Integer.toString(entity.getCrew().getMarines()), offsetX + 30, offsetY);
		offsetY -= 22;
		Graphics.font.draw(batch, Integer.toString(entity.getCrew().getPilots()), offsetX + 30, offsetY);
		offsetY -= 22;
		Graphics.font.draw(batch, Integer.toString(entity.getCrew().getEngineers()), offsetX + 30, offsetY);
		offsetY -= 13;
		marineIcon.draw(0, offsetX, offsetY + 22 * 2, 0.9f, 0.9f, 0, batch);
		pilotIcon.draw(0, offsetX, offsetY + 22, 0.9f, 0.9f, 0, batch);
		engineerIcon.draw(0, offsetX, offsetY, 0.9f, 0.9f, 0, batch);

		offsetX += 20;

		batch.setColor(baseColor.r, baseColor.g, baseColor.b, 0.5f);

		lineIcon.draw(0, offsetX, offsetY + 22 * 2 - 10, 0.75f, 1, 0, batch);
		lineIcon.draw(0, offsetX, offsetY + 22 - 10, 0.75f, 1, 0, batch);
		lineIcon.draw(0, offsetX, offsetY - 10, 0.75f, 1, 0, batch);

		// Resets the batch tint so later draws are not dimmed by the line color.
		batch.setColor(1, 1, 1, 1);
	}

	private void bindJumpAction() {
		hyperButton.setClickListener(new HyperJumpListener(this));
	}

	/**
	 * Called from the constructor and again from update once recovery completes; in that later
	 * call the recovered branch ungrays the button.
	 */
	private void bindHyperAction() {
		if (!entity.isRecovered()) {
			hyperButton.setGrayed(true);
			charging = true;
		} else hyperButton.setGrayed(false);
		hyperButton.setClickListener(new HyperChargeListener(this));
	}

	@Override public void update(float time) {
		super.update(time);

		float offsetX = bounds.getCenterX();
		// offsetY is 75 below the top edge. Deployed popups are 150 high, so for a center y of 300
		// the hyper button sits at (cx-50, 300).
		float offsetY = (bounds.getCenterY() + (bounds.getHeight() / 2.0f)) - 75;

		if (deployed) hyperButton.setPosition(offsetX - 50, offsetY);
		if (hasHangar) {
			boolean recalled = false;
			// Only the first Hangar item's recalled flag is read: true restarts the launch fade,
			// false the return fade.
			for (Combatant target : entity.getItems()) {
				if (target.getItem() == Item.Hangar) {
					recalled = ((Hangar) target).isRecalled();
					break;
				}
			}
			if (recalled) launchButton.effect.restart();
			else returnButton.effect.restart();
		}
		// On the first update after recovery this installs the charge handler and ungrays the
		// button, and clearing charging makes it happen only once.
		if (charging && entity.isRecovered()) {
			bindHyperAction();
			charging = false;
		}
	}

	@Override public void dispose() {
		super.dispose();
		panel.removeWidget(moveButton);
		moveButton.dispose();
		panel.removeWidget(hyperButton);
		hyperButton.dispose();
		panel.removeWidget(launchButton);
		panel.removeWidget(returnButton);
		launchButton.dispose();
		returnButton.dispose();
		// Pairs with setPopupMode in the constructor.
		BattleScreen.getInstance().clearPopupMode();
		panel.speechTimer = 0;
	}

	@Override public void draw(SpriteBatch batch) {
		super.draw(batch);

		// Top-left corner of the popup; the title goes 20 right of it and 3 below.
		float offsetX = bounds.getCenterX() - bounds.getWidth() / 2.0f;
		float offsetY = bounds.getCenterY() + bounds.getHeight() / 2.0f;
		Graphics.font.setColor(baseColor);
		Graphics.font.draw(batch, name, offsetX + 20, offsetY - 3);
		// Stats start at center x plus 50 and 38 below the top edge.
		drawStats(batch, bounds.getCenterX() - 80 + 130, bounds.getCenterY() + bounds.getHeight() / 2.0f - 38);
	}
}
