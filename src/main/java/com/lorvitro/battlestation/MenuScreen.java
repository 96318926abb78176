/*
 * A credits popup: a framed panel over a background image, a vertical scroll list of CreditLine
 * rows and a close button. The constructor fills the list and pre-advances it. update then
 * advances it each frame. drawDialog draws the background, panel, list and widgets in one batch.
 * Touches go to the list with y flipped against the screen height.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.screen.PopupScreen;
import fi.braretec.framework.screen.ScrollList;

public class MenuScreen extends PopupScreen {
	private float				time;
	private final Animation		background	= Library.loadAnimation("menuBG", false);

	private final BoxPanel		panel;
	private final TextButton		closeButton;
	protected final ScrollList		creditsList;

	public MenuScreen() {
		super(null, null, null);

		// The panel and the list share the rectangle (50, 140, 380, 600), so the rows scroll
		// inside the framed area.
		this.panel = new BoxPanel(new Rectangle2(50, 140, 380, 600), BaseScreen.overlayColor);

		this.closeButton = new TextButton(400, 50, "close");
		this.closeButton.setListener(new MenuCloseListener(this));
		this.closeButton.setAnchor(0.5f, 0.5f);
		this.addWidget(this.closeButton);

		final Rectangle2 list = new Rectangle2(50, 140, 380, 600);
		// The scroll area is the list rectangle passed through Settings2's width and height
		// scaling, matching the arrangement in BuyScreen.
		final Rectangle2 scrollArea = new Rectangle2(Settings2.scaleWidthX(50), Settings2.scaleHeightY(140),
				Settings2.scaleWidthX(380), Settings2.scaleHeightY(600));

		this.creditsList = new ScrollList(list, scrollArea, ScrollList.Mode.Vertical,
				ScrollList.FillStrategy.FromTop);

		this.creditsList.setOffset(0, 0);
		this.creditsList.setPosition(50, 140);
		this.creditsList.setPadding(5, 10);
		// Each row is 370 by 50, while CreditLine measures and wraps its text at 360 units.
		this.creditsList.setItemSize(370, 50);
		this.creditsList.setDamping(false, 0.95f);
		this.creditsList.setScrollSpeed(1.7f);

		// Orange rows head each section, and highlight-colored rows are its entries.
		this.creditsList.addItem(new CreditLine(this, "Battlestation", StationPopup.colorOrange));
		this.creditsList.addItem(new CreditLine(this, "A game by Example Studio", BattleScreen.highlightColor));

		this.creditsList.addItem(new CreditLine(this, "Jane Doe", BattleScreen.highlightColor));
		this.creditsList.addItem(new CreditLine(this, "John Doe", BattleScreen.highlightColor));
		this.creditsList.addItem(new CreditLine(this, "Alex Roe", BattleScreen.highlightColor));
		this.creditsList.addItem(new CreditLine(this, "Sam Poe", BattleScreen.highlightColor));

		this.creditsList.addItem(new CreditLine(this, "Additional Graphics from OpenGameArt", StationPopup.colorOrange));

		this.creditsList.addItem(new CreditLine(this, "Chris Moe", BattleScreen.highlightColor));
		this.creditsList.addItem(new CreditLine(this, "ExampleArtist", BattleScreen.highlightColor));
		this.creditsList.addItem(new CreditLine(this, "http://artist.example",
				BattleScreen.highlightColor));
		this.creditsList.addItem(new CreditLine(this, "141 Military Icons Set by icons.example",
				BattleScreen.highlightColor));
		this.creditsList.addItem(new CreditLine(this, "http://opengameart.org/content/141-military-icons-set",
				BattleScreen.highlightColor));
		// An empty text makes a blank row, used as a spacer between sections.
		this.creditsList.addItem(new CreditLine(this, "", BattleScreen.highlightColor));

		this.creditsList.addItem(new CreditLine(this, "Sounds from OpenGameArt", StationPopup.colorOrange));
		this.creditsList.addItem(new CreditLine(this, "Pat Noe, aka \"SoundMaker\"",
				BattleScreen.highlightColor));
		this.creditsList.addItem(new CreditLine(this, "", BattleScreen.highlightColor));

		this.creditsList.addItem(new CreditLine(this, "Music", StationPopup.colorOrange));
		this.creditsList.addItem(new CreditLine(this, "Robin Koe - music.example", BattleScreen.highlightColor));
		this.creditsList.addItem(new CreditLine(this, "", BattleScreen.highlightColor));

		// Twenty steps of 0.017 s advance the list by about 0.34 s before it is first shown.
		for (int i = 0; i < 20; i++) {
			this.creditsList.update(0.017f);
		}
	}

	@Override
	public void drawDialog() {
		final SpriteBatch batch = graphics.beginBatch();
		this.background.draw(0, 240, 400, batch);
		this.panel.draw(batch);
		// The tint is set to white before the list draws, independent of what the panel left.
		batch.setColor(1, 1, 1, 1);

		this.creditsList.draw(batch);

		this.drawWidgets();
		graphics.endBatch();
	}

	@Override
	protected void update(final float dt) {
		this.panel.update(dt);

		this.time = this.time + dt;

		this.creditsList.update(dt);
	}

	@Override
	protected void touchDown(final float x, final float y, final int pointer, final int button) {
		// The list receives y subtracted from the screen height, mirroring it against that value.
		this.creditsList.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button);
	}

	@Override
	public void touchDragged(final float x, final float y, final int pointer) {
		// The same flip as in touchDown is used, so drag and release coordinates match the press.
		this.creditsList.touchDragged(x, Gdx.graphics.getHeight() - y, pointer);
	}

	@Override
	protected void touchUp(final float x, final float y, final int pointer, final int button) {
		this.creditsList.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button);
	}
}
