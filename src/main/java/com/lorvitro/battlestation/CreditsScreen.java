package com.lorvitro.battlestation;

import app.core2.GameApplication;
import app.geom.Rectangle;
import app.scroll.Level;
import app.scroll.ScrollList;
import app.scroll.SpriteActor;
import animdata.SpriteAnimation;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import app.display.FontCache;
import app.scroll.BaseEffect;
import app.scroll.SimpleEffect;

import fi.braretec.framework.screen.ScrollList.FillStrategy;

/** Credits list for various authors.*/
public final class CreditsScreen extends Level
{
	/** Background3 sprite.*/
	private final SpriteAnimation background3;

	/** Credits panel.*/
	private final BoxFrame frame;

	/** Credits list.*/
	protected final ScrollList list;

	/**
	 * Headings use the orange color and entries use the accent color; the list is fixed once it is
	 * built.
	 */
	public CreditsScreen()
	{
		background3 = GameApplication.engine.getAnimation("menuBG");
		frame = new BoxFrame(new Rectangle(50, 140, 380, 600), PopupScreen.panelColor);

		SpriteActor btn = new SpriteActor(400, 50, "cancelButton");
		btn.setListener(new ScreenListener(this, 1));
		btn.setVisible(true);
		this.addActor(btn);

		Rectangle bounds = new Rectangle(50, 140, 380, 600);
		Rectangle listBounds = new Rectangle(50, 140, 380, 600);

		list = new ScrollList(bounds, listBounds, FillStrategy.FromTop);
		list.setOriginX(0);
		list.setPosition(50f, 140f);
		list.setItemSpacingY(10f);
		list.setItemSize(370f, 50f);
		list.resetFade();
		list.setFastDrag();

		Color bright = StationScreen.orange;
		list.addItem(new CreditLine("Battlevoid: First Contact", bright));
		list.addItem(new CreditLine("Pixelforge Studio", bright));

		Color light = StationHud.accentColor;
		list.addItem(new CreditLine("Sam Rivers", light));
		list.addItem(new CreditLine("Alex Rivers", light));
		list.addItem(new CreditLine("Jordan Lake", light));
		list.addItem(new CreditLine("Taylor Reed", light));

		list.addItem(new CreditLine("Additional Graphics from OpenGameArt", bright));
		list.addItem(new CreditLine("Morgan Fields", light));
		list.addItem(new CreditLine("Skyline Art", light));
		list.addItem(new CreditLine("http://skylineart.example", light));
		list.addItem(new CreditLine("141 Military Icons Set by iconsmith.example", light));
		list.addItem(new CreditLine("http://opengameart.org/content/141-military-icons-set", light));
		// A blank entry still takes a full 50-unit row plus 10 spacing, which separates the
		// sections.
		list.addItem(new CreditLine("", light));

		list.addItem(new CreditLine("Sounds from OpenGameArt", bright));
		list.addItem(new CreditLine("Casey Brook, aka \"SoundSmith\"", light));
		list.addItem(new CreditLine("", light));

		list.addItem(new CreditLine("Music", bright));
		list.addItem(new CreditLine("Riley Stone - musicsite.example", light));
		list.addItem(new CreditLine("", light));

		// Update several times to move items to positions.
		for (int i = 0; i < 20; ++i)
		{
			// Twenty steps of 0.017 s simulate about 0.34 s, so lines start at their resting
			// positions.
			list.update(0.017f);
		}
	}


	/**
	 * Draw order sets the layering: background, then frame, then list, then stage actors on top.
	 * The tint is reset to opaque before the list.
	 */
	@Override
	public final void prepare()
	{
		SpriteBatch batch = renderer.beginBatch();
		background3.drawAt(240, 400, batch);

		frame.draw(batch);

		batch.setColor(1, 1, 1, 1);

		list.draw(batch);

		drawStage();
		renderer.endBatch();
	}

	@Override
	protected final void update(float delta)
	{
		list.update(delta);
	}

	// Actions

	@Override
	protected final void onTouchDown2(float x, float y, int pointer, int button)
	{
		list.onTouchDown(x, y, pointer, button);
	}

	@Override
	public final void onTouchDragged2(float x, float y, int pointer)
	{
		list.onTouchDragged(x, y, pointer);
	}

	@Override
	protected final void onTouchUp2(float x, float y, int pointer, int button)
	{
		list.onTouchUp(x, y, pointer, button);
	}

	/**
	 * One line of the credits list: the text, wrapped at 360 and centred in the row. It takes no
	 * input. (The popup of the older menu has its own list item, the package's CreditLine.)
	 */
	static final class CreditLine extends SimpleEffect
	{
		private final String text;
		private final Color color;
		private final BitmapFont font;
		/** Measured once at wrap width 360, the width used when drawing. */
		private final float textHalfWidth;
		private float centerX;
		private float centerY;

		CreditLine(String text, Color color)
		{
			super();
			this.text = text;
			this.color = color;
			this.font = FontCache.getDefaultFont();
			this.textHalfWidth = new GlyphLayout(font, text, color, 360, Align.left, true).width / 2f;
		}

		@Override
		protected final void drawFrame(SpriteBatch batch)
		{
			// Queued text is drawn by the list after its items, inside the list's clip.
			BaseEffect.textBatch.addScaledText(text, centerX - textHalfWidth, centerY, 360, font, color);
		}

		@Override
		protected final void onUpdate()
		{
			// The centre follows the bounds, so the line moves with the scrolling.
			centerX = bounds.position.x + bounds.width / 2f;
			centerY = bounds.position.y + bounds.height / 2f;
		}
	}
}
