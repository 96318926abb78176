/*
 * Draws and drives one research category row in the item shop. The row has a label box with the
 * category's level, a wider box holding a scientist slider and icons, and a progress bar of
 * research points. Stepping the slider moves scientists between the shop's free credits and the
 * category, writes the new count back, and asks the shop to show the category hint. Each frame the
 * shop calls update to ease the tint toward its target and draw inside its sprite batch. It calls
 * drawFill separately with the shape renderer once that batch has ended.
 */
package fi.braretec.battlesequel.screens;

import app.assets.TextMeasure;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.items.BuildController.ItemManager;
import fi.braretec.battlesequel.items.BuildController.ItemManager.ItemCategories;
import fi.braretec.framework.graphics.ShapeRenderer;
import app.scroll.NinePatch;
import app.ui.BubbleManager;
import app.ui.StatRow;
import app.ui.StatStepListener;

final class ItemCategoryBar implements StatStepListener {
   final ItemShopScreen owner;
   private final Color backgroundColor;
   private final ItemManager.ItemCategories category;
   private float x;
   private float y;
   private final String label;
   private float labelHalfWidth;
   private Color targetColor;
   private Color currentColor;
   private final NinePatch leftBox;
   private final NinePatch rightBox;
   private final Color fullBarColor;
   private final Color fillBarColor;
   private String countText;
   private float countHalfWidth;
   private final StatRow slider;

   public ItemCategoryBar(ItemShopScreen owner, ItemManager.ItemCategories category, float y) {
      this.owner = owner;
      BubbleManager.clearAll();
      this.backgroundColor = ReinforcementsScreen.getHighlightColor();
      this.category = category;
      this.x = 90.0F;
      this.y = y;
      // Only the first three category ordinals have text-table labels; any other category falls
      // back to its toString name.
      switch(category.ordinal()) {
      case 0:
         this.label = MainGame.fontSet.getText(716);
         break;
      case 1:
         this.label = MainGame.fontSet.getText(717);
         break;
      case 2:
         this.label = MainGame.fontSet.getText(718);
         break;
      default:
         this.label = category.toString();
      }

      this.labelHalfWidth = TextMeasure.measure(owner.font, this.label).width / 2.0F;
      this.targetColor = new Color(Side.makeColor(13, 129, 171, 255));
      this.currentColor = new Color(this.targetColor);
      String percentText = owner.percentFormat.format(category.getRpDone() / (float) category.getRp() * 100.0F) + "%";
      TextMeasure.measure(owner.font, percentText);
      this.leftBox = new NinePatch("topicBox9", 34, 34, 34, 34);
      this.rightBox = new NinePatch("box9", 34, 34, 34, 34);
      float boxHeight = 125.0F;
      // Both boxes sit 5 left of x and 30 below y. For the Energy row at y 600 that puts both at y
      // 570, the 160-wide label box at x 85 and the 290-wide box at x 330.
      int boxX = (int)this.x - 5;
      int boxY = (int)y - 30;
      this.leftBox.setSize(160, boxHeight);
      this.leftBox.setPosition(boxX, boxY);
      this.rightBox.setSize(290.0F, boxHeight);
      this.rightBox.setPosition(boxX + 240 + 5, boxY);
      this.fullBarColor = Side.makeColor(0, 0, 0, 128);
      this.fillBarColor = Side.makeColor(255, 152, 4, 255);
      this.countText = Integer.toString(category.getLevel());
      this.countHalfWidth = TextMeasure.measure(owner.font, this.countText).width / 2.0F;
      // The slider sits 30 right of and 22 above the row origin and starts at the category's
      // current scientist count. This bar is its step listener.
      this.slider = new StatRow("", this.x + 30.0F, y + 22.0F, category.getScientistsAssigned(), owner.stage, this);
      this.slider.setTargetColor(this.fillBarColor);
   }

