/*
 * Builds a popup shop that shows buildable items whose first level is unlocked, minus the
 * exclusions below, as rows in a scrolling list. Each row is a StationInfoPanel with its own buy
 * button. The screen draws the list, an engineer speech box and a title centred between two bars.
 * Each touch goes to the list and then to the speech box, and each frame updates the list. The
 * result counts as a success when the shared static selectedItem is non-null, and effect bubbles
 * are cleared both when the shop is built and when it closes.
 */
package fi.braretec.battlesequel.screens;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.Texts.Font;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

import app.ui.BubbleManager;
import app.ui.EffectBubble;
import app.building.BuildableItem;
import app.building.Building;
import app.building.ShuttleBay;
import app.building.UpgradeEntry;
import app.core2.GameApplication;
import app.core2.GameSettings;
import dialogue.EngineerSpeech;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.items.BuildController;
import fi.braretec.battlesequel.items.BuildController.ItemManager.Buildable.Type;
import fi.braretec.battlesequel.items.BuildController.ItemManager.ItemCategories;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import app.geom.Rectangle;
import app.scroll.BaseEffect;
import app.scroll.Screen;
import app.scroll.ScrollList;
import app.scroll.SpriteActor;
import app.assets.TextMeasure;
import battle.units.Combatant;

import java.text.DecimalFormat;
import com.lorvitro.battlestation.Texts;
import fi.braretec.battlesequel.items.BuildController.ItemManager;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

public final class ShopScreen extends PopupScreen {

	private final ScrollList itemList;
	final DecimalFormat numberFormat;
	/**
	 * Static, so every shop instance shares it; isSuccess reads it.
	 */
	public static BuildableItem selectedItem;
	
	private String title;
	private float titleHalfWidth;
	
	Color accentColor;
	
	BitmapFont font;
	float fontHeight;
	
	final EngineerSpeech speechBox;
	boolean showingHelp;
	
	/**
	 * Help variant. It runs the category-0 constructor, so shield items are left out, then
	 * replaces the speech text and the title. The title is measured again because the centring and
	 * the bars both depend on titleHalfWidth.
	 */
	public ShopScreen() {
		this(0);
		showingHelp = true;
		speechBox.setText(MainGame.fontSet.getText(724), 300);
		title = MainGame.fontSet.getText(725);
		titleHalfWidth = TextMeasure.measure(font, title).width / 2;
	}
	
	/**
	 * Set when the Bolter tap hint is added; drawContent then dims the screen and draws the first
	 * list row again above the dimming.
	 */
	private boolean tapHintShown = false;
	
	public ShopScreen(int category) {
		super(
			BattleScreen.getInstance(),
			new Rectangle(15, 140, 450, 600),
			com.lorvitro.battlestation.ai.Side.makeColor(23, 29, 3, 150)
		);
		this.accentColor = com.lorvitro.battlestation.ai.Side.makeColor(119, 160, 8, 255);
		this.numberFormat = new DecimalFormat("##.#");
		
		this.title = MainGame.fontSet.getText(722);
		
		this.font = MainGame.fontSet.getFont(Texts.Font.Font1);
		this.fontHeight = MainGame.fontSet.getFontOffset(Texts.Font.Font1).y;
		this.titleHalfWidth = TextMeasure.measure(font, title).width / 2;
		
		this.speechBox = new EngineerSpeech(SpeechBox.HeadPosition.Left);
		speechBox.resize(465, 150);
		speechBox.layout(240, 155);
		speechBox.setText(MainGame.fontSet.getText(723), 300);
		speechBox.setBorderColor(com.lorvitro.battlestation.ai.Side.makeColor(200, 211, 11, 256));
		
		BubbleManager.clearAll();

		// Both rectangles are the same, so the list draws and takes touches over the same 450 by
		// 500 area.
		Rectangle activeList = new Rectangle(15, 230, 450, 500);
		Rectangle touchList = new Rectangle(15, 230, 450, 500);

		itemList = new ScrollList(
			activeList, touchList, FillStrategy.FromTop);

		itemList.setOriginX(0);
		itemList.setPosition(15, 230);

		itemList.setItemSpacingY(20);
		itemList.setItemSize(450 - 10, 100);

		itemList.resetFade();
		itemList.setFastDrag();
		itemList.setViewPadding(30f);
		// Scrolling starts off and is switched on below only when the rows overflow.
		itemList.setEnabled(false);
		 
		// Items are gathered category by category in enum order, so the list keeps that order.
		for (ItemManager.ItemCategories cat : ItemManager.ItemCategories.values()) {
			Array<BuildableItem> buildables = BuildController
				.getBuildables(cat);
			
			Array<Combatant> modules = BaseStationScreen.currentStation.getModules();
			// The station counts as having a bay when any module is a ShuttleBay or a Building
			// whose owner is one. The scan does not depend on the category, so each pass gets the
			// same answer.
			boolean hasShuttleBay = false;
			for(int i = 0; i < modules.size; i++) {
				Combatant item = modules.get(i);
				
				if(item instanceof ShuttleBay) 
					hasShuttleBay = true;
				
				if(item instanceof Building) {
					Building b = (Building)item;
					if(b.getOwner() instanceof ShuttleBay)
						hasShuttleBay = true;
				}
			}
			
			for (BuildableItem item : buildables) {
				
				// Items with no levels, or whose first level is still locked, are not offered.
				if(ShopScreen.getFirstRequirement(item) == null) continue;
				
				// Shield items are listed only when the screen was opened for category 4; every
				// other type is listed for any category.
				if(category == 4|| item.getType() != ItemManager.Buildable.Type.Shield) {
				// When the station already has a bay, only the shuttle-bay item is left out.
				if(item.getType() == ItemManager.Buildable.Type.ShuttleBay && hasShuttleBay) continue;
				final SpriteActor button = new SpriteActor(0, 0, "buyButton");
				final StationInfoPanel info = new StationInfoPanel(this, item, button);
				
				// The buy button and its panel share one CallbackAction with action 0.
				button.setListener(new CallbackAction(this, info, 0));
				
				// The tap hint appears only for a Bolter row and only while "tap2" is reported as
				// first time. The bubble sits at (410, 720) with a timed effect toward (410, 670),
				// and the same key is incremented once the hint is shown.
				if(item.getType() == ItemManager.Buildable.Type.Bolter && GameApplication.isFirstTime("tap2")) {
					tapHintShown = true; 
					EffectBubble bubble = BubbleManager.addEffectBubble("tap", 410, 720);
					bubble.addTimedEffect(410, 670, -90);
					bubble.setDuration(5);
					GameApplication.incrementCounter("tap2");
				}
				
				itemList.addItem(info);
				}
			}
		}
		
		// More than four rows enables dragging; with four or fewer the list stays fixed.
		if (itemList.getItemCount() > 4) itemList.setEnabled(true);
		
		// Runs 20 updates of 0.016 s, 0.32 s in all, before the first frame is drawn.
		for (int i = 0; i < 20; i++)
			itemList.update(0.016f);

	}

