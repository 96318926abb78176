/*
 * Draws a non-negative integer as a row of tinted, scaled digit sprites, left to right. A subclass
 * fills digitFrames in loadDigitFrames, which prepare calls only once. drawValue keeps a table of
 * per-digit advances and the last value's digits split least significant first. It rebuilds the
 * advances only after prepare, setSpacing or setScale mark the layout dirty, and splits the value
 * again only when it changes.
 */
package app.display;

import com.badlogic.gdx.graphics.Color;

import animdata.SpriteAnimation;

public abstract class DigitDisplay
{
  /**
   * Indexed by digit value; drawValue draws digitFrames[d] for each digit d it meets, so
   * loadDigitFrames must fill all ten slots.
   */
  protected final SpriteAnimation[] digitFrames = new SpriteAnimation[10];
  /**
   * Horizontal step after each digit, (spacing + offset) * scale; spacing 20, offset 0 and scale
   * 0.8 give 16.
   */
  private final float[] digitAdvances = new float[10];
  /**
   * Digits of the cached value, least significant first; ten slots hold every positive int, since
   * Integer.MAX_VALUE has ten digits.
   */
  private final int[] digitBuffer = new int[10];
  private float digitScale = 1.0f;
  protected float digitSpacing;
  protected final float[] digitOffsets = new float[10];
  private int digitCount;
  private int lastValue;
  private boolean layoutDirty;
  private float runningWidth;
  private float savedWidth;
  private boolean built;
  private final boolean useFixedSpacing = true;

  public final void prepare()
  {
    if (this.built)
      return;
    loadDigitFrames();
    SpriteAnimation frames = this.digitFrames[0];
    frames.getHeight();
    // The built guard stops a second prepare from reloading frames, and the dirty flag makes the
    // first drawValue build the advance table.
    this.built = true;
    this.layoutDirty = true;
  }

  public final void drawValue(ScreenView screen, float x, float y, Color color, int value)
  {
    int count;
    if (this.layoutDirty)
    {
      for (int i = 0; i < this.digitFrames.length; i++)
      {
        // useFixedSpacing is always true, so every digit advances by digitSpacing rather than by
        // its own frame width.
        float width = this.useFixedSpacing ? this.digitSpacing : this.digitFrames[i].getWidth();
        this.digitAdvances[i] = (width + this.digitOffsets[i]) * this.digitScale;
      }
      this.layoutDirty = false;
      this.lastValue = value;
      this.runningWidth = 0.0f;
      count = 0;
      int tempValue = value;
      // Base-10 split, lowest digit first: 305 leaves the buffer as 5,0,3 with count 3, while zero
      // or a negative value leaves count 0.
      while (tempValue > 0 && count < this.digitBuffer.length)
      {
        this.digitBuffer[count] = tempValue % 10;
        tempValue /= 10;
        count++;
      }
      this.savedWidth = 0.0f;
      this.digitCount = count;
    }
    else if (value != this.lastValue)
    {
      this.lastValue = value;
      this.runningWidth = 0.0f;
      count = 0;
      int tempValue = value;
      while (tempValue > 0 && count < this.digitBuffer.length)
      {
        this.digitBuffer[count] = tempValue % 10;
        tempValue /= 10;
        count++;
      }
      this.savedWidth = this.runningWidth;
      this.digitCount = count;
    }
    else
    {
      // The value is unchanged, so the cached digits and start width are reused without splitting
      // again.
      this.runningWidth = this.savedWidth;
      count = this.digitCount;
    }

    // A count of 0 comes from a value of zero or below, and then a single 0 glyph is drawn at x.
    if (count <= 0)
    {
      SpriteAnimation zeroFrame = this.digitFrames[0];
      screen.drawFrameTinted(zeroFrame, 0.0f, color, x + this.runningWidth, y, this.digitScale, this.digitScale, 0.0f);
    }
    else
    {
      // digits are stored least significant first, so draw from the end
      while (count > 0)
      {
        count--;
        if (count < this.digitBuffer.length)
        {
          int digitIndex = this.digitBuffer[count];
          if (digitIndex < this.digitOffsets.length)
          {
            // The glyph is shifted by its own scaled offset, and its advance already includes that
            // offset, so the next glyph starts after it.
            float xOffset = this.digitOffsets[digitIndex];
            screen.drawFrameTinted(this.digitFrames[digitIndex], 0.0f, color,
                this.runningWidth + x + xOffset * this.digitScale,
                y, this.digitScale, this.digitScale, 0.0f);
            this.runningWidth += this.digitAdvances[digitIndex];
          }
        }
      }
    }
  }

  protected abstract void loadDigitFrames();

  public final void setSpacing()
  {
    // Spacing is fixed at 20 units; the dirty flag makes the next drawValue rebuild every advance.
    this.digitSpacing = 20.0f;
    this.layoutDirty = true;
  }

  public final void setScale()
  {
    // Scale is fixed at 0.8; it applies to glyph size, offsets and advances after the next
    // rebuild.
    this.digitScale = 0.8f;
    this.layoutDirty = true;
  }
}