   /**
    * The background bar is 100 wide, so the percentage done maps straight to width. For example,
    * 30 of 120 points gives 25 and a 25-wide orange fill over the translucent black bar. If getRp
    * returns zero, the float division yields infinity or NaN rather than throwing.
    */
   static void drawFill(ItemCategoryBar bar, ShapeRenderer shapes) {
      float progressWidth = bar.category.getRpDone() / (float) bar.category.getRp() * 100.0F;
      shapes.drawBox(bar.x - 55.0F, bar.y - 75.0F, 100.0F, 20.0F, bar.fullBarColor);
      shapes.drawBox(bar.x - 55.0F, bar.y - 75.0F, progressWidth, 20.0F, bar.fillBarColor);
   }

   public final void dispose() {
      this.leftBox.getClass();
      this.rightBox.getClass();
   }

   public final void draw(SpriteBatch batch) {
      batch.setColor(this.backgroundColor);
      this.leftBox.draw(batch);
      this.rightBox.draw(batch);
      batch.setColor(this.currentColor);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      this.owner.font.setColor(this.fillBarColor);
      this.owner.font.draw(batch, this.label, this.x - this.labelHalfWidth - 4.0F, this.y + 28.0F + this.owner.fontOffset);
      this.owner.font.draw(batch, this.countText, this.x - this.countHalfWidth - 5.0F, this.y - 12.0F + this.owner.fontOffset);
      this.owner.font.setColor(StationHud.accentColor);
      this.slider.draw(batch);
      float iconX = this.x + 125.0F;
      float iconY = this.y - 30.0F;
      int iconsInRow = 0;

      // one scientist icon per assigned scientist, 20 per row
      for(int index = 0; index < this.slider.value; ++index) {
         this.owner.scientistImage.drawFull(0.0F, iconX, iconY, 1.0F, 1.0F, 0.0F, batch);
         iconX += 10.0F;
         ++iconsInRow;
         if(iconsInRow >= 20) {
            // With 45 scientists the icons fill rows of 20, 20 and 5, each 10 apart, with each row
            // 10 below the last and starting again at x plus 125.
            iconY -= 10.0F;
            iconX = this.x + 125.0F;
            iconsInRow = 0;
         }
      }

   }

   /**
    * Snaps the tint to opaque white. update then eases it back toward targetColor over the
    * following frames.
    */
   public final void resetColor() {
      this.currentColor.r = Color.WHITE.r;
      this.currentColor.g = Color.WHITE.g;
      this.currentColor.b = Color.WHITE.b;
      this.currentColor.a = Color.WHITE.a;
   }

   @Override
   public final void onStep(StatRow row, int step) {
      // A negative step returns a scientist to the shop's pool only if the row holds any, and a
      // positive step takes one only if credits remain. Either guard returns with nothing changed.
      // Credits move by exactly one whatever the step's size, so pool and slider stay matched only
      // for steps of minus or plus one. With credits 0 and value 3, step +1 returns at once, while
      // step -1 makes credits 1 and value 2.
      if(step < 0) {
         if(row.value <= 0) {
            return;
         }

         this.owner.credits++;
      } else {
         if(this.owner.credits <= 0) {
            return;
         }

         this.owner.credits--;
      }

      row.value += step;
      this.category.setScientistsAssigned(row.value);
      this.refresh();
   }

   /**
    * Each channel moves the fraction delta of its remaining gap toward targetColor. With delta
    * 0.1, a red of 1.0 heading for about 0.05 becomes about 0.905. A delta of 1 reaches the target
    * in one frame, and more overshoots it.
    */
   public final void update(float delta) {
      Color current = this.currentColor;
      current.r += delta * (this.targetColor.r - current.r);
      current.g += delta * (this.targetColor.g - current.g);
      current.b += delta * (this.targetColor.b - current.b);
      current.a += delta * (this.targetColor.a - current.a);
      this.slider.tweenColors(delta);
   }

   /**
    * Reads the count from the category rather than the slider, so the shop's free-credit total
    * follows what onStep wrote back.
    */
   public final int getCapacity() {
      return this.category.getScientistsAssigned();
   }

   /**
    * Only the left label box counts as a hit; touches on the slider box do not match here.
    */
   public final boolean hitTest(float touchX, float touchY) {
      return this.leftBox.contains(touchX, touchY);
   }

   /**
    * Only changes the shop's speech text. The row's label and count text were fixed at
    * construction and are not redrawn from new values.
    */
   public final void refresh() {
      this.owner.showCategoryHint(this.category);
   }
}
