/*
 * Shows the level selection dialog. The constructor fills a ScrollList with a LevelButton per
 * level and mode, using the profile's best waves, and adds the token panels only for some
 * profiles. Each frame updateDialog eases the tint toward BattleScreen.highlightColor and rebuilds
 * the buttons when the static refreshPending flag is set. It also copies prices into the IAP
 * constants once the pendingPrices Future started in Battlestation.onLoaded completes. Touches are
 * forwarded to the list with y flipped.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.billing.InapItem;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.ScreenLayout;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class SelectLevelPopup
  extends DialogScreen
{
  final MainMenuScreen parent;
  private final Animation background;
  private final BoxPanel panel;
  private final TextButton closeButton;
  private final Color tint;
  private ScrollList levelList;
  private boolean showTokens;
  private float elapsed;
  
  public SelectLevelPopup(MainMenuScreen parent) {
    super(null, null, null);
    this.parent = parent;
    // Copies the shared highlight color so the easing in updateDialog never changes
    // BattleScreen.highlightColor itself.
    this.tint = new Color(BattleScreen.highlightColor);
    this.background = Library.loadAnimation("bg", false);
    this.panel = new BoxPanel(new Rectangle2(50.0F, 140.0F, 380.0F, 600.0F), BaseScreen.overlayColor);
    this.closeButton = new TextButton(400.0F, 50.0F, "close");
    this.closeButton.setListener(new ClosePopupListener(this));
    this.closeButton.setPivot(0.5F, 0.5F);
    addWidget(this.closeButton);
    
    Rectangle2 viewArea = new Rectangle2(50.0F, 140.0F, 380.0F, 530.0F);
    // viewArea is in virtual units, while totalSize passes the same numbers through the Settings2
    // scaling calls.
    Rectangle2 totalSize = new Rectangle2(Settings2.scaleWidthX(50.0F), Settings2.scaleHeightY(140.0F), Settings2.scaleWidthX(380.0F), Settings2.scaleHeightY(530.0F));
    
    this.levelList = new ScrollList(viewArea, totalSize, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
    this.levelList.setOrigin(0.0F, 0.0F);
    this.levelList.setOffset(50.0F, 140.0F);
    this.levelList.setItemSpacing(5.0F, 20.0F);
    this.levelList.setItemSize(370.0F, 50.0F);
    this.levelList.setScaling(false, 0.95F);
    this.levelList.setZoom(1.7F);
    // Needs Battlestation.profile to be non-null. The first entry has no IAP, while the other
    // three are tied to their IAP constants.
    this.levelList.addItem(new LevelButton(this, Wave.Level.Level1, false, null, Battlestation.profile.bestLevel1Wave, BattleScreen.highlightColor));
    this.levelList.addItem(new LevelButton(this, Wave.Level.Level1, true, SelectLevelPopup.IAP.level1endless, Battlestation.profile.bestLevel1EndlessWave, BattleScreen.highlightColor));
    this.levelList.addItem(new LevelButton(this, Wave.Level.Level2, false, SelectLevelPopup.IAP.level2, Battlestation.profile.bestLevel2Wave, BattleScreen.highlightColor));
    this.levelList.addItem(new LevelButton(this, Wave.Level.Level2, true, SelectLevelPopup.IAP.level2endless, Battlestation.profile.bestLevel2EndlessWave, BattleScreen.highlightColor));
    this.levelList.addItem(new EmptyPanel(this));
    // Tokens show only when scoreD is 0 and scoreA, scoreB and scoreC are not all 1. For example,
    // scoreD 0 with A=1, B=1, C=0 shows them, and A=B=C=1 hides them.
    this.showTokens = (Battlestation.profile.scoreD == 0);
    if ((Battlestation.profile.scoreA == 1) && (Battlestation.profile.scoreB == 1) && (Battlestation.profile.scoreC == 1)) {
      this.showTokens = false;
    }
    
    if (this.showTokens) {
      this.levelList.addItem(new UnlockAllPanel(this));
      this.levelList.addItem(new FreeTokenPanel(this));
    }
    
    // After zoom is set to 0, the list is advanced by 20 steps of 0.015 s (0.3 s in total) before
    // the first frame is drawn.
    this.levelList.setZoom(0.0F);
    for (int i = 0; i < 20; i++) {
      this.levelList.update(0.015F);
    }
    
    if (Battlestation.restorePending) {
      TextButton restore = new TextButton(150.0F, 50.0F, "Restore products");
      restore.setListener(new OpenInfoListener(this));
      restore.setPivot(0.5F, 0.5F);
      addWidget(restore);
    }
  }
  
  public void drawDialog()
  {
    PauseButtonListener.shapes.begin();
    // Fills from (bufferWidth, bufferHeight) with width virtualWidth minus bufferWidth and height
    // virtualHeight minus bufferHeight before the panel and list draw over it.
    PauseButtonListener.shapes.fillRect(Settings2.bufferWidth, Settings2.bufferHeight, Settings2.virtualWidth - Settings2.bufferWidth, Settings2.virtualHeight - Settings2.bufferHeight, MainMenuScreen.backgroundColor);
    PauseButtonListener.shapes.end();
    
    SpriteBatch batcher = PauseButtonListener.beginBatch();
    this.panel.draw(batcher);
    
    batcher.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    this.levelList.draw(batcher);
    

    FontManager.activeFont.setColor(StationPopup.colorOrange);
    FontManager.activeFont.draw(batcher, "Select Level", 160.0F, 730.0F);
    if (this.showTokens)
    {
      String s = "Play tokens:" + Battlestation.profile.pendingScore;
      // Centers the text on x=240. A string 120 units wide has a center of 60, so it starts at
      // 180.
      float center = FontManager.activeFont.getBounds(s).width / 2.0F;
      FontManager.activeFont.setColor(this.tint);
      FontManager.activeFont.draw(batcher, s, 240.0F - center, 700.0F);
    }
    
    drawWidgets();
    PauseButtonListener.endBatch();
  }
  
  /**
   * A static flag set outside this class. updateDialog handles it once and then clears it.
   */
  static volatile boolean refreshPending = false;
  private void applyTint(Color c) {
    this.tint.a = c.a;
    this.tint.r = c.r;
    this.tint.g = c.g;
    this.tint.b = c.b;
  }
  
  /**
   * Assigned by Battlestation.onLoaded and set back to null here once its results have been
   * applied.
   */
  public static volatile Future<List<InapItem>> pendingPrices;
  
  protected void updateDialog(float delta)
  {
    this.panel.update(delta);
    
    this.elapsed += delta;
    this.levelList.update(delta);
    // Each frame closes 2×delta of the remaining gap per channel. At delta 0.016 that is about
    // 3.2%, so the tint approaches the target smoothly instead of jumping.
    this.tint.r += (BattleScreen.highlightColor.r - this.tint.r) * delta * 2.0F;
    this.tint.g += (BattleScreen.highlightColor.g - this.tint.g) * delta * 2.0F;
    this.tint.b += (BattleScreen.highlightColor.b - this.tint.b) * delta * 2.0F;
    this.tint.a += (BattleScreen.highlightColor.a - this.tint.a) * delta * 2.0F;
    if (refreshPending) {
      UnlockAllPanel all = null;
      FreeTokenPanel free = null;
      // One pass rebuilds every LevelButton and remembers the last UnlockAllPanel and
      // FreeTokenPanel it sees, ready for removal.
      for (ScreenLayout item : this.levelList) {
        if ((item instanceof LevelButton)) {
          ((LevelButton)item).buildButton();
        }
        if ((item instanceof UnlockAllPanel)) {
          all = (UnlockAllPanel)item;
        }
        if ((item instanceof FreeTokenPanel)) {
          free = (FreeTokenPanel)item;
        }
      }
      // Once scoreD is 1 the token counter is hidden and the panels are handed to removeItem.
      if (Battlestation.profile.scoreD == 1) {
        if (all != null) {
          this.levelList.removeItem(all);
          this.showTokens = false;
        }
        if (free != null) {
          this.levelList.removeItem(free);
        }
      }
      // Ads follow the current tutorial state on every refresh, so they turn off once scoreD
      // becomes 1.
      BaseGame.getInstance().platform.getAds().setEnabled(Battlestation.isTutorialPending());
      
      refreshPending = false;
    }
    
    // Waiting for isDone means get() returns without blocking the frame.
    if ((pendingPrices != null) && (pendingPrices.isDone())) {
      try {
        for (InapItem item : pendingPrices.get()) {
          try {
            // Product ids that match no IAP constant make valueOf throw IllegalArgumentException,
            // and that item is skipped. The item's title is stored as the price.
            SelectLevelPopup.IAP.valueOf(item.productId).setPrice(item.title);
          }
          catch (Exception ignored) {}
        }
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      } catch (ExecutionException e) {
        e.printStackTrace();
      }
      // Cleared even after an exception, so each Future is handled only once.
      pendingPrices = null;
    }
  }
  
  /**
   * libGDX reports touches with the origin at the top, so height minus y moves them into the
   * list's bottom-origin coordinates.
   */
  protected void onTouchDown(float x, float y, int pointer, int button) { this.levelList.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button);
  }
  
  public void onTouchDragged(float x, float y, int pointer) { this.levelList.touchDragged(x, Gdx.graphics.getHeight() - y, pointer);
  }
  
  protected void onTouchUp(float x, float y, int pointer, int button) {
    this.levelList.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button);
  }

	public enum IAP {
	    level1endless, 
	    level2, 
	    level2endless, 
	    l1and2bundle;
    
	    /**
	     * Holds the empty string until setPrice stores a fetched value.
	     */
	    private volatile String price = "";
    
	    public String getPrice() {
	        return this.price;
	    }
    
	    public void setPrice(final String price) {
	        this.price = price;
	    }
	}
}
