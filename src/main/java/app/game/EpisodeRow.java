/*
 * Draws one episode entry in a scrolling leaderboard list: a tinted nine-patch frame, the
 * episode's race picture and name, a play button and, only when an endless leaderboard is given,
 * an endless button. onUpdate recomputes the row's center from its bounds and lays out the frame
 * and buttons around it, and drawFrame then renders them. The name is queued on the shared text
 * batch using the owning screen's font and line height. Touch down and drag mark a button dirty
 * while the pointer is over it, and touch up acts only on a button that is still dirty.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.StationHud;

import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.battlesequel.NewWave;

import app.core2.GameApplication;
import app.geom.Rectangle;
import app.scroll.BaseEffect;
import app.scroll.NinePatch;
import app.scroll.SpriteActor;
import app.scroll.TextBatch;
import animdata.Frame;
import animdata.SpriteAnimation;

final class EpisodeRow extends BaseEffect {
   private SpriteActor playButton;
   private SpriteAnimation titleImage;
   private float centerY;
   final Battlestation.Leaderboard normalBoard;
   final LeaderboardScreen screen;
   /**
    * May be null; then no endless button is created, and every later use of endlessButton is
    * null-guarded.
    */
   final Battlestation.Leaderboard endlessBoard;
   private SpriteActor endlessButton;
   private float centerX;
   private final NewWave.Episode episode;
   private NinePatch frame;

   public EpisodeRow(LeaderboardScreen screen, Battlestation.Leaderboard normalBoard, Battlestation.Leaderboard endlessBoard, NewWave.Episode episode) {
      super(false);
      this.screen = screen;
      this.normalBoard = normalBoard;
      this.endlessBoard = endlessBoard;
      this.episode = episode;
      // The title image is looked up in the engine's animation registry by the episode's race
      // picture name.
      this.titleImage = GameApplication.engine.getAnimation(episode.getRacePic());
      // The 34-unit borders on all four sides keep the corners unstretched when setSize resizes
      // the frame in onUpdate.
      this.frame = new NinePatch("topicBox9", 34, 34, 34, 34);
      this.playButton = new SpriteActor(0.0F, 0.0F, "playButtoni");
      this.playButton.setListener(new AchievementSubmitter(this));
      this.playButton.setVisible(true);
      if(endlessBoard != null) {
         this.endlessButton = new SpriteActor(0.0F, 0.0F, "endlessButton");
         this.endlessButton.setListener(new LeaderboardSubmitter(this));
         this.endlessButton.setVisible(true);
      }

      // throws if no normal board is given
      normalBoard.toString();
   }

   @Override
   protected final void drawFrame(SpriteBatch batch) {
      // The same accent color tints the frame and colors the episode name queued at the end of
      // this method.
      Color color = StationHud.accentColor;
      batch.setColor(color);
      this.frame.draw(batch);
      // Resets the tint to opaque white so the buttons are not drawn in the accent color.
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      if(this.playButton != null) {
         this.playButton.draw(batch);
      }

      if(this.endlessButton != null) {
         this.endlessButton.draw(batch);
      }

      batch.setPackedColor(Frame.whiteBits);
      // Draws the picture at 60% scale, 140 left of and 20 below the row center.
      this.titleImage.drawFull(0.0F, this.centerX - 140.0F, this.centerY - 20.0F, 0.6F, 0.6F, 0.0F, batch);
      TextBatch textBatch = BaseEffect.textBatch;
      String name = this.episode.getName();
      float textX = this.centerX - 190.0F;
      // For example, centerY 165 and a line height of 20 place the name at y 235, 190 left of
      // center.
      float textY = this.centerY + 50.0F;
      LeaderboardScreen owner = this.screen;
      textBatch.addText(name, textX, textY + owner.lineHeight, owner.font, color);
   }

   @Override
   protected final void onUpdate() {
      // Example: bounds at (25, 110) sized 420 by 110 give a center of (235, 165).
      float x = this.bounds.position.x + this.bounds.width * 0.5F;
      this.centerX = x;
      float y = this.bounds.position.y + this.bounds.height * 0.5F;
      this.centerY = y;
      // playButton is assigned only in the constructor, so this guard never skips; all layout,
      // including the frame, sits inside it.
      if(this.playButton != null) {
         this.playButton.moveTo(x + 110.0F, y - 15.0F);
         SpriteActor button = this.playButton;
         button.update(Gdx.graphics.getDeltaTime());
         // A button that is not pressed gets fadeOut on every update.
         this.playButton.setFading(this.playButton.getDirty());
         if(!this.playButton.getDirty()) {
            this.playButton.fadeOut();
         }

         if(this.endlessButton != null) {
            // The endless button sits on the center x, with the same 15-unit y offset as the play
            // button.
            this.endlessButton.moveTo(this.centerX - 0.0F, this.centerY - 15.0F);
            button = this.endlessButton;
            button.update(Gdx.graphics.getDeltaTime());
            this.endlessButton.setFading(this.endlessButton.getDirty());
            if(!this.endlessButton.getDirty()) {
               this.endlessButton.fadeOut();
            }
         }

         // The frame is placed at the integer center, 6 lower, and sized 10 larger than the bounds
         // in each dimension.
         this.frame.setPosition((int)this.centerX, (int)this.centerY - 6);
         NinePatch patch = this.frame;
         Rectangle area = this.bounds;
         patch.setSize(area.width + 10.0F, area.height + 10.0F);
         // onShow is called on the button's group on every update while the button stays pressed.
         if(this.playButton.getDirty() && this.playButton.getGroup() != null) {
            this.playButton.getGroup().onShow();
         }

         if(this.endlessButton != null && this.endlessButton.getDirty() && this.endlessButton.getGroup() != null) {
            this.endlessButton.getGroup().onShow();
         }

      }
   }

   @Override
   protected final void drawMirrored() {
   }

   @Override
   public final void onTouchDragged(float x, float y, int pointer) {
      // The dirty flag follows whether the drag is still over a button, so dragging off a button
      // cancels its press.
      if(this.playButton != null) {
         if(this.playButton.hitTest(x, y)) {
            this.playButton.setDirty(true);
         } else {
            this.playButton.setDirty(false);
         }

         if(this.endlessButton != null) {
            if(this.endlessButton.hitTest(x, y)) {
               this.endlessButton.setDirty(true);
            } else {
               this.endlessButton.setDirty(false);
            }
         }

      }
   }

   @Override
   public final void onTouchDown(float x, float y, int pointer, int button) {
      // A press marks only the button under the pointer; the other button is cleared.
      if(this.playButton != null) {
         if(this.playButton.hitTest(x, y)) {
            this.playButton.setDirty(true);
         } else {
            this.playButton.setDirty(false);
         }

         if(this.endlessButton != null) {
            if(this.endlessButton.hitTest(x, y)) {
               this.endlessButton.setDirty(true);
            } else {
               this.endlessButton.setDirty(false);
            }
         }

      }
   }

   @Override
   public final void onTouchUp(float x, float y, int pointer, int button) {
      // Acts only on a button still marked dirty, so releasing after dragging off a button does
      // nothing.
      if(this.playButton != null) {
         if(this.playButton.getDirty()) {
            this.playButton.setDirty(false);
            this.playButton.restart();
         }

         if(this.endlessButton != null) {
            if(this.endlessButton.getDirty()) {
               this.endlessButton.setDirty(false);
               this.endlessButton.restart();
            }

         }
      }
   }

   /**
    * LeaderboardScreen.unload calls this for every EpisodeRow in its list.
    */
   public final void load() {
      this.frame.getClass();
   }

   /**
    * The row ignores scroll amounts.
    */
   @Override
   public final void onScroll(int amount) {
   }
}