	/**
	 * Returns level 0 of the item only when it is unlocked; an empty level list or a locked first
	 * level gives null, and the constructor skips such items.
	 */
	static UpgradeEntry getFirstRequirement(BuildableItem item) {
		if(item.getLevels().size > 0) {
			UpgradeEntry next = item.getLevels().get(0);
			if(next.unlocked)
				return next;
		}
		return null;
	}
	@Override
	protected final void onClose() {
		BubbleManager.clearAll();
	}
	@Override
	public final boolean isSuccess() {
		return ShopScreen.selectedItem != null;
	}
	@Override
	protected final void onUpdate(float delta) {
		itemList.update(delta);
	}
	@Override
	protected final void onTouchDown2(float x, float y, int pointer, int button) {
		// Each touch goes to the list first, then the speech box, and both always receive it.
		itemList.onTouchDown(x, y, pointer, button);
		speechBox.onTouchDown(x, y, pointer, button);
	}
	@Override
	public final void onTouchDragged2(float x, float y, int pointer) {
		itemList.onTouchDragged(x, y, pointer);
		speechBox.onTouchDragged(x, y, pointer);
	}
	@Override
	protected final void onTouchUp2(float x, float y, int pointer, int button) {
		itemList.onTouchUp(x, y, pointer, button);
		speechBox.onTouchUp(x, y, pointer, button);
	}
	@Override
	protected final void drawContent(SpriteBatch sb) {
		itemList.draw(sb);
		speechBox.draw(sb);
		
		// The batch is ended because the 0.6 fade is drawn by the shape renderer. It is then
		// restarted so the first row is drawn over the dimming, and the text batch is flushed into
		// sb so that row's text lands above the fade too.
		if(tapHintShown) {
			sb.end();
			
			Screen.renderer.drawFade(0.6f);
			
			sb.begin();
		
			itemList.getFirstItem().draw(sb);
			BaseEffect.textBatch.flush(sb);
			
		}
		
		font.setColor(BuildSellScreen.accentColor);
		
		// The title's left edge is 240 minus half its width, so it is centred on x = 240.
		font.draw(sb, title, 240 - titleHalfWidth, 760 - GameSettings.offsetY + fontHeight);
		

		// The bars are drawn with the shape renderer, so the batch must be ended here and begun
		// again at the end for the caller.
		sb.end();
		
		GLES20.glEnable(GLES20.GL_BLEND);
		
		Screen.renderer.effects.resetTransform();
		
		// Each bar is 15 high and stops 5 px short of the title. With offsetX 0 and titleHalfWidth
		// 60, the left bar runs from 0 to 175 and the right bar from 305 to 480.
		Screen.renderer.effects
		.drawBox(GameSettings.offsetX, 738 - GameSettings.offsetY, 
		240 - GameSettings.offsetX - titleHalfWidth - 5, 15, BuildSellScreen.accentColor);
		
		Screen.renderer.effects
		.drawBox(240 + titleHalfWidth + 5, 738 - GameSettings.offsetY, 
		240 - GameSettings.offsetX - titleHalfWidth - 5, 15, BuildSellScreen.accentColor);
		
		Screen.renderer.effects.end();
		
		sb.begin();
	} 
}
