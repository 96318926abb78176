/*
 * Shows a panel about one research item: a scientist portrait, a heading, a line naming the item's
 * category, fixed body text, and then the item's description, underline, icon and title. show must
 * run before draw or close, because it supplies the item, the owning window manager and the
 * category line. show also adds the close button to that manager and archives the item. close
 * resumes the battle screen and removes the button again.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import animdata.SpriteAnimation;
import app.assets.TextMeasure;
import app.building.Activatable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Strings;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.Texts.Font;
import com.lorvitro.battlestation.ai.Side;
import app.core2.GameApplication;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.items.BuildController.ItemManager;
import fi.braretec.battlesequel.items.BuildController.ItemManager.ItemCategories;
import app.scroll.NinePatch;
import app.scroll.WindowManager;

public final class ItemInfoPopup {
   private WindowManager owner;
   private String descriptionText;
   private Activatable info;
   private final SpriteAnimation scientistImage;
   private final NinePatch panelBox;
   private Color titleColor;
   private final LabelButton closeButton;
   private SpriteAnimation lineImage;
   private BitmapFont font;
   private float titleY;
   private String titleText;
   private float titleHalfWidth;
   private String bodyText;

   /**
    * The panel is 420 by 500 and centred at x 240. The font and heading texts loaded here are
    * loaded again by show.
    */
   public ItemInfoPopup() {
      this.scientistImage = GameApplication.engine.getAnimation("scientist");
      this.panelBox = new NinePatch("topicBox9", 34, 34, 34, 34);
      this.panelBox.setSize(420.0F, 500.0F);
      this.panelBox.setPosition(240, 323);
      this.titleColor = Side.makeColor(255, 152, 4, 255);
      this.closeButton = new LabelButton(0.0F, 0.0F, "Close");
      this.closeButton.setListener(new ClickAction(this, 9));
      this.lineImage = GameApplication.engine.getAnimation("line");
      this.closeButton.moveTo(240.0F, 120.0F);
      Strings strings = MainGame.fontSet;
      Texts.Font fontType = Texts.Font.Font1;
      this.font = strings.getFont(fontType);
      this.titleY = MainGame.fontSet.getFontOffset(fontType).y;
      this.titleText = MainGame.fontSet.getText(750);
      this.titleHalfWidth = TextMeasure.measure(this.font, this.titleText).width / 2.0F;
      this.bodyText = MainGame.fontSet.getText(751);
   }

   /**
    * Needs a prior show, because owner stays null until then.
    */
   public final void close() {
      BattleScreen.getInstance().resumeGame();
      this.owner.remove(this.closeButton);
   }

   /**
    * Dereferences info and draws descriptionText, both set only by show. The two wrapped blocks
    * are limited to widths of 248 and 250 from x 180.
    */
   public final void draw(SpriteBatch batch) {
      Color textColor = StationHud.accentColor;
      batch.setColor(textColor);
      this.panelBox.draw(batch);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      this.scientistImage.drawAt(110.0F, 460.0F, batch);
      this.font.setColor(this.titleColor);
      this.font.draw(batch, this.titleText, 240.0F - this.titleHalfWidth, this.titleY + 570.0F);
      this.font.setColor(textColor);
      this.font.draw(batch, this.descriptionText, 180.0F, this.titleY + 520.0F, 248.0F, Align.left, true);
      this.font.draw(batch, this.bodyText, 180.0F, this.titleY + 440.0F, 250.0F, Align.left, true);
      this.font.setColor(this.titleColor);
      String itemName = this.info.getDescription();
      float nameY = this.titleY + 350.0F;
      // Centres the item description on x 240. A name 120 wide gives a half width of 60 and starts
      // at x 180.
      float nameHalfWidth = TextMeasure.measure(this.font, itemName).width / 2.0F;
      this.font.draw(batch, itemName, 240.0F - nameHalfWidth, nameY);
      batch.setColor(this.titleColor);
      // stretch the underline to the item name's width plus a small margin
      float lineScale = (nameHalfWidth * 2.0F + 10.0F) / this.lineImage.getWidth();
      // With a half width of 60 and a line image 50 wide, the scale is (120 + 10) / 50 = 2.6,
      // drawn 30 below the name's baseline.
      this.lineImage.drawFull(0.0F, 240.0F, nameY - 30.0F, lineScale, 1.0F, 0.0F, batch);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      this.info.getIcon().drawAt(120.0F, nameY - 80.0F, batch);
      this.font.setColor(textColor);
      this.font.draw(batch, this.info.getTitle(), 170.0F, nameY - 50.0F + this.titleY, 220.0F, Align.left, true);
   }

   /**
    * Re-reads the font and heading texts, so the popup shows whatever the font set holds at this
    * moment.
    */
   public final void show(ItemManager.ItemCategories category, WindowManager owner, Activatable info) {
      Strings strings = MainGame.fontSet;
      Texts.Font fontType = Texts.Font.Font1;
      this.font = strings.getFont(fontType);
      this.titleY = MainGame.fontSet.getFontOffset(fontType).y;
      this.titleText = MainGame.fontSet.getText(750);
      this.titleHalfWidth = TextMeasure.measure(this.font, this.titleText).width / 2.0F;
      this.bodyText = MainGame.fontSet.getText(751);
      this.info = info;
      this.owner = owner;
      owner.add(this.closeButton);
      // A category past the first three ordinals leaves the name empty, and the description then
      // ends with a space before the full stop.
      String categoryName = "";
      switch(category.ordinal()) {
      case 0:
         categoryName = MainGame.fontSet.getText(716);
         break;
      case 1:
         categoryName = MainGame.fontSet.getText(717);
         break;
      case 2:
         categoryName = MainGame.fontSet.getText(718);
      }

      this.closeButton.setLabel("Close");
      this.descriptionText = MainGame.fontSet.getText(752) + " " + categoryName + ".";
      // The item is archived on every show, including repeated shows of the same item.
      SaveArchive.saveToArchive(info);
   }
}
