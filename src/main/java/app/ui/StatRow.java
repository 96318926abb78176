/*
 * One adjustable stat line made of a label, the integer value, and plus and minus buttons
 * registered with a window manager. Taps go through StatStepAction and held presses through
 * HoldRepeatAction; both report +1 or -1 to the same listener, and the row itself never changes
 * value after construction. Those actions flash the value or a button white through resetColor.
 * tweenColors, called each frame, eases them back to their targets before draw renders them.
 */
package app.ui;

import android.support.v4.app.Easing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Texts.Font;

import fi.braretec.battlesequel.MainGame;

import app.scroll.SpriteActor;
import app.scroll.WindowManager;

public final class StatRow {
   private Color labelColor;
   public Color plusColor;
   public Color minusColor;
   SpriteActor plusButton;
   SpriteActor minusButton;
   private boolean showValue;
   private String label;
   private float x;
   private float y;
   private float lineHeight;
   /**
    * Public; the row itself sets it only in the constructor.
    */
   public int value;
   private Color targetColor;
   public Color currentColor;
   private float offsetY;
   private BitmapFont font;
   private float offsetX;
   /**
    * Hold counters shared by both buttons' HoldRepeatAction and StatStepAction. They are
    * package-private so those classes can change them.
    */
   int pressFrames;
   int pressTicks;

   public StatRow(String label, float x, float y, int value, WindowManager windowManager, StatStepListener listener) {
      this.x = x;
      this.y = y;
      // currentColor and labelColor get their own copies of the accent colour, because resetColor
      // and setTargetColor write into currentColor in place. The target, plus and minus colours
      // are stored by reference.
      this.currentColor = new Color(StationHud.accentColor);
      this.labelColor = new Color(StationHud.accentColor);
      this.value = value;
      this.label = label;
      // Minus sits at x+170 and plus at x+260, both 15 below y; the value text is drawn at x+207,
      // between them.
      this.plusButton = new SpriteActor(260.0F + x, y - 15.0F, "plusButton");
      this.minusButton = new SpriteActor(170.0F + x, y - 15.0F, "minusButton");
      this.font = MainGame.fontSet.getFont(Font.Font1);
      this.lineHeight = MainGame.fontSet.getFontOffset(Font.Font1).y;
      this.showValue = true;
      windowManager.add(this.plusButton);
      this.pressTicks = 0;
      this.pressFrames = 0;
      // Step 0 marks the plus button (+1) and step 1 the minus button (-1), for both the tap and
      // the hold handlers.
      this.plusButton.setListener(new StatStepAction(this, listener, 0));
      this.plusButton.setGroup(new HoldRepeatAction(this, listener, 0));
      windowManager.add(this.minusButton);
      this.minusButton.setListener(new StatStepAction(this, listener, 1));
      this.minusButton.setGroup(new HoldRepeatAction(this, listener, 1));
      this.minusButton.setResetDelay(0.1F);
      this.plusButton.setResetDelay(0.1F);
      this.setPlusColor(StationHud.accentColor);
      this.setMinusColor(StationHud.accentColor);
      this.targetColor = StationHud.accentColor;
      this.plusButton.setZoom(1.7F);
      this.minusButton.setZoom(1.7F);
   }

   public final void draw(SpriteBatch batch) {
      this.font.setColor(this.labelColor);
      // offsetX and offsetY start at 0, so the label draws at x until resetOffset moves it 70 to
      // the left.
      this.font.draw(batch, this.label, this.x + this.offsetX, this.y + this.offsetY + this.lineHeight);
      // Nothing here re-shows the value once hideValue has been called.
      if(this.showValue) {
         this.font.setColor(this.currentColor);
         this.font.draw(batch, Integer.toString(this.value), this.x + 207.0F, this.y + this.lineHeight);
      }

   }

   /**
    * Overwrites the given Color in place with opaque white. Pass only a colour the row owns, such
    * as currentColor or a button tint, never the shared accent colour.
    */
   protected final void resetColor(Color color) {
      color.r = 1.0F;
      color.g = 1.0F;
      color.b = 1.0F;
      color.a = 1.0F;
   }

   public final void setMinusColor(Color color) {
      this.minusColor = color;
      this.minusButton.setTint(this.minusColor.r, this.minusColor.g, this.minusColor.b, this.minusColor.a);
   }

   /**
    * Jumps the value colour to the target at once, and keeps the reference for tweenColors to ease
    * toward later.
    */
   public final void setTargetColor(Color color) {
      this.currentColor.r = color.r;
      this.currentColor.g = color.g;
      this.currentColor.b = color.b;
      this.currentColor.a = color.a;
      this.targetColor = color;
   }

   public final void resetOffset() {
      this.offsetX = -70.0F;
      this.offsetY = 0.0F;
   }

   public final void setPlusColor(Color color) {
      this.plusColor = color;
      this.plusButton.setTint(this.plusColor.r, this.plusColor.g, this.plusColor.b, this.plusColor.a);
   }

   // Eases the value colour toward its target and the button tints toward their set colours.
   public final void tweenColors(float amount) {
      // The value colour uses Easing.step, while the button tints use Easing.stepAtSpeed at speed
      // 2; each channel is eased on its own.
      this.currentColor.r = Easing.step(this.targetColor.r, this.currentColor.r, amount, this.currentColor.r);
      this.currentColor.g = Easing.step(this.targetColor.g, this.currentColor.g, amount, this.currentColor.g);
      this.currentColor.b = Easing.step(this.targetColor.b, this.currentColor.b, amount, this.currentColor.b);
      this.currentColor.a = Easing.step(this.targetColor.a, this.currentColor.a, amount, this.currentColor.a);
      Color tint = this.plusButton.getTint();
      tint.r = Easing.stepAtSpeed(this.plusColor.r, tint.r, amount, 2.0F, tint.r);
      tint.g = Easing.stepAtSpeed(this.plusColor.g, tint.g, amount, 2.0F, tint.g);
      tint.b = Easing.stepAtSpeed(this.plusColor.b, tint.b, amount, 2.0F, tint.b);
      tint.a = Easing.stepAtSpeed(this.plusColor.a, tint.a, amount, 2.0F, tint.a);
      tint = this.minusButton.getTint();
      tint.r = Easing.stepAtSpeed(this.minusColor.r, tint.r, amount, 2.0F, tint.r);
      tint.g = Easing.stepAtSpeed(this.minusColor.g, tint.g, amount, 2.0F, tint.g);
      tint.b = Easing.stepAtSpeed(this.minusColor.b, tint.b, amount, 2.0F, tint.b);
      tint.a = Easing.stepAtSpeed(this.minusColor.a, tint.a, amount, 2.0F, tint.a);
   }

   public final void hideValue() {
      this.showValue = false;
   }

   public final void setLabelColor(Color color) {
      this.labelColor = color;
   }

   public final SpriteActor getMinusButton() {
      return this.minusButton;
   }

   public final String getLabel() {
      return this.label;
   }

   public final SpriteActor getPlusButton() {
      return this.plusButton;
   }

   public final float getX() {
      return this.x;
   }

   public final float getY() {
      return this.y;
   }
}
