/*
 * Draws one entry of the BuyItemPopup list: a tinted frame with the buildable's icon, name and
 * cost label, a stat block that depends on the item's type, a station button and a "?" help
 * button. The constructor builds a live Combatant from the buildable through the play screen's
 * station, so the stats come from a real instance, and it reads the cost from the matching upgrade
 * level. onAnimate recomputes the centre from the animated bounds and moves the buttons and
 * background around it. drawCollapsed draws everything at offsets from that centre, so positions
 * follow the last onAnimate call. The touch callbacks arm both buttons and fire onClick on
 * release.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemStats;

import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.items.FixerItem;
import fi.braretec.battlesequel.items.ItemManager.Buildable;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.items.UpgradeLevel;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.screen.BaseListItem;
import fi.braretec.framework.screen.NinePatchWidget;

public class ItemInfoPanel extends BaseListItem {

	/**
	 * Centre of the animated bounds, set in onAnimate; every icon, text and button offset in this
	 * panel is relative to it.
	 */
	private float centerX;
	private float centerY;

	final BuyItemPopup owner;
	private Color frameColor;

	final Buildable buildable;
	private String label;
	/**
	 * Supplied by the caller and hidden while the owner is view-only; a null value turns off
	 * button layout, background layout and all touch handling in this panel.
	 */
	private final TextButton station;
	private Color textColor = Side.makeColor(226, 219, 27, 255);

	private final NinePatchWidget background = new NinePatchWidget("topicBox9", 34, 34, 34, 34);
	/**
	 * Holds the cost of the found upgrade level, not a level number, and stays 0 when no level is
	 * found.
	 */
	protected int level;
	private final TextButton helpButton;
	private final Combatant item;

	public ItemInfoPanel(BuyItemPopup owner, final Buildable buildable, TextButton station) {
		super(1, 1);
		frameColor = Side.makeColor(119, 160, 8, 255);
		this.owner = owner;
		this.buildable = buildable;
		this.station = station;
		// Precondition: PlayScreen.station must be a NewStation, or the cast throws. The built
		// item is what drawCollapsed inspects for stats and type, and the station's observers are
		// notified of it.
		item = ((NewStation) PlayScreen.station).build(buildable);
		((NewStation) PlayScreen.station).notifyObservers(item);

		helpButton = new TextButton(0, 0, "?");
		helpButton.setListener(new GameStartListener(this));

		final UpgradeLevel level = BuyItemPopup.findUpgradeLevel(buildable);

		// With no matching upgrade level the cost label is empty and the level field keeps 0.
		if (level != null) {
			this.label = "c:" + level.cost;
			this.level = level.cost;
		} else {
			this.label = "";
		}
		this.station.setColor(this.frameColor);
		helpButton.setColor(this.frameColor);
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch) {
		batch.setColor(frameColor);
		this.background.draw(batch);
		batch.setColor(1, 1, 1, 1);
		if (this.station != null && !this.owner.viewOnly) {
			station.draw(batch);
		}

		this.helpButton.draw(batch);
		// render image
		buildable.getIcon().draw(0, centerX - 180, centerY - 13, batch);
		// render name and cost
		renderer.drawText(buildable.getName(), centerX - 210, centerY + 45, Graphics.font, textColor);
		renderer.drawText(label, centerX + 130, centerY + 45, Graphics.font, textColor);

		// Only one stat block is drawn, checked in this order: ItemStats (as damage, or as healing
		// for a FixerItem), then Hangar, then ShuttleBay.
		if (this.item instanceof ItemStats) {
			String name = "Damage: ";
			ItemStats stats = ((ItemStats) item);
			String rate = "damage";
			if (item instanceof FixerItem) {
				rate = "healing";
				name = "Heals: ";
			}
			renderer.drawText(name + this.owner.priceFormat.format(stats.getPower()),
					centerX - 100, centerY + 45, Graphics.font, textColor);

			// The getCost value is shown as the first bonus row. When it is 0 that row is skipped
			// and the getMaxLevel row moves up into its place: cost 0 and max level 5 give "+5%"
			// "rate" at centerY + 20 instead of centerY + 0.
			int dmg = stats.getCost();
			int rowY = 20;
			if (dmg != 0) {
				renderer.drawText("+" + dmg + "%", centerX - 140, centerY + 20, Graphics.font,
						owner.borderColor);
				renderer.drawText(rate, centerX - 70, centerY + 20, Graphics.font, owner.borderColor);
				rowY = 0;
			}
			int rateBonus = stats.getMaxLevel();
			if (rateBonus != 0) {
				renderer.drawText("+" + rateBonus + "%", centerX - 140, centerY + rowY, Graphics.font,
						owner.borderColor);
				renderer.drawText("rate", centerX - 70, centerY + rowY, Graphics.font, owner.borderColor);
			}
		} else if (this.item.getItem() == Item.Hangar) {
			Hangar hangar = (Hangar) item;
			int dmg = hangar.getDamageBonus();
			int speed = hangar.getSpeedBonus();
			int hp = hangar.getHealthBonus();

			// Rows stack downward over the non-zero bonuses only: the first shown sits at +21, the
			// second at +3 and the third at -15. Example: damage 0, health 10 and speed 5 put
			// armor at +21 and thrusters at +3.
			int rowY = 21;
			if (dmg != 0) {
				renderer.drawText("+" + dmg + "%", centerX - 140, centerY + rowY, Graphics.font,
						owner.borderColor);
				renderer.drawText("engines", centerX - 70, centerY + rowY, Graphics.font, owner.borderColor);
				rowY = 3;
			}
			if (hp != 0) {
				renderer.drawText("+" + hp + "%", centerX - 140, centerY + rowY, Graphics.font,
						owner.borderColor);
				renderer.drawText("armor", centerX - 70, centerY + rowY, Graphics.font, owner.borderColor);
				rowY += -18;
			}
			if (speed != 0) {
				renderer.drawText("+" + speed + "%", centerX - 140, centerY + rowY, Graphics.font,
						owner.borderColor);
				renderer.drawText("thrusters", centerX - 70, centerY + rowY, Graphics.font, owner.borderColor);
			}
		} else if (this.item instanceof ShuttleBay) {
			renderer.drawText("Max:1", centerX + 50, centerY + 45, Graphics.font, textColor);
		}
	}

	/**
	 * The expanded state draws nothing; only the collapsed layout exists.
	 */
	@Override
	protected void drawExpanded(SpriteBatch batch) {
	}

	@Override
	protected void onAnimate() {
		// Centre is position plus half the size; bounds at x 10 with width 400 give centerX 210.
		this.centerX = this.animatedBounds.position.x + this.animatedBounds.width * 0.5f;

		this.centerY = this.animatedBounds.position.y + this.animatedBounds.height * 0.5f;

		if (this.station != null) {
			this.station.setPosition(this.centerX + 170, this.centerY - 12);
			this.station.update(Gdx.graphics.getDeltaTime());
			// A press action runs on every frame while the button stays pressed. onClick is
			// separate and is called once, by touchUp.
			if (this.station.isPressed()) {
				if (this.station.pressAction != null) {
					this.station.pressAction.run();
				}
			}
			this.helpButton.setPosition(this.centerX + 100, this.centerY - 12);
			this.helpButton.update(Gdx.graphics.getDeltaTime());
			if (this.helpButton.isPressed()) {
				if (this.helpButton.pressAction != null) {
					this.helpButton.pressAction.run();
				}
			}

			// background updates
			background.setOffset((int) this.centerX, ((int) this.centerY) - 6);
			// The frame is 10 units larger than the bounds in each dimension.
			this.background.setSize(this.animatedBounds.width + 10, this.animatedBounds.height + 10);
		}
	}

	@Override
	public void touchDown(float x, float y, int pointer, int button) {
		if (this.station != null) {
			// Each button's pressed state follows whether this touch is inside it, so a touch
			// outside both disarms them and the following touchUp fires nothing.
			if (station.contains(x, y)) {
				station.setHighlight(0.5f);
				station.setPressed(true);
			} else {
				station.setHighlight(0.0f);
				station.setPressed(false);
			}
			if (helpButton.contains(x, y)) {
				helpButton.setHighlight(0.5f);
				helpButton.setPressed(true);
			} else {
				helpButton.setHighlight(0.0f);
				helpButton.setPressed(false);
			}
		}
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button) {
		if (this.station != null) {
			// onClick fires only for a button still armed by the last touchDown or touchDragged.
			// Its highlight stays at 0.5 after the release.
			if (station.isPressed()) {
				station.setPressed(false);
				station.setHighlight(0.5f);
				station.onClick();
			}
			if (helpButton.isPressed()) {
				helpButton.setPressed(false);
				helpButton.setHighlight(0.5f);
				helpButton.onClick();
			}
		}
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		// Dragging off a button disarms it and cancels the click; dragging back onto it arms it
		// again.
		if (this.station != null) {
			if (station.contains(x, y)) {
				station.setHighlight(0.5f);
				station.setPressed(true);
			} else {
				station.setHighlight(0.0f);
				station.setPressed(false);
			}
			if (helpButton.contains(x, y)) {
				helpButton.setHighlight(0.5f);
				helpButton.setPressed(true);
			} else {
				helpButton.setHighlight(0.0f);
				helpButton.setPressed(false);
			}
		}
	}

	/**
	 * Key presses and mouse movement are ignored by this panel.
	 */
	@Override
	public void keyPressed(int keycode) {

	}

	@Override
	public void mouseMoved(int screenX, int screenY) {

	}

}
