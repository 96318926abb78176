/*
 * Level showing a panel with a title, a close button and a scrolling list of five EpisodeRow
 * items, one per episode. The constructor resolves the font and line height that the rows read
 * through package-visible fields, builds and fills the list, and advances it 40 steps before the
 * first frame. prepare draws the background, backdrop, list, title and stage inside one sprite
 * batch. update and the touch callbacks forward to the list, and refresh clears the ready and
 * paused flags.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BoxFrame;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.Strings;
import com.lorvitro.battlestation.Texts;

import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.screen.ScrollList.FillStrategy;

import app.assets.TextMeasure;
import app.core2.GameApplication;
import app.geom.Rectangle;
import app.scroll.Effect;
import app.scroll.Level;
import app.scroll.Screen;
import app.scroll.ScrollList;
import app.scroll.SpriteActor;
import animdata.SpriteAnimation;

import java.util.Iterator;

public final class LeaderboardScreen extends Level {
   private final BoxFrame backdrop;
   /**
    * Package-visible together with lineHeight because EpisodeRow.drawFrame reads both from its
    * owning screen.
    */
   BitmapFont font;
   private final ScrollList list;
   float lineHeight;
   private final SpriteAnimation backgroundImage = GameApplication.engine.getAnimation("menuBG");
   private String title;
   private float titleHalfWidth;

   public LeaderboardScreen() {
      Strings strings = MainGame.fontSet;
      Texts.Font fontType = Texts.Font.Font1;
      this.font = strings.getFont(fontType);
      this.lineHeight = MainGame.fontSet.getFontOffset(fontType).y;
      StringBuilder titleBuilder = new StringBuilder();
      strings = MainGame.fontSet;
      // The title is text 909 from the font set followed by " Leaderboard".
      this.title = titleBuilder.append(strings.getText(909)).append(" Leaderboard").toString();
      // Half the measured width centers the title on x 240 in prepare; a width of 200 starts it at
      // x 140.
      this.titleHalfWidth = TextMeasure.measure(this.font, this.title).width / 2.0F;
      SpriteActor closeButton = new LabelButton(400.0F, 50.0F, "close");
      closeButton.setListener(new OuterBridgeCallback(this));
      this.addActor(closeButton);
      // The backdrop spans y 110 to 710, 50 higher than the 550-high list area.
      this.backdrop = new BoxFrame(new Rectangle(25.0F, 110.0F, 430.0F, 600.0F), PopupScreen.panelColor);
      Rectangle listArea = new Rectangle(25.0F, 110.0F, 430.0F, 550.0F);
      Rectangle itemArea = new Rectangle(50.0F, 110.0F, 430.0F, 550.0F);
      this.list = new ScrollList(listArea, itemArea, FillStrategy.FromTop);
      this.list.setOriginX(0.0F);
      this.list.setPosition(25.0F, 110.0F);
      this.list.setItemSpacingY(20.0F);
      // Five 110-high rows with four 20-unit gaps need 630 units, more than the 550 visible, so
      // the list has to scroll.
      this.list.setItemSize(420.0F, 110.0F);
      this.list.resetFade();
      this.list.setFastDrag();
      this.list.addItem(new EpisodeRow(this, Battlestation.Leaderboard.Episode1, Battlestation.Leaderboard.Episode1Endless, NewWave.Episode.episode1));
      this.list.addItem(new EpisodeRow(this, Battlestation.Leaderboard.Episode2, Battlestation.Leaderboard.Episode2Endless, NewWave.Episode.episode2));
      this.list.addItem(new EpisodeRow(this, Battlestation.Leaderboard.Episode3, Battlestation.Leaderboard.Episode3Endless, NewWave.Episode.episode3));
      this.list.addItem(new EpisodeRow(this, Battlestation.Leaderboard.Episode4, Battlestation.Leaderboard.Episode4Endless, NewWave.Episode.episode4));
      // With a null endless board, EpisodeRow creates no endless button for episode 5.
      this.list.addItem(new EpisodeRow(this, Battlestation.Leaderboard.Episode5, (Battlestation.Leaderboard)null, NewWave.Episode.episode5));

      // Forty steps of 0.017 seconds advance the list by about 0.68 seconds before it is first
      // drawn.
      for(int step = 0; step < 40; ++step) {
         this.list.update(0.017F);
      }

   }

   @Override
   public final void prepare() {
      SpriteBatch batch = Screen.renderer.beginBatch();
      this.backgroundImage.drawAt(240.0F, 400.0F, batch);
      this.backdrop.draw(batch);
      // Resets the tint after the backdrop so the list is drawn untinted.
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      this.list.draw(batch);
      this.font.setColor(StationScreen.orange);
      this.font.draw(batch, this.title, 240.0F - this.titleHalfWidth, this.lineHeight + 700.0F);
      // The font is left in the accent color after the title is drawn.
      this.font.setColor(StationHud.accentColor);
      // The stage, which holds the close button, is drawn last in the same batch, over the list.
      this.drawStage();
      Screen.renderer.endBatch();
   }

   @Override
   protected final void unload() {
      // Calls load on each list item that is an EpisodeRow and skips any other effect.
      Iterator items = this.list.iterator();

      while(items.hasNext()) {
         Effect item = (Effect)items.next();
         if(item instanceof EpisodeRow) {
            ((EpisodeRow)item).load();
         }
      }

   }

   /**
    * Closes the screen: its parent ends the transition on its next update, with no result.
    */
   static void refresh(LeaderboardScreen screen) {
      screen.ready = false;
      screen.paused = false;
   }

   @Override
   protected final void update(float delta) {
      this.backdrop.getClass();
      this.list.update(delta);
   }

   @Override
   protected final void onTouchUp2(float x, float y, int pointer, int button) {
      // Every touch callback forwards its coordinates to the list unchanged.
      this.list.onTouchUp(x, y, pointer, button);
   }

   @Override
   protected final void onTouchDown2(float x, float y, int pointer, int button) {
      this.list.onTouchDown(x, y, pointer, button);
   }

   @Override
   public final void onTouchDragged2(float x, float y, int pointer) {
      this.list.onTouchDragged(x, y, pointer);
   }
}
