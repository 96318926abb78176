/*
 * Slot for one BitmapFont that only its own class constructs.
 */
package app.display;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

final class FontHolder
{
  BitmapFont font;

  private FontHolder()
  {
  }
}
