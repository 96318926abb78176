/*
 * A timed text box. The text is measured wrapped at 400 units and framed by a nine-patch 30 units
 * larger than the text in each dimension. It is drawn until update reports that elapsed time has
 * passed the duration, which is 2 seconds by default.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Texts.Font;

import fi.braretec.battlesequel.MainGame;

import app.scroll.NinePatch;
import app.assets.TextMeasure;

public class TextBubble {
   private final float x;
   private final float y;
   private final String text;
   private Color textColor;
   private Color bgColor;
   private float duration;
   private float elapsed;
   private final NinePatch box;
   private BitmapFont font;
   private float lineHeight;
   private boolean visible;

   public TextBubble(String text, float centerX, float y, Color textColor, Color bgColor) {
      this.text = text;
      this.y = y;
      this.textColor = textColor;
      this.bgColor = bgColor;
      this.box = new NinePatch("box9", 16, 16, 16, 16);
      this.font = MainGame.fontSet.getFont(Font.Font1);
      this.lineHeight = MainGame.fontSet.getFontOffset(Font.Font1).y;
      // Example: text measuring 200 by 40 at centerX 240 and y 600 starts at x 140, and the 230 by
      // 70 box is placed at (240, 575).
      TextMeasure size = TextMeasure.measureWrapped(this.font, text, 400.0F);
      this.box.setSize(size.width + 30.0F, size.height + 30.0F);
      this.box.setPosition((int) centerX, (int) (y - size.height * 0.5F - 5.0F));
      this.x = centerX - size.width * 0.5F;
      this.duration = 2.0F;
      this.visible = true;
   }

   @Override
   public final TextBubble clone() {
      // Adds half the measured width back to x to recover the original centre, so the copy lays
      // out the same; its duration, elapsed time and visibility start fresh.
      return new TextBubble(this.text, this.x + TextMeasure.measureWrapped(this.font, this.text, 400.0F).width * 0.5F, this.y, this.textColor, this.bgColor);
   }

   public void draw(SpriteBatch batch) {
      if(this.visible) {
         batch.setColor(this.bgColor);
         this.box.draw(batch);
         batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
         this.font.setColor(this.textColor);
         // Alignment 8 is libGDX's left alignment, and the text wraps at the same 400 width used
         // for measuring.
         this.font.draw(batch, this.text, this.x, this.y + this.lineHeight, 400.0F, 8, true);
      }

   }

   /**
    * Elapsed time only grows, so once it exceeds duration every later call also returns true. A
    * later setDuration is compared against time already accumulated.
    */
   public boolean update(float delta) {
      this.elapsed += delta;
      return this.elapsed > this.duration;
   }

   public void dispose() {
      this.box.getClass();
   }

   public final TextBubble setBgColor(Color color) {
      this.bgColor = color;
      return this;
   }

   public final void hide() {
      this.visible = false;
   }

   public final void show() {
      this.visible = true;
   }

   public final TextBubble setTextColor(Color color) {
      this.textColor = color;
      return this;
   }

   public final void setDuration(float duration) {
      this.duration = duration;
   }
}
