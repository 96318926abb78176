/*
 * Keeps a static registry of BitmapFonts for the whole app. registerStyle stores a FontDefinition
 * under a style name. getFont first returns a font already registered under that name; a
 * Bitmap-type style can reuse any font loaded from the same source, and otherwise a font is built
 * from the definition and registered. Fonts, added textures and style generators are held until
 * dispose releases them, while clear only forgets them without disposing.
 */
package app.display;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.core2.GameApplication;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.Locale;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FontCache
{
  /**
   * FontEntry list searched linearly by key; registerFont replaces rather than duplicates an entry
   * for an existing key.
   */
  private static final Array entries = new Array();
  private static final Array textures = new Array();
  /**
   * Maps a style name to its FontDefinition; the first registration under a name wins.
   */
  private static final HashMap styles = new HashMap();
  /**
   * Maps a source to the style name that registerStyle stored with it.
   */
  private static final HashMap aliases = new HashMap();
  private static BitmapFont fallbackFont;
  private static BitmapFont visitorFont;
  private static final HashMap fontGroups = new HashMap(10);
  /**
   * Shared result of getFontOffset; the next call overwrites it, so callers copy the values they
   * need to keep.
   */
  private static final Vector2 scratchOffset = new Vector2();

  public static void registerFont(String key, BitmapFont font, String source)
  {
    // The same key with the same font is a no-op; the same key with a different font disposes the
    // old font and appends the new entry at the end.
    FontEntry entry = findEntry(key);
    if (entry == null)
    {
      FontEntry newEntry = new FontEntry(key, font, source);
      entries.add(newEntry);
    }
    else if (entry.font != font)
    {
      entries.removeValue(entry, true);
      entry.font.dispose();
      RandomXS128 random = GameApplication.random;
      entries.add(new FontEntry(key, font, source));
    }
  }

  public static void registerStyle(String key, String source, FontDefinition style)
  {
    // A repeat registration under an existing key is ignored entirely, alias included.
    if (styles.get(key) != null)
      return;
    styles.put(key, style);
    aliases.put(source, key);
  }

  public static void addTexture(String key, Texture texture)
  {
    for (Iterator it = entries.iterator(); it.hasNext() && !((FontEntry)it.next()).key.equals(key); )
      ;
    // Textures added here are disposed by dispose.
    textures.add(texture);
  }

  public static void dispose()
  {
    // The lazily created fallback font is owned here and disposed; visitorFont is only dropped,
    // because getFont returns either a registered font or the default font.
    if (fallbackFont != null)
    {
      fallbackFont.dispose();
      fallbackFont = null;
    }
    visitorFont = null;

    Iterator it = entries.iterator();
    FontEntry entry;
    // One font can stand under two keys (MainGame registers its fonts again under their old
    // names), so each font is disposed once.
    ObjectSet<BitmapFont> disposed = new ObjectSet<BitmapFont>();
    while (it.hasNext())
    {
      entry = (FontEntry)it.next();
      if (disposed.add(entry.font)) entry.font.dispose();
    }
    entries.clear();

    Texture tex;
    for (it = textures.iterator(); it.hasNext(); )
    {
      tex = (Texture)it.next();
      // A failing texture dispose is logged and the loop goes on, so later textures are still
      // released.
      try
      {
        tex.dispose();
      }
      catch (GdxRuntimeException e)
      {
        e.printStackTrace();
      }
    }
    textures.clear();

    Iterator valIt = styles.values().iterator();
    FontDefinition style;
    while (valIt.hasNext())
    {
      style = (FontDefinition)valIt.next();
      if (style.generator != null)
      {
        // The generator is nulled after disposal, so the same definition is not disposed twice if
        // it is reached again.
        style.generator.dispose();
        style.generator = null;
      }
    }
    styles.clear();

    FreeTypeFontGenerator generator;
    Iterator holderIt;
    FontHolder holder;
    for (it = fontGroups.entrySet().iterator(); it.hasNext(); )
    {
      holderIt = ((Array)((Map.Entry) it.next()).getValue()).iterator();
      while (holderIt.hasNext())
      {
        holder = (FontHolder)holderIt.next();
        if (holder.font != null)
        {
          generator = ((FontDefinition)null).generator;
          throw null;
        }
      }
    }
    fontGroups.clear();
  }

  private static FontEntry findEntry(String key)
  {
    Iterator it = entries.iterator();
    while (it.hasNext())
    {
      FontEntry entry = (FontEntry)it.next();
      if (key.equals(entry.key))
        return entry;
    }
    return null;
  }

  public static BitmapFont getDefaultFont()
  {
    if (visitorFont != null)
      return visitorFont;
    if (fallbackFont == null)
      fallbackFont = new BitmapFont();
    return fallbackFont;
  }

  public static BitmapFont getFont(String styleName, Locale locale)
  {
    // Lookup order is exact key, then style definition, then the earliest registered font, then
    // the default font.
    FontEntry entry = findEntry(styleName);
    if (entry != null)
      return entry.font;

    FontDefinition style = (FontDefinition)styles.get(styleName);
    if (style != null)
    {
      String source = style.source;

      // Bitmap styles with the same source share one BitmapFont instead of loading it again; the
      // style name is not registered then, so this search repeats on each call.
      if (style.type == Fonts.FontType.Bitmap)
      {
        Iterator it = entries.iterator();
        FontEntry existing;
        while (it.hasNext())
        {
          existing = (FontEntry)it.next();
          if (style.source.equals(existing.source))
          {
            RandomXS128 random = GameApplication.random;
            return existing.font;
          }
        }
      }

      BitmapFont font = style.createFont(styleName, locale);
      // The font takes ownership of its texture, so disposing the font also releases the texture.
      font.setOwnsTexture(true);
      registerFont(styleName, font, source);
      return font;
    }

    // An unknown style falls back to the earliest registered font, or the default when none exist.
    Iterator it = entries.iterator();
    if (it.hasNext())
      return ((FontEntry)it.next()).font;
    return getDefaultFont();
  }

  public static Vector2 getFontOffset(String styleName)
  {
    // Reset to zero so an unknown style reports no offset rather than a previous one.
    scratchOffset.x = 0f;
    scratchOffset.y = 0f;
    FontDefinition style = (FontDefinition)styles.get(styleName);
    if (style != null)
    {
      scratchOffset.x = style.offsetX;
      scratchOffset.y = style.offsetY;
    }
    return scratchOffset;
  }

  public static void clear()
  {
    // Forgets fonts, textures and styles without disposing them; fontGroups and the fallback and
    // visitor fonts are kept.
    entries.clear();
    textures.clear();
    styles.clear();
  }

  public static void loadVisitorFont()
  {
    // Goes through the normal lookup; once this is set, getDefaultFont returns it.
    visitorFont = getFont("visitor", Locale.EN);
  }
}
