/*
 * Heads-up bar at the top of the screen that shows the turn, two station stats, credits and a
 * wave-countdown bar; a tap on the wave icon shifts the wave timers. updateHud, run each frame,
 * eases the text and flash colours, rebuilds number strings only when their sources change, and
 * recomputes wave progress; draw and drawProgress then render that state. The colours, turn text
 * and tutorial button are static, so setTurn and the colour setters need the constructor to have
 * run first.
 */
package app.ui;

import android.support.v4.app.Easing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.UpgradeStats;

import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.battlesequel.WaveManager;
import fi.braretec.framework.graphics.ShapeRenderer;

import java.util.Iterator;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.display.FontCache;
import app.geom.Circle;
import app.geom.Intersector;
import app.input.Pointer;
import app.input.InputListener;
import app.scroll.SpriteActor;
import app.core.BitInterleaver;
import app.game.PrioritizedSlot;

public final class TopBar implements InputListener {
   /**
    * Last values seen by updateHud. Because these start at 0, a source value of 0 leaves scoreText
    * and rankText empty and levelText at "0".
    */
   private int lastCredits;
   private int lastLevel;
   private int lastRank;
   public static int turn;
   private final SpriteAnimation topBarIcon;
   private String scoreText;
   private String levelText;
   private String rankText;
   private static String turnText;
   private static Color textColor;
   private Circle clickArea;
   private static SpriteActor tutorialButton;
   private float waveProgress;
   private SpriteAnimation waveIcon;
   private static boolean tutorialVisible;
   /**
    * Wave icon tint: setTurn sets it to white and updateHud eases it back toward flashTarget, so
    * each new turn flashes the icon.
    */
   private static Color flashColor;
   private static Color flashTarget;

   public TopBar() {
      this.topBarIcon = GameApplication.engine.getAnimation("topBar");
      this.waveIcon = GameApplication.engine.getAnimation("waveIcon");
      textColor = new Color(StationHud.accentColor);
      this.scoreText = "";
      turnText = "";
      this.levelText = "0";
      this.rankText = "";
      flashColor = Side.makeColor(255, 0, 0, 255);
      flashTarget = new Color(flashColor);
      // Tap circle centred where the wave icon is drawn, with the icon's height as its radius.
      this.clickArea = new Circle(120.0F, 780 - GameSettings.offsetY, this.waveIcon.getHeight());
   }

   @Override
   public final void onScroll(int amount) {
   }

   @Override
   public final void onSwipe(float x, float y, Pointer pointer) {
   }

   @Override
   public final void onTouchDown(float x, float y, int pointer, int button) {
   }

   @Override
   public final void onTouchDragged(float x, float y, int pointer) {
   }

   public static void setTutorial(boolean visible, SpriteActor button) {
      tutorialVisible = visible;
      tutorialButton = button;
   }

   public static void setTextColor(Color color) {
      textColor.r = color.r;
      textColor.g = color.g;
      textColor.b = color.b;
      textColor.a = color.a;
   }

   /**
    * Sets red, but updateHud eases textColor back toward the accent colour every frame, so this
    * and setTextColor give only a passing tint.
    */
   public static void resetTextColor() {
      textColor.r = Color.RED.r;
      textColor.g = Color.RED.g;
      textColor.b = Color.RED.b;
      textColor.a = Color.RED.a;
   }

   public static void setTurn(int value) {
      turn = value;
      turnText = Integer.toString(value);
      flashColor.r = 1.0F;
      flashColor.g = 1.0F;
      flashColor.b = 1.0F;
      flashColor.a = 1.0F;
   }

   // Bar showing the time left until the next wave.
   public final void drawProgress(ShapeRenderer renderer) {
      renderer.drawBox(69.0F, 772 - GameSettings.offsetY, this.waveProgress * 36.0F, 12.0F, Color.RED);
   }

