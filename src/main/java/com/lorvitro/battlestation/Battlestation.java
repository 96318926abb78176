/*
 * Runs the game's lifecycle on top of BaseGame. loadContent loads the font, music and sounds,
 * builds the screens and links them through setNext. onLoaded then reads the saved profile, starts
 * the price query and turns ads on. onDispose writes the profile back. The static fields are
 * shared with other classes: profile is read by isTutorialPending and SelectLevelPopup, and the
 * price Future goes to SelectLevelPopup.pendingPrices.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.ScreenState;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.billing.PurchaseListener;
import fi.braretec.framework.graphics.FontManager;

import java.util.ArrayList;

public class Battlestation
  extends BaseGame
{
  public static GameServices hud;
  public static PlayScreen world;
  public static boolean restorePending;
  /**
   * Stays null until onLoaded assigns it, so any reader before then must allow for null.
   */
  public static SaveData profile;
  
  protected void initCounters() {
	  incrementCounter("tutorial");
  }
  
  protected void initAssets() {}
  
  public String getName()
  {
    return "Battlestation";
  }
  
  protected void onFirstRun() {	  
  }
  
public PurchaseListener createLoader() {
	return new IapPurchaseListener();
}

  protected void loadContent()
  {
    FontManager.loadFont("visitor", "visitor2", true);
    FontManager.activeFont.refresh();
    FontManager.activeFont = FontManager.getFont("visitor");
    
    Item.loadAnimations();
    MusicManager.loadMusic("music/intro" + Settings2.audioExtension, "menu");
    MusicManager.loadMusic("music/m1" + Settings2.audioExtension, "m1");
    MusicManager.loadMusic("music/m2" + Settings2.audioExtension, "m2");
    MusicManager.loadMusic("music/m3" + Settings2.audioExtension, "m3");
    MusicManager.loadMusic("music/silence" + Settings2.audioExtension, "silence");
    MusicManager.loadMusic("music/score" + Settings2.audioExtension, "score");
    
    // world must exist before the ScreenState objects below can point at it with setNext.
    world = new PlayScreen();
    Gdx.input.setCatchBackKey(true);
    
    ScreenState high = new ButtonOne(this, "score", new GameOverScreen());
    ScreenState options = new ButtonTwo(this, "menu", new MainMenuScreen());
    ScreenState menu = new ButtonThree(this, "restart", new IntroScreen());
    
    // Links the screens into a chain: options leads to world, world leads to high, high back to
    // world, and menu leads to world.
    addScreen(options);
    options.setNext(world);
    addScreen(world);
    world.setNext(high);
    high.setNext(world);
    addScreen(high);
    addScreen(menu);
    
    menu.setNext(world);
    for (GameSound s : GameSound.values()) {
      s.load();
    }
    // Signs in only when the setting is on and hud has been assigned.
    if ((Settings2.googlePlusLogin) && (hud != null)) {
      hud.signIn();
    }
  }
  
  public static boolean isTutorialPending()
  {
    // True when no profile is loaded or scoreD is anything but 1. For example, scoreD 0 gives true
    // and scoreD 1 gives false.
    return (profile == null) || (profile.scoreD != 1);
  }
  
  protected void onLoaded()
  {
    profile = SaveData.loadGame();
    ArrayList<String> skus = new ArrayList<String>();
    // The SKU strings are the IAP constant names (level1endless, level2, level2endless,
    // l1and2bundle), which lets SelectLevelPopup map results back with IAP.valueOf.
    for (SelectLevelPopup.IAP iap : SelectLevelPopup.IAP.values()) {
      skus.add(iap.toString());
    }
    SelectLevelPopup.pendingPrices = platform.getBilling().queryPrices(skus);
    // Ads are only switched on here. SelectLevelPopup.updateDialog later sets them from
    // isTutorialPending, which can switch them off.
    if (isTutorialPending()) {
      platform.getAds().setEnabled(true);
    }
    if (restorePending) {
      Settings2.soundVolume = 1.0F;
    }
  }
  
  protected void onPause()
  {
    // Flushes first so collected statistics are written out before reset clears them.
    getStatistics().flush();
    getStatistics().reset();
  }
  
  protected Battlestation()
  {
    super(null, null, null, null, null);
  }
  
  public void onUpdate(float delta) {}
  
  public void onDispose()
  {
    // Skips saving when no profile was ever loaded.
    if (profile != null) {
      profile.saveGame();
    }
  }

	public enum Achievement {
	    Beginner("ACHIEVEMENT_ID_BEGINNER"),  
	    Master("ACHIEVEMENT_ID_MASTER"),  
	    KillBoss("ACHIEVEMENT_ID_KILL_BOSS"),  
	    ShieldlMastery("ACHIEVEMENT_ID_SHIELD_MASTERY"),  
	    HangarMastery("ACHIEVEMENT_ID_HANGAR_MASTERY"),  
	    RepairDespair("ACHIEVEMENT_ID_REPAIR_DESPAIR"),  
	    MRBolt("ACHIEVEMENT_ID_MR_BOLT"),  
	    GettingStarted("ACHIEVEMENT_ID_GETTING_STARTED"),  
	    Impressive("ACHIEVEMENT_ID_IMPRESSIVE"),  
	    OutOfThisWorld("ACHIEVEMENT_ID_OUT_OF_THIS_WORLD");
    
	    private final String id;
    
	    private Achievement(String id) {
	        this.id = id;
	    }
	}

	public enum Leaderboard {
	    Level1("LEADERBOARD_ID_LEVEL1"),  Level2("LEADERBOARD_ID_LEVEL2");
	    private final String id;
    
	    private Leaderboard(String id) {
	        this.id = id;
	    }
	}
}
