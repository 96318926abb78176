/*
 * Overlay drawn on a SelectLevelPopup that offers one episode purchase and the four-episode
 * bundle, each in its own framed box with price, icons and a buy button. The constructor swaps the
 * popup's close and optional restore buttons for cancel, buy and bundle-buy buttons. dispose
 * reverses that swap, so it must run before the panel is dropped, or the popup keeps no close
 * button. Between the two, render is called each frame; update does nothing. The three listener
 * classes reach the popup and the chosen IAP through this panel's public fields.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Palette;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.screen.NinePatchWidget;

class IapPurchasePanel {
	private float buyLabelHalfWidth;
	private float priceHalfWidth;
	private final String buyLabel;
	private String priceText;
	private final Animation episodeIcon;
	private final NinePatchWidget buyBox;
	private final NinePatchWidget bundleBox;
	private final Animation episode2Icon;
	private final Animation episode3Icon;
	private final Animation episode4Icon;
	private final Animation episode5Icon;
	public final SelectLevelPopup popup;
	public final SelectLevelPopup.IAP iap;
	private Color overlayColor;
	private TextButton cancelButton;
	private TextButton buyButton;
	private TextButton bundleBuyButton;

	public IapPurchasePanel(SelectLevelPopup parent, SelectLevelPopup.IAP iap, NewWave.Episode episode) {
		popup = parent;
		this.iap = iap;
		// Icon for the single offered episode. It is loaded apart from the four bundle icons, so
		// the same picture may be loaded twice, and dispose releases all five.
		this.episodeIcon = Library.loadAnimation(episode.getRacePic(), true);
		buyLabel = "Buy " + iap;
		buyLabelHalfWidth = Graphics.measure(buyLabel).width / 2f;
		buyBox = new NinePatchWidget("topicBox9", 34, 34, 34, 34);
		buyBox.setSize(380, 250);
		buyBox.setOffset(240, 600);
		bundleBox = new NinePatchWidget("topicBox9", 34, 34, 34, 34);
		bundleBox.setSize(380, 250);
		bundleBox.setOffset(240, 285);
		// libGDX's Color copy constructor is used, so setting alpha 0.9 leaves popup.tint
		// unchanged.
		overlayColor = new Color(popup.tint);
		overlayColor.a = .9f;
		episode2Icon = Library.loadAnimation(NewWave.Episode.episode2.getRacePic(), true);
		episode3Icon = Library.loadAnimation(NewWave.Episode.episode3.getRacePic(), true);
		episode4Icon = Library.loadAnimation(NewWave.Episode.episode4.getRacePic(), true);
		episode5Icon = Library.loadAnimation(NewWave.Episode.episode5.getRacePic(), true);

		// The restore button is optional, and the same null check guards its re-adding in dispose.
		popup.removeWidget(popup.closeButton);
		if (popup.restoreButton != null) {
			popup.removeWidget(popup.restoreButton);
		}
		cancelButton = new TextButton(240, 100, "cancel");
		cancelButton.setListener(new CancelPurchaseAction(this));
		popup.addWidget(cancelButton);
		// Buttons sit 85 units below their box offsets: 600 - 85 = 515 for the single item and 285
		// - 85 = 200 for the bundle.
		buyButton = new TextButton(240, buyBox.getOffsetY() - 85, "buy");
		bundleBuyButton = new TextButton(240, bundleBox.getOffsetY() - 85, "buy");
		buyButton.setColor(Side.makeColor(150, 182, 22, 255));
		bundleBuyButton.setColor(Side.makeColor(150, 182, 22, 255));
		popup.addWidget(buyButton);
		buyButton.setListener(new BuyIapAction(this));
		popup.addWidget(bundleBuyButton);
		bundleBuyButton.setListener(new BuyBundleAction(this));
	}

	public void update(float delta) {

	}

	public void render(SpriteBatch spriteBatch) {
		// Dim the screen behind the panel
		spriteBatch.end();
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		SelectLevelPopup.graphics.shapeRenderer.c();
		SelectLevelPopup.graphics.shapeRenderer.a(Settings2.bufferWidth, Settings2.bufferHeight, Settings2.virtualWidth - Settings2.bufferWidth, Settings2.virtualHeight - Settings2.bufferHeight, overlayColor);
		SelectLevelPopup.graphics.shapeRenderer.b();
		spriteBatch.begin();
		// The highlight colour tints only the two boxes. The batch colour is reset to white so
		// icons and text draw untinted.
		spriteBatch.setColor(Palette.highlightColor);
		buyBox.draw(spriteBatch);
		bundleBox.draw(spriteBatch);
		spriteBatch.setColor(1, 1, 1, 1);

		// priceText and priceHalfWidth are rebuilt every frame and reused for both prices, so
		// after render they hold the bundle's values.
		priceText = "price:" + iap.getPrice();
		priceHalfWidth = Graphics.measure(priceText).width / 2f;
		Graphics.drawText(spriteBatch, priceText, 240 - priceHalfWidth, buyBox.getOffsetY() - 30);
		episodeIcon.draw(0, 240, buyBox.getOffsetY() + 30, 1, 1, 0, spriteBatch);

		float iconOffset;
		float iconStep = 90;
		// Bundle icons at 0.7 scale are spaced 90 apart, giving x 105, 195, 285 and 375 at y 285 +
		// 50 = 335.
		iconOffset = 105;

		float iconY = bundleBox.getOffsetY() + 50;
		episode2Icon.draw(0, iconOffset, iconY, .7f, .7f, 0, spriteBatch);
		episode3Icon.draw(0, iconOffset + iconStep, iconY, .7f, .7f, 0, spriteBatch);
		episode4Icon.draw(0, iconOffset + 2 * iconStep, iconY, .7f, .7f, 0, spriteBatch);
		episode5Icon.draw(0, iconOffset + 3 * iconStep, iconY, .7f, .7f, 0, spriteBatch);

		priceText = "price:" + SelectLevelPopup.IAP.bundle1.getPrice();
		priceHalfWidth = Graphics.measure(priceText).width / 2f;
		Graphics.drawText(spriteBatch, priceText, 240 - priceHalfWidth, bundleBox.getOffsetY() - 30);

		Graphics.setColor(StationPopup.orange);
		// Labels sit 5 units below each box's offset plus half its height. The bundle heading
		// starts at x 120 rather than being centred.
		Graphics.drawText(spriteBatch, buyLabel, 240 - buyLabelHalfWidth, buyBox.getOffsetY() + buyBox.getHeight() / 2f - 5);
		Graphics.drawText(spriteBatch, "Buy Episode Bundle", 120, bundleBox.getOffsetY() + bundleBox.getHeight() / 2f - 5);
		Graphics.drawText(spriteBatch, "Best Value!", 170, bundleBox.getOffsetY() - 5);
	}


	/**
	 * Each loaded animation is released once, and each added button is reset and removed before
	 * the popup's own buttons return.
	 */
	public void dispose() {
		episode2Icon.release();
		episode3Icon.release();
		episode4Icon.release();
		episode5Icon.release();
		episodeIcon.release();
		buyBox.markLoaded();
		bundleBox.markLoaded();
		buyButton.reset();
		bundleBuyButton.reset();
		cancelButton.reset();
		popup.removeWidget(cancelButton);
		popup.removeWidget(bundleBuyButton);
		popup.removeWidget(buyButton);
		popup.addWidget(popup.closeButton);
		if (popup.restoreButton != null) {
			popup.addWidget(popup.restoreButton);
		}
	}
}
