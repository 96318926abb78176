package fi.braretec.battlesequel.screens;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.StationHud;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.core2.GameSettings;
import fi.braretec.framework.graphics.ShapeBatch;
import app.display.FontCache;
import app.scroll.Screen;
import app.assets.TextMeasure;
import battle.units.Combatant;

/**
 * Shows nine upgrade slots in a 3×3 grid under the station name, which sits between two accent
 * bars.
 */
class UpgradeStationView {
	
	private SpriteAnimation title;
	private final String stationName;
	private final float halfWidth;
	protected UpgradeSlot[] items;
	final BuildSellScreen screen;

	public UpgradeStationView(BuildSellScreen screen, String stationName) {
		this.screen = screen;
		title = GameApplication.engine.getAnimation("upgradeStation");
		this.stationName = stationName;
		// Half the name's width centers it on x = 240 and sizes the side bars so each leaves a 5
		// px gap.
		this.halfWidth = TextMeasure.measure(screen.font, stationName).width / 2;
	}

	public final void draw(SpriteBatch sb) {
		title.drawWithScale(0, 240, 280, 1.2f, 180, sb);

		// createItems() must run before draw or any tap handler, since items stays null until
		// then.
		for(UpgradeSlot item : items) {
			item.draw(sb);
		}
		
		sb.end();
		
		GLES20.glEnable(GLES20.GL_BLEND);
		
		Screen.renderer.shapes.begin();
		
		for(UpgradeSlot item : items) {
			ShapeBatch shapes = Screen.renderer.shapes;
		}
		
		// The left bar ends 5 px before the name and the right bar starts 5 px after it. With
		// halfWidth 60 and offsetX 0, both are 175 wide and the right one starts at 305.
		Screen.renderer.shapes
		.fillRect(GameSettings.offsetX, 738 - GameSettings.offsetY, 
		240 - GameSettings.offsetX - halfWidth - 5, 15, BuildSellScreen.accentColor);
		
		Screen.renderer.shapes
		.fillRect(240 + halfWidth + 5, 738 - GameSettings.offsetY, 
		240 - GameSettings.offsetX - halfWidth - 5, 15, BuildSellScreen.accentColor);
		
		Screen.renderer.shapes.end();

		sb.begin();
		
		screen.font.setColor(BuildSellScreen.accentColor);
		screen.font.draw(sb, stationName, 240 - halfWidth, 760 - GameSettings.offsetY + screen.fontHeight);
		
		for(UpgradeSlot item : items) {
			item.drawLabels(sb);
		}
		
		FontCache.getDefaultFont().setColor(StationHud.accentColor);
		
	}

	public void close() {
		screen.addActor(screen.buildButton);
		screen.removeActor(screen.sellButton);
		createItems(false);
	}

	/**
	 * Each module goes into the slot whose index equals its cost. A cost outside 0..8 throws, and
	 * a later module with the same cost replaces the earlier one.
	 */
	protected final void createItems(boolean sellable) {
		items = new UpgradeSlot[9];
		
		for(int i = 0; i < 9; i++) {
			items[i] = new UpgradeSlot(i, sellable);
		}
		
		Array<Combatant> installedArr = screen.base.getStation().getModules();
		for(int i = 0; i < installedArr.size; i++) {
			Combatant item = installedArr.get(i);
			
			int cost = item.getCost();
			
			items[cost].setItem(item);
		}
		
		// Index col * 3 + row puts slot 0 at (107, 450), slot 4 at (237, 320) and slot 8 at (367,
		// 190).
		for(int col = 0; col < 3; col++) {
			for(int row = 0; row < 3; row++) {
				UpgradeSlot slot = items[col * 3 + row];
				slot.slotX = 30 + 77 + row * 130;
				slot.slotY = 450 - col * 130;
			}
		}
	}
	 
	public void tapItem(float x, float y) {
		for(UpgradeSlot item : items) {
			if(item.contains(x, y)) {
				item.setDefaultColor();
			}
		}
	}
	public void releaseItem(float x, float y) {
		for(UpgradeSlot item : items) {
			if(item.contains(x, y)) {
				item.setDefaultColor();
			}
		}
	}
	public void selectItem(float x, float y) {
		for(UpgradeSlot item : items) {
			if(item.contains(x, y)) {
				// An empty slot opens the shop for its index and returns. A filled slot opens its
				// config and keeps scanning.
				if(item.buildable == null) {
					
					item.setDefaultColor();
					ShopScreen shop = new ShopScreen(item.index);
					screen.push("", 23, shop);
					screen.setResultListener(new AttackHandler(this, item));
					return;
				} else {
					item.setDefaultColor(); 
					ItemConfigScreen itemConfig = new ItemConfigScreen(screen.base, item.item);
					screen.push("", 20, itemConfig);
					screen.setResultListener(new DefendHandler(this, item));
				}
			}
		}
		
	}
	public void onLoad() {}
}
