/*
 * Builds the command panel shown for one ship: it picks the main button's role (deploy for a
 * captured ship, hyperspace charge while the ship is not expired, otherwise hyperspace), wires
 * each button to a numbered action, tints it with a color fader, registers it with the stage and
 * sizes the box to match. Each frame, update repositions the buttons, highlights launch or return
 * from the first hangar's paused state and refills the charge gauge until the ship expires. draw
 * paints the box, the ship's name and three crew counts with icons. onShow removes and unloads
 * every button and returns to the main menu.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import app.core2.GameApplication;
import app.display.FontCache;
import app.scroll.ColorFader;
import app.scroll.Gauge;
import app.scroll.TextureButton;
import animdata.SpriteAnimation;
import com.lorvitro.battlestation.LabelButton;
import battle.units.Combatant;
import battle.units.HangarBase;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

class UnitMenu extends TopicBox {

	final ShipCommandScreen stage;
	private SpriteAnimation lineIcon = GameApplication.engine.getAnimation("line");
	private SpriteAnimation engineerIcon = GameApplication.engine.getAnimation("miniEngineer");
	private SpriteAnimation pilotIcon = GameApplication.engine.getAnimation("miniPilot");
	private SpriteAnimation marineIcon = GameApplication.engine.getAnimation("miniMarine");
	protected final Ship unit;
	protected final String unitName;
	protected final boolean deployable;
	protected final TextureButton moveButton;
	/**
	 * True while the ship is not expired and not captured; update clears it once the ship expires.
	 */
	private boolean chargeMode;
	private Gauge chargeGauge;
	protected final TextureButton mainButton;
	protected final TextureButton launchButton;
	protected final TextureButton returnButton;
	/**
	 * Opens the defend order for this ship, whose guards are then picked from the hangar entries
	 * of the list (the other version's ship controls carry the same button).
	 */
	protected final LabelButton defendButton;
	/**
	 * Fixed at construction: true if any module's item is Hangar.
	 */
	protected final boolean hasHangar;

	public UnitMenu(final ShipCommandScreen stage, Ship unit) {
		this.stage = stage;
		this.unit = unit;
		unitName = unit.getLabel();

		deployable = unit.isCaptured();

		moveButton = new TextureButton("moveButton");
		moveButton.setListener(new PanelAction(this, 0));

		// Captured ships get deployButton, ships still charging get chargeHyper, and only expired
		// uncaptured ships keep hyperButton.
		String mainButtonName = "hyperButton";
		if (deployable) {
			mainButtonName = "deployButton";
		} else if (!unit.isExpired()) {
			chargeMode = true;
			mainButtonName = "chargeHyper";
		}
		mainButton = new TextureButton(mainButtonName);
		// A turning ship that is not captured gets no listener here; for a charging ship, update
		// sets one when it expires.
		if (unit.isCaptured()) {
			mainButton.setListener(new ActionRunnable(this, 9));
		} else if (!unit.isTurning()) {
			refreshMainButton();
		}

		defendButton = new LabelButton(0, 0, "Defend");
		defendButton.setListener(new PanelAction(this, 2));

		launchButton = new TextureButton("lauButton");
		returnButton = new TextureButton("retButton");

		boolean hasHangar = false;
		for (Combatant module : unit.getModules()) {
			if (module.getItem() == Item.Hangar) {
				hasHangar = true;
				break;
			}
		}

		Color fill = Side.makeColor(195, 240, 255, 255);

		// Each fader starts from a copy of backgroundColor, so fading never alters the box's own
		// color.
		ColorFader cf = new ColorFader(launchButton, new Color(backgroundColor));
		cf.setTarget(fill);
		launchButton.setOverlay(cf);
		launchButton.setGroup(cf);
		cf = new ColorFader(returnButton, new Color(backgroundColor));
		cf.setTarget(fill);
		returnButton.setOverlay(cf);
		returnButton.setGroup(cf);
		if (!chargeMode) {
			cf = new ColorFader(mainButton, new Color(backgroundColor));
			cf.setTarget(fill);
			mainButton.setOverlay(cf);
			mainButton.setGroup(cf);
		} else {
			// Dimmed button with a charge gauge while charging
			Color color = new Color(backgroundColor);
			// Fader start and target are the same color, so the charging button stays dimmed at
			// alpha 0.7.
			color.a = 0.7f;
			cf = new ColorFader(mainButton, color);
			cf.setTarget(color);
			mainButton.setOverlay(cf);
			mainButton.setGroup(cf);
			Gauge g = new Gauge(color);
			// The gauge is a 31 by 11 horizontal bar drawn on the main button.
			g.fillHeight = 11;
			g.maxHeight = 11;
			g.maxWidth = 31;
			g.resetShadow();
			g.enableHorizontal();
			// The gauge fill starts at the cooldown ratio here; update() refills it while charging.
			g.setFill(unit.getCooldownRatio());
			mainButton.addEffect(g);
			chargeGauge = g;
		}
		cf = new ColorFader(moveButton, new Color(backgroundColor));
		cf.setTarget(fill);
		moveButton.setOverlay(cf);
		moveButton.setGroup(cf);

		this.hasHangar = hasHangar;

		// Launch and return are registered only for ships that are not captured; without a hangar
		// they are paused, lose their frames and get faders fixed at alpha 0.2 that replace the
		// ones set above.
		if (!deployable) {
			stage.addButton(launchButton);
			stage.addButton(returnButton);

			if (hasHangar) {
				launchButton.setListener(new ActionHandler(this, stage, 16));
				returnButton.setListener(new PanelAction(this, 1));
			} else {
				launchButton.setPaused(true);
				returnButton.setPaused(true);
				Color color = new Color(backgroundColor);
				color.a = 0.2f;
				cf = new ColorFader(launchButton, new Color(color));
				cf.setTarget(color);
				launchButton.setOverlay(cf);
				launchButton.setGroup(cf);
				launchButton.hideFrame();
				cf = new ColorFader(returnButton, new Color(color));
				cf.setTarget(color);
				returnButton.setOverlay(cf);
				returnButton.setGroup(cf);
				returnButton.hideFrame();
			}
		}

		// The main button is registered for every ship; move and defend only when the ship is not
		// captured.
		stage.addButton(mainButton);
		if (!deployable) {
			stage.addButton(moveButton);
			stage.addButton(defendButton);
		}

		launchButton.setSize(98, 50);
		returnButton.setSize(98, 50);
		mainButton.setSize(98, 50);
		moveButton.setSize(98, 50);

		BattleScreen.getInstance().resetActionButtons(false);
		// Any ship that is not captured gets a 300 by 250 box whether or not it has a hangar; a
		// captured one gets 300 by 150.
		if (hasHangar && !deployable) {
			box.setSize(300, 250);
		} else if (deployable) {
			box.setSize(300, 150);
		} else {
			box.setSize(300, 250);
		}
	}

	/**
	 * Whether this box's launch and return act on that hangar module: on a ship's box, on each of
	 * its hangars.
	 */
	boolean commands(Combatant module) {
		// With every module accepted, update acts on the first hangar in module order.
		return true;
	}

	/**
	 * Keeps the button paused while the ship is not expired and always reassigns the action 13
	 * listener, so calling it twice leaves one listener.
	 */
	private void refreshMainButton() {
		if (!unit.isExpired()) {
			mainButton.setPaused(true);
			chargeMode = true;
		} else {
			mainButton.setPaused(false);
		}
		mainButton.setListener(new ClickAction(this, 13));
	}

	@Override
	public void onShow() {
		stage.removeButton(moveButton);
		moveButton.unload();
		stage.removeButton(mainButton);
		mainButton.unload();
		stage.removeButton(launchButton);
		stage.removeButton(returnButton);
		launchButton.unload();
		returnButton.unload();
		stage.removeButton(defendButton);
		BattleScreen.getInstance().showMainMenu();
		stage.updatePositions();
	}

	@Override
	public void draw(SpriteBatch batch) {
		batch.setColor(backgroundColor);
		box.draw(batch);
		batch.setColor(1, 1, 1, 1);

		// The box position is its center, so this is its top-left corner; the name sits 20 right
		// of it and 3 below it.
		float tx = box.getPosX() - box.getWidth() / 2;
		float ty = box.getPosY() + box.getHeight() / 2;

		FontCache.getDefaultFont().setColor(backgroundColor);
		FontCache.getDefaultFont().draw(batch, unitName, tx + 20, ty - 3);

		// Counts sit in a column 50 right of center. With box height 250 at y 0: ty is 87, so ammo
		// is drawn at y 92, crew at 70, repair at 48, and y1 ends at 35.
		tx = box.getPosX() - 80;
		ty = box.getPosY() + box.getHeight() / 2 - 38;

		float x1 = tx + 130;
		float y1 = ty + 5;

		FontCache.getDefaultFont().draw(batch, Integer.toString(unit.getCrew().getAmmo()),
				x1 + 30, y1);
		y1 = y1 - 22;

		FontCache.getDefaultFont().draw(batch, Integer.toString(unit.getCrew().getCrew()),
				x1 + 30, y1);
		y1 = y1 - 22;

		FontCache.getDefaultFont().draw(batch, Integer.toString(unit.getCrew().getRepair()),
				x1 + 30, y1);
		y1 = y1 - 13;

		// The icons land at 79, 57 and 35, each 13 below a count row.
		marineIcon.drawFull(0, x1, y1 + 44, 0.9f, 0.9f, 0, batch);
		pilotIcon.drawFull(0, x1, y1 + 22, 0.9f, 0.9f, 0, batch);
		engineerIcon.drawFull(0, x1, y1, 0.9f, 0.9f, 0, batch);

		// Separator lines use the box color at half alpha, 10 below each icon; the tint is reset
		// afterwards so later drawing is not affected.
		batch.setColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, 0.5f);
		lineIcon.drawFull(0, x1 + 20, y1 + 44 - 10, 0.75f, 1, 0, batch);
		lineIcon.drawFull(0, x1 + 20, y1 + 22 - 10, 0.75f, 1, 0, batch);
		lineIcon.drawFull(0, x1 + 20, y1 - 10, 0.75f, 1, 0, batch);

		batch.setColor(1, 1, 1, 1);
	}

	@Override
	public void update(float delta) {
		// The buttons follow the box, which its opener places after this menu is made.
		stage.updatePositions();
		float x = box.getPosX();
		// 75 below the box's top edge.
		float y = box.getPosY() + box.getHeight() / 2 - 75;
		if (deployable) {
			mainButton.moveTo(x - 50, y);
		}
		// Only the first hangar that commands accepts is read: if it is paused the launch group is
		// shown, otherwise the return group.
		if (hasHangar) {
			boolean paused = false;
			for (Combatant module : unit.getModules()) {
				if (module.getItem() == Item.Hangar && commands(module)) {
					HangarBase hangar = (HangarBase) module;
					paused = hangar.isPaused();
					break;
				}
			}
			if (paused) {
				launchButton.getGroup().onShow();
			} else {
				returnButton.getGroup().onShow();
			}
		}
		if (chargeMode && chargeGauge != null) {
			chargeGauge.setFill(unit.getCooldownRatio());
		}
		// refreshMainButton does not clear chargeMode in its expired branch, so it is cleared here
		// after the call, which stops this from running again.
		if (chargeMode && unit.isExpired()) {
			refreshMainButton();
			chargeMode = false;
		}
	}
}
