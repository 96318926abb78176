/*
 * A scroll-list row for one shop item. It draws a dark body with a mid-colored header strip, then
 * the buy button, the item sprite, the name, the category, the getHealth() value and the wrapped
 * description. Touches keep the button in step: it is pressed while the touch is inside it,
 * released otherwise, and clicked on touch up only if still pressed. layout recomputes the row
 * center, repositions the button and fires animationCallback while the button is pressed.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ListItem;

public class ShopItemRow extends ListItem {

	private float			centerX;

	private float			centerY;

	/**
	 * The item has package visibility so that BuyItemListener can read it.
	 */
	final Item			item;

	private final TextButton	buyButton;

	public ShopItemRow(final Item item, final TextButton buyButton) {
		super(1, 1);
		this.item = item;
		this.buyButton = buyButton;
	}

	@Override
	public void touchDown(final float x, final float y, final int pointer, final int button) {
		// The pressed state is paired with setSpeedIgnored(0.5f), and the released state with 0f.
		if (this.buyButton != null) {
			if (this.buyButton.containsPoint(x, y)) {
				this.buyButton.setSpeedIgnored(0.5f);
				this.buyButton.setPressed(true);
			} else {

				this.buyButton.setSpeedIgnored(0f);

				this.buyButton.setPressed(false);
			}
		}
	}

	@Override
	public void touchUp(final float x, final float y, final int pointer, final int button) {
		if (this.buyButton != null) {
			// A click needs the button to still be pressed at release. A touch that lands inside
			// and then drags out is unpressed by touchDragged and does not click.
			if (this.buyButton.isPressed()) {
				this.buyButton.setPressed(false);
				this.buyButton.setSpeedIgnored(0.5f);
				this.buyButton.click();
			}
		}
	}

	@Override
	public void touchDragged(final float x, final float y, final int pointer) {
		if (this.buyButton != null) {
			if (this.buyButton.containsPoint(x, y)) {
				this.buyButton.setSpeedIgnored(0.5f);
				this.buyButton.setPressed(true);
			} else {

				this.buyButton.setSpeedIgnored(0f);

				this.buyButton.setPressed(false);
			}
		}
	}

	@Override
	protected void drawBackground(final SpriteBatch batch) {

	}

	@Override
	protected void drawContent(final SpriteBatch batch) {

		final SpriteBatch rendererBatch = batch;
		// The batch is ended for the shape fills and restarted afterwards, so the caller's batch
		// must be running on entry.
		rendererBatch.end();

		// The header strip is 25 units tall along the top edge. Example: bounds y 140 and height
		// 100 give a strip from 215 to 240.
		final float startAt = this.animatedBounds.corner.y + this.animatedBounds.height - 25;
		BuyScreen.graphics.shapes.fillRect(this.animatedBounds, StationPopup.colorDark);

		BuyScreen.graphics.shapes.fillRect(this.animatedBounds.corner.x, startAt, this.animatedBounds.width, 25,
				StationPopup.colorMid);

		rendererBatch.begin();
		if (this.buyButton != null) {
			this.buyButton.draw(rendererBatch);
		}

		// Offsets are taken from the row center. With BuyScreen's 440-wide rows, centerX - 210 is
		// 10 units from the left edge and centerX + 180 is 40 units from the right.
		this.item.getSprite(Side.Blue).draw(0, this.centerX + 180, this.centerY + 10, rendererBatch);
		this.renderer.drawText(this.item.toString(), this.centerX - 210, this.centerY + 53, Fonts.defaultFont,
				StationPopup.colorOrange);
		this.renderer.drawText(this.item.getCategory(), this.centerX - 110, this.centerY + 53, Fonts.defaultFont,
				StationPopup.colorSteel);
		// The number shown is getHealth(), the same value BuyItemListener charges.
		this.renderer.drawText(Integer.toString(this.item.getHealth()), this.centerX + 150, this.centerY + 53,
				Fonts.defaultFont, StationPopup.colorOrange);
		this.renderer.drawWrappedText(this.item.getDescription(), this.centerX - 210, this.centerY + 31, 360,
				Fonts.defaultFont, StationPopup.colorSteel);

	}

	@Override
	public void onKeyDown(final int keyCode) {

	}

	@Override
	public void onKeyDown(final int keyCode, final int button) {
	}

	@Override
	protected void layout() {
		this.centerX = this.animatedBounds.corner.x + this.animatedBounds.width * 0.5f;
		this.centerY = this.animatedBounds.corner.y + this.animatedBounds.height * 0.5f;

		if (this.buyButton != null) {
			// The button is placed 180 right of and 25 below the row center, so it moves with the
			// row as the list scrolls.
			this.buyButton.setPosition(this.centerX + 180, this.centerY - 25);
			this.buyButton.setColor(Gdx.graphics.getDeltaTime());

			// The callback fires on every layout pass while the button stays pressed, so the
			// number of calls depends on how often the list runs layout.
			if (this.buyButton.isPressed()) {

				if (this.buyButton.animationCallback != null) {
					this.buyButton.animationCallback.onClick();
				}
			}

		}

	}
}