   public final void updateHud(float delta) {
      textColor.r = Easing.step(StationHud.accentColor.r, textColor.r, delta, textColor.r);
      textColor.g = Easing.step(StationHud.accentColor.g, textColor.g, delta, textColor.g);
      textColor.b = Easing.step(StationHud.accentColor.b, textColor.b, delta, textColor.b);
      textColor.a = Easing.step(StationHud.accentColor.a, textColor.a, delta, textColor.a);
      flashColor.r = Easing.step(flashTarget.r, flashColor.r, delta, flashColor.r);
      flashColor.g = Easing.step(flashTarget.g, flashColor.g, delta, flashColor.g);
      flashColor.b = Easing.step(flashTarget.b, flashColor.b, delta, flashColor.b);
      flashColor.a = Easing.step(flashTarget.a, flashColor.a, delta, flashColor.a);
      SaveGame save = MainGame.saveGame;
      // Credits come from combining the save's m1 and m2 fields through BitInterleaver.
      int credits = BitInterleaver.interleaveBits(save.m1, save.m2);
      if(this.lastCredits != credits) {
         this.lastCredits = credits;
         this.scoreText = Integer.toString(credits);
      }

      UpgradeStats stats = BaseStationScreen.currentStation.getStats();
      // Ammo feeds rankText, drawn at x 214, and crew feeds levelText, drawn at x 278.
      int ammo = stats.getAmmo();
      if(ammo != this.lastLevel) {
         this.lastLevel = ammo;
         this.rankText = Integer.toString(ammo);
      }

      int crew = stats.getCrew();
      if(crew != this.lastRank) {
         this.lastRank = crew;
         this.levelText = Integer.toString(crew);
      }

      Array waves = WaveManager.waves;
      if(waves.size > 0) {
         PrioritizedSlot slot = (PrioritizedSlot)waves.get(0);
         // Progress is the share of the slot's interval minus 1000 ms still left to run. An
         // interval of 11000 with the timer at 4000 gives 6000 / 10000 = 0.6, a bar 21.6 wide in
         // drawProgress; a timer past the span clamps to 0.
         long span = slot.interval - 1000L;
         long remaining = Math.max(0L, span - slot.timer.getTime());
         this.waveProgress = (float)remaining / (float)span;
      } else {
         this.waveProgress = 0.0F;
      }

   }

   // Tapping the wave icon shortens the wait for the next wave; a long enough skip adds to the score.
   @Override
   public final void onTouchUp(float x, float y, int pointer, int button) {
      if(!Intersector.circleContainsPoint(this.clickArea, x, y)) {
         return;
      }

      Array waves = WaveManager.waves;
      if(waves.size == 0) {
         return;
      }

      PrioritizedSlot first = (PrioritizedSlot)waves.get(0);
      // The head slot's timer value t drives the skip. Only when t is above 500 are all slots
      // moved back by t, which keeps their spacing; in every case the head then ends at 500.
      long remaining = first.timer.getTime();
      if(remaining > 500L) {
         Iterator iterator = waves.iterator();

         while(iterator.hasNext()) {
            PrioritizedSlot slot = (PrioritizedSlot)iterator.next();
            long time = slot.timer.getTime() - remaining;
            slot.timer.setTime(time);
         }
      }

      first.timer.setTime(500L);
      // One point is earned per full 500 ms, capped at 300. t = 2600 gives 5 and a score bubble,
      // while t of 999 or less gives at most 1, so nothing is awarded.
      int skipped = Math.max(0, Math.min((int)(remaining / 500L), 300));
      if(skipped > 1) {
         BubbleManager.addBubble(MainGame.fontSet.getText(860) + "\n" + MainGame.fontSet.getText(786) + ": " + skipped, 600.0F);
         SaveGame save = MainGame.saveGame;
         // The score is kept across sc1 and sc2: it is recombined, increased, and split back with
         // splitBits into its evenBits and oddBits parts.
         BitInterleaver score = BitInterleaver.splitBits(BitInterleaver.interleaveBits(save.sc1, save.sc2) + skipped);
         save.sc1 = score.evenBits;
         save.sc2 = score.oddBits;
      }

   }

   public final void draw(SpriteBatch batch) {
      float barY = 780 - GameSettings.offsetY;
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      this.topBarIcon.drawAt(240.0F, barY, batch);
      // Only the wave icon takes the flash tint; the batch is reset to white around it so the bar
      // and later sprites are untinted.
      batch.setColor(flashColor);
      this.waveIcon.drawAt(120.0F, barY - 2.0F, batch);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      FontCache.getDefaultFont().setColor(StationHud.accentColor);
      float textY = 794 - GameSettings.offsetY;
      FontCache.getDefaultFont().draw(batch, turnText, 145.0F, textY);
      FontCache.getDefaultFont().draw(batch, this.rankText, 214.0F, textY);
      FontCache.getDefaultFont().draw(batch, this.levelText, 278.0F, textY);
      // Only the credits use textColor; the turn and stat numbers stay in the accent colour.
      FontCache.getDefaultFont().setColor(textColor);
      FontCache.getDefaultFont().draw(batch, this.scoreText, 350.0F, textY);
      // setTutorial(true, ...) must supply a non-null button, since the button is drawn without a
      // check.
      if(tutorialVisible) {
         tutorialButton.draw(batch);
      }

   }
}
