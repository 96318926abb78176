/*
 * Draws one purchasable reinforcement row, with a title, unit icon, cost and Buy/Info buttons,
 * inside a scrolling effect. The constructor picks the title and icon from the type's ordinal and
 * wires the button listeners. onUpdate recentres the row on its bounds each frame and places the
 * buttons and background relative to that centre. drawFrame then draws at those positions and
 * queues the text. The touch handlers mark a button dirty while the pointer is over it, and
 * onUpdate turns that flag into the fading state.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.scroll.BaseEffect;
import app.scroll.NinePatch;
import app.scroll.SpriteActor;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.ReinforcementsScreen.ReinforcementsPopup;

final class ReinforcementsPanel extends BaseEffect {
	private float posY;
	private float posX;
	private final NinePatch background;
	private final SpriteActor buyButton;
	private final SpriteActor infoButton;
	private final SpriteAnimation unitIcon;
	private SpriteAnimation cashIcon = GameApplication.engine.getAnimation("cash");
	final ReinforcementsPopup.Type type;
	private String costText;
	private String title;
	private boolean isMultiple;
	final ReinforcementsScreen owner;

	public ReinforcementsPanel(final ReinforcementsScreen screen, ReinforcementsPopup.Type type) {
		super(false);
		this.owner = screen;
		this.type = type;

		String iconName = null;
		// Ordinals 0 and 1 use localized titles and are drawn as a group of five small icons.
		// Ordinals 2 to 5 use fixed English titles and a single icon.
		switch (type.ordinal()) {
			case 0:
				title = MainGame.fontSet.getText(747);
				isMultiple = true;
				iconName = "miniMarine";
				break;
			case 1:
				title = MainGame.fontSet.getText(748);
				isMultiple = true;
				iconName = "miniPilot";
				break;
			case 2:
				title = "Missileship";
				iconName = "missileShipIcon";
				break;
			case 3:
				title = "Battleship";
				iconName = "battleshipIcon";
				break;
			case 4:
				title = "Fighter Carrier";
				iconName = "carrierIcon";
				break;
			case 5:
				title = "Capital Ship";
				iconName = "capitalIcon";
		}

		this.unitIcon = GameApplication.engine.getAnimation(iconName);
		this.background = new NinePatch("topicBox9", 34, 34, 34, 34);
		this.buyButton = new SpriteActor(0.0F, 0.0F, "buyButton");
		this.infoButton = new SpriteActor(0.0F, 0.0F, "infoButton");
		this.infoButton.setListener(new ActionHandler(this, screen, 8));
		this.infoButton.setVisible(true);
		this.buyButton.setListener(new CallbackAction(this, screen, 5));
		this.buyButton.setVisible(true);
		// The cost string is built once here, so later cost changes are not shown.
		this.costText = Integer.toString(type.getCost());
	}

	@Override
	protected final void drawFrame(SpriteBatch batch) {
		batch.setColor(this.owner.accentColor);
		this.background.draw(batch);
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		if (this.isMultiple) {
			for (int i = 0; i < 5; ++i) {
				// Five icons sit 10 px apart, starting 200 px left of centre at posX−200, −190,
				// −180, −170 and −160.
				this.unitIcon.drawFull(0.0F, this.posX - 200.0F + (float) (i * 10), this.posY - 13.0F, 1.0F, 1.0F, 0.0F, batch);
			}
		} else {
			// Single-unit icons are drawn rotated −90 degrees, 180 px left of centre.
			this.unitIcon.drawFull(0.0F, this.posX - 180.0F, this.posY - 13.0F, 1.0F, 1.0F, -90.0F, batch);
		}

		this.cashIcon.drawAt(this.posX + 105.0F, this.posY + 30.0F, batch);
		this.buyButton.draw(batch);
		this.infoButton.draw(batch);
		float textOffset = this.owner.fontOffsetY + 45.0F;
		// Text is queued rather than drawn here, and is raised by the owner's font offset plus 45.
		textBatch.addText(this.title, this.posX - 210.0F, this.posY + textOffset, this.owner.font, BuildSellScreen.highlightColor);
		textBatch.addText(this.costText, 120.0F + this.posX, this.posY + textOffset, this.owner.font, BuildSellScreen.highlightColor);
	}

	@Override
	protected final void onUpdate() {
		// The centre comes from bounds. With bounds at (0, 100) sized 400 by 80, the centre is
		// (200, 140), Buy moves to (370, 123) and Info to (300, 123).
		this.posX = this.bounds.position.x + this.bounds.width * 0.5F;
		this.posY = this.bounds.position.y + this.bounds.height * 0.5F;
		this.buyButton.moveTo(this.posX + 170.0F, this.posY - 17.0F);
		this.buyButton.update(Gdx.graphics.getDeltaTime());
		this.infoButton.moveTo(this.posX + 100.0F, this.posY - 17.0F);
		this.infoButton.update(Gdx.graphics.getDeltaTime());
		// A pressed (dirty) button is set fading, and every other button gets fadeOut called each
		// frame.
		this.infoButton.setFading(this.infoButton.getDirty());
		if (!this.infoButton.getDirty()) {
			this.infoButton.fadeOut();
		}

		this.buyButton.setFading(this.buyButton.getDirty());
		if (!this.buyButton.getDirty()) {
			this.buyButton.fadeOut();
		}

		// The background is 10 px larger than the bounds, placed at the integer centre and shifted
		// 6 px down.
		this.background.setSize(this.bounds.width + 10.0F, this.bounds.height + 10.0F);
		this.background.setPosition((int) this.posX, (int) this.posY - 6);
	}

	@Override
	protected final void drawMirrored() {
	}

	@Override
	public final void onTouchUp(float x, float y, int pointer, int button) {
		// Releasing clears the pressed state and restarts each button that was pressed, without
		// hit-testing where the release happened.
		if (this.buyButton.getDirty()) {
			this.buyButton.setDirty(false);
			this.buyButton.restart();
		}

		if (this.infoButton.getDirty()) {
			this.infoButton.setDirty(false);
			this.infoButton.restart();
		}

	}

	@Override
	public final void onScroll(int amount) {
	}

	@Override
	public final void onTouchDragged(float x, float y, int pointer) {
		// Dragging re-tests each button, so sliding off a button clears its pressed state.
		if (this.buyButton.hitTest(x, y)) {
			this.buyButton.setDirty(true);
		} else {
			this.buyButton.setDirty(false);
		}

		if (this.infoButton.hitTest(x, y)) {
			this.infoButton.setDirty(true);
		} else {
			this.infoButton.setDirty(false);
		}
	}

	@Override
	public final void onTouchDown(float x, float y, int pointer, int button) {
		if (this.buyButton.hitTest(x, y)) {
			this.buyButton.setDirty(true);
		} else {
			this.buyButton.setDirty(false);
		}

		if (this.infoButton.hitTest(x, y)) {
			this.infoButton.setDirty(true);
		} else {
			this.infoButton.setDirty(false);
		}

	}

	/**
	 * Only the nine-patch is released here; the buttons and animations are not.
	 */
	public final void release() {
		this.background.release();
	}
}
