/*
 * Shows a battle popup whose content is one of several PopupPage tabs (upgrade, intel, tactics,
 * sell). switchTab hides the old tab and shows the new one. Rendering, updating and touch input go
 * to currentTab, with touch y flipped to bottom origin. While a child is open, tabTimer counts up
 * and the tab is neither drawn nor updated once it reaches 0.5 s. onChildStateChanged resets the
 * timer.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;

public class StationPopup extends BaseScreen
{
  /**
   * A private copy of the shared highlight color.
   */
  Color tint = new Color(BattleScreen.highlightColor);
  final Animation stationAtlas = Library.loadAnimation("station", false);
  final PopupPage upgradeTab = new UpgradePage(this, "Upgrade Battlestation");
  final PopupPage intelTab = new IntelTabPage(this);
  final PopupPage tacticsTab = new CommandPage(this);
  final TextButton upgradeButton = new TextButton(240.0F, 50.0F, "Upgrade");
  private final TextButton tacticsButton = new TextButton(80.0F, 50.0F, "Tactics");
  private final TextButton intelButton = new TextButton(240.0F, 50.0F, "Intel");
  final PopupPage sellTab;
  final TextButton sellButton;
  /**
   * Set in the constructor, so it is non-null by the time any render, update or touch method reads
   * it.
   */
  private PopupPage currentTab;
  private float tabTimer;
  
  public StationPopup(BattleScreen parent, StationPopup.TabType type)
  {
	  super(parent, new Rectangle2(50.0F, 140.0F, 380.0F, 600.0F), BaseScreen.overlayColor);
    this.intelButton.setListener(new IntelTabListener(this));
    this.intelButton.setPivot(0.5F, 0.5F);
    addWidget(this.tacticsButton);
    this.tacticsButton.setListener(new TacticsTabListener(this));
    this.tacticsButton.setPivot(0.5F, 0.5F);
    this.upgradeButton.setListener(new UpgradeTabListener(this));
    this.upgradeButton.setPivot(0.5F, 0.5F);
    
    this.sellTab = new SellFacilitiesPanel(this);
    this.sellButton = new TextButton(240.0F, 50.0F, "Sell");
    this.sellButton.setListener(new ExtraTabListener(this));
    this.sellButton.setPivot(0.5F, 0.5F);
    
    addWidget(this.upgradeButton);
    // Upgrade and any other value both open the upgrade tab.
    switch (type) {
    case Tactics: 
      switchTab(this.tacticsTab);
      break;
    case Intel: 
      switchTab(this.intelTab);
      break;
    case Upgrade: 
      switchTab(this.upgradeTab);
      break;
    default: 
      switchTab(this.upgradeTab);
    }
  }
  
  private void switchTab(PopupPage page)
  {
    // On the first call from the constructor there is no previous tab to hide.
    if (this.currentTab != null) {
      this.currentTab.hide();
    }
    this.currentTab = page;
    this.currentTab.show();
  }
  
  static float globalTimer;
  
  protected void renderContent(SpriteBatch batcher)
  {
    // The timer advances only while a child is open. After 0.5 s of child time the tab stops
    // drawing, and the check in updateContent stops its updates too.
    if (hasChild) {
      this.tabTimer += Gdx.graphics.getDeltaTime();
    }
    if (this.tabTimer < 0.5F) {
      this.currentTab.render(batcher);
    }
  }
  
  protected void updateContent(float delta)
  {
    // Uses the same 0.5 s cutoff as renderContent, so a tab that is not drawn is not updated
    // either.
    if (this.tabTimer < 0.5F) {
      this.currentTab.update(delta);
    }
  }
  

  protected void onClose()
  {
  }
  

  protected void onTouchDown(float x, float y, int pointer, int button)
  {
    this.currentTab.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button);
  }
  

  protected void onChildStateChanged(boolean hadChild, int delta)
  {
    // Any change in child state brings the tab back until the next 0.5 s of child time has passed.
    this.tabTimer = 0.0F;
  }
  

  public void onTouchDragged(float x, float y, int pointer)
  {
    this.currentTab.touchDragged(x, Gdx.graphics.getHeight() - y, pointer);
  }
  

  protected void onTouchUp(float x, float y, int pointer, int button)
  {
    this.currentTab.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button);
  }
  
  /**
   * A palette shared with other screens. For example, SelectLevelPopup draws its title in
   * colorOrange.
   */
  public static final Color colorDark = Side.makeColor(9, 38, 67, 255);
  public static final Color colorMid = Side.makeColor(22, 67, 112, 255);
  public static final Color colorTeal = Side.makeColor(92, 234, 222, 256);
  public static final Color colorOrange = Side.makeColor(249, 150, 21, 255);
  public static final Color colorBlue = Side.makeColor(35, 175, 225, 255);
  public static final Color colorSteel = Side.makeColor(112, 166, 203, 255);
  public static final Color colorLight = Side.makeColor(170, 208, 246, 255);
  static StationPopup.TabType defaultTab = StationPopup.TabType.Upgrade;
}
