/*
 * Runs a popup where the player shares the station's scientists among three research categories,
 * one ItemCategoryBar per category. Each frame onUpdate eases the bars' tints and recomputes the
 * free credits as crew total minus the scientists assigned across the bars. prepare draws a
 * background and then the content and stage inside one sprite batch. drawContent ends that batch
 * halfway to draw progress bars and title bars with the shape renderer, then begins it again.
 * Touches that hit a bar's label box flash it white and, on drag or release, show that category's
 * hint in the speech box. The speech box receives every touch.
 */
package fi.braretec.battlesequel.screens;

import android.opengl.GLES20;
import animdata.SpriteAnimation;
import app.assets.TextMeasure;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Strings;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.Texts.Font;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;
import app.core2.GameApplication;
import app.core2.GameSettings;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.items.BuildController.ItemManager;
import fi.braretec.battlesequel.items.BuildController.ItemManager.ItemCategories;
import fi.braretec.framework.graphics.ShapeRenderer;
import app.geom.Rectangle;
import app.scroll.NinePatch;
import app.scroll.Screen;
import speech.SpeechBoxCharacter;

import java.text.DecimalFormat;

public final class ItemShopScreen extends PopupScreen {
   /**
    * Free scientists. Bars adjust it on each step, but onUpdate overwrites it from the crew total
    * every frame.
    */
   int credits;
   /**
    * At most one decimal place is shown, so 33.333 formats as 33.3 and 25.0 as 25.
    */
   final DecimalFormat percentFormat = new DecimalFormat("##.#");
   private NinePatch panelBox = new NinePatch("box9", 16, 16, 16, 16);
   BitmapFont font;
   float fontOffset;
   private String creditsLabel;
   private String hintText;
   private Color textColor;
   private Color barColor;
   private final String titleText;
   private float titleHalfWidth;
   private final SpeechBoxCharacter speechBox;
   private final ItemCategoryBar[] itemBoxes;
   final SpriteAnimation scientistImage;
   private LabelButton archivesButton;

   public ItemShopScreen(StationHud hud) {
      super(hud, new Rectangle(15.0F, 140.0F, 450.0F, 600.0F), PopupScreen.panelColor);
      Strings strings = MainGame.fontSet;
      Texts.Font fontType = Texts.Font.Font1;
      this.font = strings.getFont(fontType);
      this.fontOffset = Strings.instance.getFontOffset(fontType).y;
      this.creditsLabel = MainGame.fontSet.getText(713);
      this.hintText = MainGame.fontSet.getText(712);
      this.textColor = ReinforcementsScreen.getHighlightColor();
      this.panelBox.setSize(310.0F, 90.0F);
      this.panelBox.setPosition(240, 680);
      this.barColor = ReinforcementsScreen.getHighlightColor();
      this.titleText = MainGame.fontSet.getText(714);
      this.titleHalfWidth = TextMeasure.measure(this.font, this.titleText).width / 2.0F;
      this.speechBox = new SpeechBoxCharacter(SpeechBox.HeadPosition.Left, 3);
      this.speechBox.resize(465.0F, 150.0F);
      this.speechBox.layout(240.0F, 155.0F);
      this.speechBox.setText(MainGame.fontSet.getText(708), 300.0F);
      this.speechBox.setBorderColor(Side.makeColor(50, 171, 255, 256));
      // The rows sit 130 apart at y 600, 470 and 340. Their order here sets both drawing and
      // hit-test order.
      this.itemBoxes = new ItemCategoryBar[3];
      this.itemBoxes[0] = new ItemCategoryBar(this, ItemManager.ItemCategories.Energy, 600.0F);
      this.itemBoxes[1] = new ItemCategoryBar(this, ItemManager.ItemCategories.Projectile, 470.0F);
      this.itemBoxes[2] = new ItemCategoryBar(this, ItemManager.ItemCategories.Augments, 340.0F);
      this.scientistImage = GameApplication.engine.getAnimation("miniScientist");
      this.archivesButton = new LabelButton(240.0F, 50.0F, "Archives");
      this.archivesButton.setListener(new ClickAction(this, 8));
      this.addActor(this.archivesButton);
   }

   @Override
   public final void prepare() {
      Gdx.gl.getClass();
      // GL_BLEND
      GLES20.glEnable(GLES20.GL_BLEND);
      ShapeRenderer shapes = Screen.renderer.effects;
      int left = GameSettings.offsetX;
      int bottom = GameSettings.offsetY;
      shapes.drawRect(left, bottom, GameSettings.screenHeight - left, GameSettings.screenWidth - bottom, this.backgroundColor);
      SpriteBatch batch = Screen.renderer.beginBatch();
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      // drawContent ends and restarts this batch internally, so the batch must be open when it is
      // called. It is left open again for endBatch.
      this.drawContent(batch);
      this.drawStage();
      Screen.renderer.endBatch();
   }

   @Override
   public final void onTouchDown2(float touchX, float touchY, int pointer, int button) {
      ItemCategoryBar[] boxes = this.itemBoxes;
      int count = boxes.length;

      for(int index = 0; index < count; ++index) {
         ItemCategoryBar box = boxes[index];
         // Only the first bar whose label box contains the touch is reset. On touch down no hint
         // is shown.
         if(box.hitTest(touchX, touchY)) {
            box.resetColor();
            break;
         }
      }

      this.speechBox.onTouchDown(touchX, touchY, pointer, button);
   }

