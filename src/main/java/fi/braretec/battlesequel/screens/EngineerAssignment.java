/*
 * Lets the player split the station's engineer crew among repair, weapons and hangars. Three
 * StatRow bars report their +/- presses to onStep. onStep keeps a free-engineer count in step,
 * writes the new value to the matching NewStation.AssignedEngineers entry and has the player
 * station reassign its engineers. draw paints the box, the free count, a hint and the bars with
 * one icon per engineer, and update tweens the bar colours each frame.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.ai.Side;

import animdata.SpriteAnimation;
import app.assets.TextMeasure;
import app.core2.GameApplication;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.entities.NewStation.AssignedEngineers;
import app.core2.GameSettings;
import app.scroll.NinePatch;
import app.ui.StatRow;
import app.ui.StatStepListener;

final class EngineerAssignment implements StatStepListener {
   private NinePatch box;


   private final StatRow repairBar;


   private final StatRow weaponsBar;

   private final StatRow hangarsBar;

   private final SpriteAnimation engineerSprite;

   /**
    * The crew total minus the three assigned values; onStep keeps it in sync.
    */
   private int freeEngineers;

   private String assignedLabel;

   private String hintText;

   private Color color;

   private float labelWidth;

   final BuildSellScreen station;

    public final void reset() {
    }


   public EngineerAssignment(final BuildSellScreen station) {
      super();
      this.station = station;
      this.color = Side.makeColor(119, 160, 8, 255);
      this.engineerSprite = GameApplication.engine.getAnimation("miniEngineer");
      this.assignedLabel = MainGame.fontSet.getText(719);
      this.hintText = MainGame.fontSet.getText(720);
      // Half the label's width plus 5, used to centre the label around x 235.
      this.labelWidth = TextMeasure.measure(station.font, this.assignedLabel).width / 2.0f + 5.0f;
      this.repairBar = new StatRow("Repair", 130.0f, 630.0f, NewStation.AssignedEngineers.Repair.getEngis(), station.stage, this);
      this.weaponsBar = new StatRow("Weapons", 130.0f, 580.0f, NewStation.AssignedEngineers.Weapons.getEngis(), station.stage, this);
      this.hangarsBar = new StatRow("Hangars", 130.0f, 530.0f, NewStation.AssignedEngineers.Hangars.getEngis(), station.stage, this);
      // This must run after the three bars exist, because it reads their values.
      this.freeEngineers = station.owner.playerStation.getCrew().getRepair() - this.repairBar.value - this.weaponsBar.value - this.hangarsBar.value;
      this.repairBar.resetOffset();
      this.weaponsBar.resetOffset();
      this.hangarsBar.resetOffset();
      this.box = new NinePatch("box9", 16, 16, 16, 16);
      this.box.setSize(315.0f, 95.0f);
      this.box.setPosition(240, 680);
      this.repairBar.setLabelColor(this.color);
      this.weaponsBar.setLabelColor(this.color);
      this.hangarsBar.setLabelColor(this.color);
      this.repairBar.setTargetColor(this.color);
      this.repairBar.setPlusColor(this.color);
      this.repairBar.setMinusColor(this.color);
      this.weaponsBar.setTargetColor(this.color);
      this.weaponsBar.setPlusColor(this.color);
      this.weaponsBar.setMinusColor(this.color);
      this.hangarsBar.setTargetColor(this.color);
      this.hangarsBar.setPlusColor(this.color);
      this.hangarsBar.setMinusColor(this.color);

   }

   // Draws one small engineer icon per assigned engineer, in rows next to the bar.
   private void drawEngineers(final int count, final float barX, final float barY, final SpriteBatch spriteBatch) {
      final float startX = barX + 50.0f;
      int perRow;
      float spacing;
      // Layout tiers: up to 30 icons use 10 per row spaced 10 apart, 31 to 60 use 15 per row
      // spaced 7 apart, and more than 60 use 20 per row spaced 5 apart.
      if (count > 30) {
         perRow = 15;
         spacing = 7.0f;
      }
      else {
         perRow = 10;
         spacing = 10.0f;
      }
      if (count > 60) {
         perRow = 20;
         spacing = 5.0f;
      }
      // Fuller bars start higher. For 25 icons at 10 per row, (24)/10 gives 2 extra rows, so
      // startY = barY - 8; each new row then moves down 10.
      final float startY = barY - (4 - (count - 1) / perRow) * 4;
      float offsetX = 0.0f;
      float offsetY = 0.0f;
      int inRow = 0;
      for (int drawn = 0; drawn < count; drawn++) {
         this.engineerSprite.drawFull(0.0f, startX + offsetX, startY + offsetY, 1.0f, 1.0f, 0.0f, spriteBatch);
         offsetX += spacing;
         if (++inRow >= perRow) {
            offsetY -= 10.0f;
            offsetX = 0.0f;
            inRow = 0;
         }
      }
   }

   @Override
public final void onStep(final StatRow statRow, final int delta) {
      if (delta < 0) {
         if (statRow.value <= 0) {
            return;
         }
      }
      else if (this.freeEngineers <= 0) {
         return;
      }
      statRow.value += delta;
      this.freeEngineers -= delta;
      // The row's label text decides which assignment is stored, so the labels must match the
      // names given in the constructor.
      if (statRow.getLabel().equals("Repair")) {
         NewStation.AssignedEngineers.Repair.setEngis(statRow.value);
      }
      else if (statRow.getLabel().equals("Weapons")) {
         NewStation.AssignedEngineers.Weapons.setEngis(statRow.value);
      }
      else if (statRow.getLabel().equals("Hangars")) {
         NewStation.AssignedEngineers.Hangars.setEngis(statRow.value);
      }
      this.station.owner.playerStation.reassignEngineers();
   }

public final void draw(final SpriteBatch spriteBatch) {
      spriteBatch.setColor(BuildSellScreen.panelColor);
      this.box.draw(spriteBatch);
      spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
      this.station.font.setColor(BuildSellScreen.accentColor);
      this.station.font.draw(spriteBatch, this.assignedLabel + this.freeEngineers, 235.0f - this.labelWidth, -GameSettings.offsetY + 720.0f);
      this.station.font.setColor(this.color);
      this.station.font.draw(spriteBatch, this.hintText, 95.0f, -GameSettings.offsetY + 695.0f, 300.0f, Align.left, true);
      this.repairBar.draw(spriteBatch);
      this.drawEngineers(this.repairBar.value, this.repairBar.getX(), this.repairBar.getY(), spriteBatch);
      this.weaponsBar.draw(spriteBatch);
      this.drawEngineers(this.weaponsBar.value, this.weaponsBar.getX(), this.weaponsBar.getY(), spriteBatch);
      this.hangarsBar.draw(spriteBatch);
      this.drawEngineers(this.hangarsBar.value, this.hangarsBar.getX(), this.hangarsBar.getY(), spriteBatch);
   }

public final void update(final float delta) {
      this.repairBar.tweenColors(delta);
      this.weaponsBar.tweenColors(delta);
      this.hangarsBar.tweenColors(delta);
   }
}
