/*
 * Builds a popup panel for configuring one combatant: it groups option menus into tabs, draws the
 * combatant's stats, and passes input and updates to the visible tab. The constructor picks menus
 * by the combatant's item: targeting menus unless it is a shield, building or shuttle bay, then a
 * shield-type, marine-count or hangar menu set, where hangars also get a second loadout tab. Only
 * activeTab receives touches, updates and drawing, and selectTab hides every tab before showing
 * the chosen one. Most stat strings are built once in the constructor, while shield texts are
 * rebuilt on each draw; onClose disposes all tabs.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.Texts.Font;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import battle.units.HangarBase.Hangar;
import com.lorvitro.battlestation.items.Item;
import battle.units.ShieldGenerator.Shield;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

import ai.TargetPriorities;
import animdata.SpriteAnimation;
import app.assets.TextMeasure;
import app.building.Building;
import app.building.UpgradeEntry;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.geom.Rectangle;
import app.scroll.Screen;
import battle.units.BeamLaser;
import battle.units.Combatant;
import battle.units.HangarBase;
import battle.units.ShieldGenerator;
import battle.units.ShipStats;
import battle.units.TurretBase;
import dialogue.EngineerSpeech;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.items.BuildController;
import fi.braretec.battlesequel.items.BuildController.ItemManager;
import fi.braretec.battlesequel.items.BuildController.ItemManager.Buildable.Type;
import app.building.ShuttleBay;
import fi.braretec.framework.graphics.ShapeRenderer;

import java.text.DecimalFormat;
import java.util.Iterator;

public final class ItemConfigScreen extends PopupScreen {
	private final DecimalFormat formatter;
	final protected SpriteAnimation arrow;
	final protected String name;
	final protected Combatant combatant;
	final protected TargetPriorities priorities;
	final EngineerSpeech speech;
	/**
	 * Tab order sets the left-to-right layout of the tab titles; the Targeting group is always
	 * first.
	 */
	private Array<WidgetGroup> tabs;
	/**
	 * Assigned by selectTab at the end of the constructor, so it is set before any touch, update
	 * or draw reaches it.
	 */
	private WidgetGroup activeTab;
	BitmapFont labelFont;
	private float halfWidth;
	float fontHeight;
	private Color highlightColor;
	private String bonusText;
	private String topBonusText;
	private String secondBonusText;
	private String lowBonusText;
	private String rateText;
	private String capacityBonusText, regenBonusText;
	private String capacityInfo, regenInfo;
	/**
	 * Set only for hangars; when true, drawContent casts the combatant to HangarBase.
	 */
	private boolean showLaunchInterval;
	
	public ItemConfigScreen( StationHud hud, final Combatant comb){
		super(hud, new Rectangle(50, 140, 380, 600), panelColor );
		labelFont = MainGame.fontSet.getFont(Texts.Font.Font1);
		fontHeight = MainGame.fontSet.getFontOffset(Texts.Font.Font1).y;
		highlightColor = Side.makeColor(119, 160, 8, 255);
		// The pattern keeps at most one fractional digit and no forced leading zero, so 12.34
		// prints as "12.3" and 0.5 as ".5".
		formatter = new DecimalFormat("##.#");
		
		if ( comb instanceof Building ){
			speech = new EngineerSpeech(SpeechBox.HeadPosition.Left);
			speech.setText( MainGame.fontSet.getText(813), 300);
		} else {
			String text = MainGame.fontSet.getText(814) + " " + comb.getName() + ".";
			if ( comb.getItem() == Item.Hangar ){
				text += MainGame.fontSet.getText(815);
			}
			
			speech = new EngineerSpeech(SpeechBox.HeadPosition.Left);
			speech.setText( text , 300 );
		}
		// Centres the speech box at x = 80 + 160 = 240, the same centre used for the name in
		// drawContent.
		speech.layout(80 + 320 / 2 , 155);
		combatant = comb;
		speech.setBorderColor( Side.makeColor(200, 211, 11, 256) );
		tabs = new Array< WidgetGroup>();
		
		Item item = comb.getItem();
		WidgetGroup group = new WidgetGroup(this, "Targeting");
		tabs.add(group);
		WidgetGroup rightGroup;
		// Shields, buildings and shuttle bays get no targeting menus, so a building's Targeting
		// tab stays empty.
		if ( item != Item.Shield && item != Item.Building && item != Item.ShuttleBay ){
			ActionPopup attackMenu = new ActionPopup(this, "Attack");
			TargetStrategy.AttackPriority[] ehdot = TargetStrategy.AttackPriority.values();
			for(int i = 0; i < ehdot.length; i++ ){
				TargetStrategy.AttackPriority prio = ehdot[i];
				// Each entry sits 25 px below the previous one; its callback gets the priority and
				// the code 2.
				FadingLabel entry = new FadingLabel(prio.toString(), new CallbackAction(this, prio, 2), 0, - i * 25 );
				attackMenu.addEntry( entry );
				// Preselects the entry that matches the AI's current attack priority, so the menu
				// opens showing the active choice.
				if ( combatant.getAi().attackPriority == prio ){
					attackMenu.setSelectedEntry(entry);
				}
			}
			group.addChild(attackMenu);
			attackMenu.layout(300, 400);
			// Only the attack menu starts expanded; the target menu is laid out but left
			// collapsed.
			attackMenu.expand();
			
			
			ActionPopup targetMenu = new ActionPopup(this, "Target");
			TargetStrategy.ShipPriority[] eshdot2 = TargetStrategy.ShipPriority.values();
			
			for(int i = 0; i < eshdot2.length; i++ ){
				TargetStrategy.ShipPriority prio = eshdot2[i];
				ActionHandler handler = new ActionHandler( this, prio, 2 );
				
				FadingLabel entry = new FadingLabel(prio.toString(),handler, 0, - i * 25);
				if ( combatant.getAi().shipPriority == prio ){
					targetMenu.setSelectedEntry( entry );
				}
				
				targetMenu.addEntry( entry );
			}
			// A hidden blank entry goes one step below the last priority, e.g. with 4 priorities
			// it sits at -100.
			FadingLabel entry = new FadingLabel("", null, 0, - targetMenu.entries.size * 25);
			entry.hidden = true;
			targetMenu.addEntry(entry);
			targetMenu.layout(80, 400);
			
			group.addChild(targetMenu);
		}
		
		
		if ( item == Item.Shield ){
			ShieldGenerator gen = ((ShieldGenerator)combatant);
			ActionPopup popup = new ActionPopup(this, "Type");
			Shield.ShieldType[] types = Shield.ShieldType.values();
			int i = 0;
			for(Shield.ShieldType type : types ){
				// Shield type options pass 0 as the last argument, while hangar piloting options
				// below pass 1.
				UpgradeAction upgradeAction = new UpgradeAction(this, gen, type, 0);
				FadingLabel entry = new FadingLabel(type.toString(), upgradeAction, 0, - i * 25);
				popup.addEntry(entry);
				if (gen.getShieldType() == type){
					popup.setSelectedEntry(entry);
				}
				++i;
			}
			popup.layout(180, 440);
			group.addChild( popup );
		} else if ( item == Item.ShuttleBay ){
			app.building.ShuttleBay shuttleBay = ((app.building.ShuttleBay)combatant);
			
			ActionPopup launchMenu = new ActionPopup(this, "Marines");
			ShuttleBay.Marines[] marinePresets = ShuttleBay.Marines.values();
			
			int i = 0;
			for( ShuttleBay.Marines marinePreset : marinePresets ){
				LaunchOption option = new LaunchOption(this, shuttleBay, marinePreset, 0);
				String title = "";
				// Titles are chosen by ordinal, so any preset past the third gets an empty title.
				switch(marinePreset.ordinal()){
					case 0: title = "  8  "; break;
					case 1: title = "  16  "; break;
					case 2: title = "  24  "; break;
				}
				FadingLabel entry = new FadingLabel( title, option, 0, -i * 25);
				launchMenu.addEntry( entry );
				if (shuttleBay.getMarines() == marinePreset ){launchMenu.setSelectedEntry(entry);}
				++i;
			}
			launchMenu.layout(180, 440);
			group.addChild( launchMenu );
			
		} else if ( item == Item.Hangar ){
			// Turns on the launch interval line in drawContent.
			showLaunchInterval = true;
			// autolaunch
			ActionPopup autoLaunch = new ActionPopup(this, "Autolaunch");
			for( int i = 0; i < 2; i++ ){
				// The first pass builds the "On" entry and the second the "Off" entry, both
				// shifted 50 px to the right.
				boolean autoLaunchOn = i == 1 ? false:true;
				HangarBase h = (HangarBase)combatant;
				HangarToggleAction toggleAction = new HangarToggleAction(this , h, autoLaunchOn );
				String text = autoLaunchOn == true ? "On":"Off";
				FadingLabel entry = new FadingLabel( text, toggleAction, 50, - i * 25 );
				if ( h.autoLaunch == autoLaunchOn ){ autoLaunch.setSelectedEntry(entry); }
				autoLaunch.addEntry(entry);
			}
			autoLaunch.layout(180, 540);
			int set;
			group.addChild(autoLaunch);
			// loadout tab
			rightGroup = new WidgetGroup(this, "loadout");
			HangarBase hangar = ((HangarBase)combatant);
			ActionPopup weaponMenu = new ActionPopup(this, "Weapon");
			
			Hangar.FighterWeapon[] hangarWeapons = Hangar.FighterWeapon.values();
			set = 0;
			// Locked weapons are skipped, and set counts only the added entries, so offsets stay
			// gap-free: with Laser locked, Missile sits at -25 instead of -50.
			for(int i = 0; i < hangarWeapons.length; i++ ){
				Hangar.FighterWeapon hangarWeapon = hangarWeapons[i];
				boolean unlocked = false;
				switch ( hangarWeapon.ordinal() ){
					case 0: unlocked = true; break;
					case 1: unlocked = BuildController.isUnlocked(ItemManager.Buildable.Type.Laser); break;
					case 2: unlocked = BuildController.isUnlocked(ItemManager.Buildable.Type.Missile); break; 
					case 3: unlocked = BuildController.isUnlocked(ItemManager.Buildable.Type.Orb); break;
				}
				if ( !unlocked ){ continue; }
				LaunchOption launcher = new LaunchOption( this, hangar, hangarWeapon, 1 );
				FadingLabel label = new FadingLabel( hangarWeapon.toString(), launcher, 0, - set * 25);
				weaponMenu.addEntry(label);
				if ( hangar.getWeapon() == hangarWeapon ){ weaponMenu.setSelectedEntry(label); } 
				set++;
			}
			// When only one weapon is available, a hidden blank entry is added as a second row.
			if ( weaponMenu.entries.size == 1 ){
				FadingLabel emptyEntry = new FadingLabel("", null, 0, - weaponMenu.entries.size * 25);
				emptyEntry.hidden = true;
				weaponMenu.addEntry(emptyEntry);
			}
			weaponMenu.layout(180, 540);
			
			// shield menu
			ActionPopup shieldMenu = new ActionPopup(this, "Shield");
			CallbackAction upgradeAction = new CallbackAction(this, hangar, 1);
			FadingLabel entry = new FadingLabel("Yes", upgradeAction, 0, 0);
			
			// The "Yes" entry is added only if the shield's first upgrade level is unlocked, while
			// "No" is always added.
			Array<UpgradeEntry> upgrades = BuildController.findBuildableByName("Shield").getLevels();
			boolean shieldUnlocked = upgrades.get(0).unlocked == true;
			if ( shieldUnlocked ){
				shieldMenu.addEntry( entry );
			}
			if ( hangar.isShielded() ){
				shieldMenu.setSelectedEntry(entry);
			}
			ActionHandler upgradeAction2 = new ActionHandler(this, hangar, 1);
			FadingLabel entry2 = new FadingLabel("No", upgradeAction2, 0, -1 * 25);
			shieldMenu.addEntry(entry2);
			if ( hangar.isShielded() == false ){
				shieldMenu.setSelectedEntry( entry2 );
			}
			shieldMenu.layout(300, 350);
			shieldMenu.expand();
			
			ActionPopup pilotArtMenu = new ActionPopup(this, "Piloting");
			Hangar.Piloting[] pilotings = Hangar.Piloting.values();
			set = 0;
			for(int i = 0; i < pilotings.length; i++ ){
				Hangar.Piloting piloting = pilotings[i];
				// Defensive piloting is never offered, and set keeps the remaining entries 25 px
				// apart with no gap.
				if ( piloting == Hangar.Piloting.Defensive ){ continue; }
				UpgradeAction upgradeA = new UpgradeAction(this, hangar, piloting, 1);
				FadingLabel entryy = new FadingLabel(piloting.toString(), upgradeA, 0, - set*25);
				if (hangar.getPiloting() == piloting ){
					pilotArtMenu.setSelectedEntry(entryy);
				}
				pilotArtMenu.addEntry(entryy);
				set++;
			}
			pilotArtMenu.layout(80, 350);
			rightGroup.addChild(pilotArtMenu);
			
			
			
			rightGroup.addChild(shieldMenu);
			rightGroup.addChild(weaponMenu);
			
			tabs.add(rightGroup);
		}
		
		// Tab titles are placed left to right from x = 240 - (n - 1) * 70, so one tab starts at
		// 240 and two start at 170, each next title at the previous x plus its animation length
		// plus 20.
		float x = 240 - (tabs.size - 1) * 70;
		Iterator< WidgetGroup> eit = (Iterator<WidgetGroup>)tabs.iterator();
		while( eit.hasNext() ){
			WidgetGroup eig = eit.next();
			eig.root.moveTo(x, 610);
			x += eig.root.getAnimLength() + 20;
		}
		
		if ( combatant instanceof TurretBase ){
			TurretBase turret = ( TurretBase) combatant;
			// Drawn only for turrets that are not shield generators (see drawContent).
			bonusText = MainGame.fontSet.getText(883) + " +" + turret.getBonus() + "% ";
		}
		
		if ( combatant instanceof ShipStats ){
			ShipStats stats = (ShipStats)combatant;
			int damage = stats.getKills();
			
			topBonusText = "+ " + stats.getUpgrade() + "% " + MainGame.fontSet.getText(818);
			// The kills count is shown as the percentage in this line.
			secondBonusText = "+ " + damage + "% " + MainGame.fontSet.getText(749);
			float damageStat = stats.getDamage();
			if ( stats instanceof BeamLaser ){
				// Beam laser damage is shown per second by multiplying by 60, so a damage of 0.5
				// is shown as "+30 /s".
				damageStat *= 60;
				lowBonusText = MainGame.fontSet.getText(749) + ": +" + formatter.format(damageStat) + " /s";
			} else {
				lowBonusText = MainGame.fontSet.getText(749) + ": +" + formatter.format(damageStat);
			}
			// The rate is the reciprocal of the reload time, so a reload time of 0.5 shows "+2".
			rateText = MainGame.fontSet.getText(884) + ": +" + formatter.format(1/stats.getReloadTime() );
		}
		
		// The Targeting tab is the one visible when the panel opens.
		selectTab( group );
		name = combatant.getName();
		// Half the name's width centres the name at x = 240 and sets the gap left between the two
		// header bars.
		halfWidth = TextMeasure.measure(labelFont, name).width/2;
		arrow = GameApplication.engine.getAnimation("arrow");
		priorities = combatant.getAi();
	}

	/**
	 * Hides every tab, then records the given group as activeTab and shows it, so exactly one tab
	 * is visible after each call.
	 */
	final void selectTab( final WidgetGroup item ){
		Iterator< WidgetGroup> eit = (Iterator<WidgetGroup>)tabs.iterator();
		while( eit.hasNext() ){
			WidgetGroup eig = eit.next();
			eig.setVisible(false);
		}
		activeTab = item;
		item.setVisible(true);
	}
	@Override
	protected final void onTouchDown2(float x, float y, int pointer, int button) {
		// The speech box sees each touch before the active tab, and hidden tabs never receive
		// input.
		speech.onTouchDown(x, y, pointer, button);
		activeTab.touchDown(x, y);
	}
	@Override
	public final void onTouchDragged2(float x, float y, int pointer) {
		speech.onTouchDragged(x, y, pointer);
		activeTab.touchDragged(x, y);
	}
	@Override
	protected final void onTouchUp2(float x, float y, int pointer, int button) {
		speech.onTouchUp(x, y, pointer, button);
		activeTab.touchUp(x, y);
	}
	@Override
	protected final void onClose() {
		// Clears the speech head and disposes every tab, including the hidden ones.
		speech.clearHead();
		Iterator< WidgetGroup> eit = (Iterator<WidgetGroup>)tabs.iterator();
		while( eit.hasNext() ){
			WidgetGroup eig = eit.next();
			eig.dispose();
		}
		
	}
	
	@Override
	protected final void drawContent(final SpriteBatch batch) {
		labelFont.setColor(StationHud.accentColor);
		// Item holds the other version's icon; the A sprite of the same name is drawn.
		final fi.braretec.framework.assets.Animation icon = combatant.getItem().getIcon();
		// A null icon, or no engine animation of that name, means no icon is drawn.
		SpriteAnimation animation = icon == null ? null : GameApplication.engine.getAnimation(icon.name);
		if ( animation != null ){
			animation.drawAt( 100, 700, batch);
		}
		float dx = 140;
		float dy = 710;
		
		activeTab.draw(batch);
		// top bonus
		
		labelFont.setColor(highlightColor);
		float df = 25;
		// Bonus lines start at dy + fontHeight + 25 and each drawn line moves the next one 20 px
		// down; with fontHeight 20 the first lands at y 755 and the second at 735.
		float h = fontHeight + df;
		if ( combatant instanceof ShipStats ){
			ShipStats st3 = (ShipStats)combatant;
			int stat1 = st3.getKills();
			int stat2 = st3.getUpgrade();
			// Zero bonuses are skipped, so the remaining lines close up without blank rows.
			if ( stat1 != 0 ){
				labelFont.draw(batch, secondBonusText, dx, h + dy);
				h -= 20;
			}
			if ( stat2 != 0 ){
				labelFont.draw(batch, topBonusText, dx, h + dy);
				h -= 20;
			}
			// These two rows use fixed heights, not h, so they stay in place however many bonus
			// lines are drawn.
			labelFont.draw(batch, lowBonusText, dx + 10, fontHeight + 550);
			labelFont.draw(batch, rateText, dx + 10, fontHeight + 530);
		}
		if ( showLaunchInterval ){
			// The launch interval shares h with the ship bonus lines and follows them.
			float reloadRate = ((HangarBase)combatant).getLaunchInterval();
			String interval = MainGame.fontSet.getText(882) + formatter.format(reloadRate) + " ";
			labelFont.draw(batch, interval, dx, h + dy);
			h -= 20;
		}
		if ( combatant instanceof ShieldGenerator ){
			ShieldGenerator shutle = (ShieldGenerator)combatant;
			int statCap = shutle.getCapacityPercent(); // capacity %
			int statRate = shutle.getRegenPercent(); // regen rate %
			
			// Rebuilt every frame, so the shield texts follow the generator's current values.
			capacityBonusText = "+" + statCap + "% " + MainGame.fontSet.getText(885);
			regenBonusText = "+" + statRate + "% " + MainGame.fontSet.getText(886);
			capacityInfo = MainGame.fontSet.getText(885) + ": " + shutle.getMaxCapacity() + " ";
			regenInfo = MainGame.fontSet.getText(886) + ": " + formatter.format( shutle.getRegenRate() ) + " ";
			
			if ( statCap != 0 ){
				labelFont.draw(batch, capacityBonusText, dx, h + dy);
				h -= 20;
			}
			if ( statRate != 0 ){
				labelFont.draw(batch, regenBonusText, dx, h + dy);
				h -= 20;
			}
			labelFont.draw(batch, capacityInfo, dx + 10, fontHeight + 550);
			labelFont.draw(batch, regenInfo, dx + 10, fontHeight + 530 );
		} else if ( combatant instanceof app.building.ShuttleBay ){
			int x = 0;
		}
		
		// Shield generators are excluded here even when they are also turrets, because their own
		// bonus lines are drawn above.
		if ( combatant instanceof TurretBase && !(combatant instanceof ShieldGenerator) ){ 
			labelFont.draw(batch, bonusText, dx, h + dy);
		}
		speech.draw(batch);
		labelFont.setColor( BuildSellScreen.accentColor );
		// Draws the name centred at x = 240, lined up with the gap between the header bars.
		labelFont.draw(batch, name, 80+ 320 / 2 - halfWidth, 760 - GameSettings.offsetY + fontHeight);
		
		// rectangle sides
		batch.end();
		{
			// Blending is enabled so that accent colours with alpha are mixed into the background.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			ShapeRenderer shapes = Screen.renderer.effects;
			shapes.resetTransform();
				Color accentColor = BuildSellScreen.accentColor;
				// Bars run from offsetX to 5 px left of the name, and from 5 px right of it, each
				// 240 - offsetX - halfWidth - 5 wide; with offsetX 0 and halfWidth 50 they cover 0
				// to 185 and 295 to 480.
				shapes.drawBox(GameSettings.offsetX, 738 - GameSettings.offsetY, 240 - GameSettings.offsetX - halfWidth - 5, 15, accentColor);
				shapes.drawBox(240 +halfWidth + 5, 738 - GameSettings.offsetY, 240 - GameSettings.offsetX - halfWidth - 5, 15f, accentColor);
			shapes.end();
		}
		// The batch is ended before the shapes are drawn and begun again after, so the caller gets
		// it back in the state it passed in.
		batch.begin();
	}
	
	@Override
	protected final void onUpdate(float delta) {
		// Only the visible tab is advanced; hidden tabs don't animate.
		speech.act(delta);
		activeTab.act(delta);
	}
	
	/**
	 * Restarts the root animation of each tab whose root is named "loadoutNappi", and leaves all
	 * other tabs as they are.
	 */
	public final void refreshLoadout(){
		for(int i =0; i < tabs.size; i++ ){
			WidgetGroup group = tabs.get(i);
			if (group.root.getName().equals("loadoutNappi") ){
				group.root.restart();
			}
		}
	}
}