   @Override
   public final void onTouchDragged2(float touchX, float touchY, int pointer) {
      ItemCategoryBar[] boxes = this.itemBoxes;
      int count = boxes.length;

      for(int index = 0; index < count; ++index) {
         ItemCategoryBar box = boxes[index];
         // Dragging across a label box re-flashes it and shows its hint on every drag event inside
         // it.
         if(box.hitTest(touchX, touchY)) {
            box.resetColor();
            box.refresh();
            break;
         }
      }

      this.speechBox.onTouchDragged(touchX, touchY, pointer);
   }

   @Override
   protected final void onTouchUp2(float touchX, float touchY, int pointer, int button) {
      ItemCategoryBar[] boxes = this.itemBoxes;
      int count = boxes.length;

      for(int index = 0; index < count; ++index) {
         ItemCategoryBar box = boxes[index];
         // Release inside a label box also shows that category's hint.
         if(box.hitTest(touchX, touchY)) {
            box.resetColor();
            box.refresh();
            break;
         }
      }

      this.speechBox.onTouchUp(touchX, touchY, pointer, button);
   }

   @Override
   protected final void onClose() {
      this.panelBox.getClass();
      this.speechBox.clearHead();
      ItemCategoryBar[] boxes = this.itemBoxes;
      int count = boxes.length;

      // Each bar's dispose is run when the popup closes; after this the bars are not drawn again
      // by this screen.
      for(int index = 0; index < count; ++index) {
         ItemCategoryBar box = boxes[index];
         box.dispose();
      }

   }

   @Override
   protected final void drawContent(SpriteBatch batch) {
      this.speechBox.draw(batch);
      this.font.setColor(this.textColor);
      this.font.draw(batch, this.titleText, 240.0F - this.titleHalfWidth, (760 - GameSettings.offsetY) + this.fontOffset);
      this.font.setColor(BuildSellScreen.highlightColor);
      batch.setColor(this.barColor);
      this.panelBox.draw(batch);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      // Shows the credits value last computed by onUpdate, or as changed by a bar step since then.
      this.font.draw(batch, this.creditsLabel + this.credits, 140.0F, 720.0F + this.fontOffset);
      this.font.setColor(StationHud.accentColor);
      this.font.draw(batch, this.hintText, 108.0F, 695.0F + this.fontOffset, 300.0F, Align.left, true);
      ItemCategoryBar[] boxes = this.itemBoxes;
      int count = boxes.length;

      for(int index = 0; index < count; ++index) {
         ItemCategoryBar box = boxes[index];
         box.draw(batch);
      }

      // Shape drawing needs the sprite batch ended first. The batch must be begun again before
      // returning, because prepare draws the stage and ends the batch afterwards.
      batch.end();
      Gdx.gl.getClass();
      // GL_BLEND
      GLES20.glEnable(GLES20.GL_BLEND);
      Screen.renderer.effects.resetTransform();
      ItemCategoryBar[] fillBoxes = this.itemBoxes;
      int fillCount = fillBoxes.length;

      for(int index = 0; index < fillCount; ++index) {
         ItemCategoryBar box = fillBoxes[index];
         ItemCategoryBar.drawFill(box, Screen.renderer.effects);
      }

      // title underline segments left and right of the title text
      ShapeRenderer leftShapes = Screen.renderer.effects;
      int left = GameSettings.offsetX;
      // The two title bars fill the space beside the title with a 5-unit gap. With offsetX 0 and a
      // title half width of 60, the left bar spans 0 to 175 and the right bar starts at 305 with
      // width 175.
      leftShapes.drawBox(left, 738 - GameSettings.offsetY, 240 - left - this.titleHalfWidth - 5.0F, 15.0F, this.textColor);
      ShapeRenderer rightShapes = Screen.renderer.effects;
      float halfWidth = this.titleHalfWidth;
      rightShapes.drawBox(240.0F + halfWidth + 5.0F, 738 - GameSettings.offsetY, 240 - GameSettings.offsetX - halfWidth - 5.0F, 15.0F, this.textColor);
      Screen.renderer.effects.end();
      batch.begin();
   }

   @Override
   protected final void onUpdate(float delta) {
      this.speechBox.getClass();
      // The crew's getArmor value is used as the total scientist count.
      int totalScientists = BaseStationScreen.currentStation.getCrew().getArmor();
      ItemCategoryBar[] boxes = this.itemBoxes;
      int count = boxes.length;
      int assigned = 0;

      for(int index = 0; index < count; ++index) {
         ItemCategoryBar box = boxes[index];
         box.update(delta);
         assigned += box.getCapacity();
      }

      // With 10 scientists and 3, 2 and 1 assigned, credits become 4. The value goes negative if
      // the categories hold more than the total.
      this.credits = totalScientists - assigned;
   }

   public final void showCategoryHint(ItemManager.ItemCategories category) {
      // Categories past the first three ordinals leave the speech text unchanged.
      switch(category.ordinal()) {
      case 0:
         this.speechBox.setTextKeepWidth(MainGame.fontSet.getText(710));
         break;
      case 1:
         this.speechBox.setTextKeepWidth(MainGame.fontSet.getText(711));
         break;
      case 2:
         this.speechBox.setTextKeepWidth(MainGame.fontSet.getText(709));
      }

   }
}
