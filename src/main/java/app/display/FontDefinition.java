package app.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.Locale;

/**
 * A font as the fonts catalog describes it: its file (source), whether that is a bitmap font or
 * a font for FreeType, and the offset it is drawn at. FontCache registers it under a style name
 * and makes the BitmapFont with createFont on first use. A FreeType font keeps its generator,
 * which FontCache.dispose releases.
 */
public class FontDefinition
{
  public String source;
  public Fonts.FontType type;
  public float offsetX;
  public float offsetY;
  FreeTypeFontGenerator generator;

  /**
   * A bitmap font is read from source. Any other type is rendered by FreeType from source, with
   * glyphs made on demand for a locale that needs the large font.
   */
  public BitmapFont createFont(String name, Locale locale)
  {
    if (type == Fonts.FontType.Bitmap)
      return new BitmapFont(Gdx.files.internal(source));
    if (generator == null)
      generator = new FreeTypeFontGenerator(Gdx.files.internal(source));
    FreeTypeFontParameter parameter = new FreeTypeFontParameter();
    parameter.incremental = locale.needsLargeFont();
    setParameters(parameter);
    return generator.generateFont(parameter);
  }

  /**
   * Lets a definition set how FreeType draws its glyphs; the defaults are FreeType's own.
   */
  protected void setParameters(FreeTypeFontParameter parameter)
  {
  }
}
