/*
 * Record pairing a registry key with its BitmapFont and its load source.
 */
package app.display;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

final class FontEntry
{
  final String key;
  final BitmapFont font;
  final String source;

  public FontEntry(String key, BitmapFont font, String source)
  {
    this.key = key;
    this.font = font;
    this.source = source;
  }
}
