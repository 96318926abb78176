/*
 * Picks the bitmap font and its design size for a font role and the current locale, and looks up
 * localized strings by key or numeric id. Both font methods map the same pairs to the same names,
 * so a font and its size match. Russian uses the -ru fonts, English uses "bm" and "exo", and any
 * other locale falls back to "font1" and "font2". Lookups that find nothing return an empty string
 * rather than null.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;

import app.core2.GameApplication;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.LocalizedAssets;
import fi.braretec.framework.library.Locale;
import fi.braretec.framework.library.TextEntry;
import fi.braretec.framework.library.TextLibrary;

public final class Texts extends LocalizedAssets {

    public static Texts instance;

    public Texts() {
        // Each construction replaces the static instance, so the most recently created Texts is
        // the one other code reaches through it.
        instance = this;
    }

    public static BitmapFont getFont(Font font, Locale locale) {
        BitmapFont f;
        // Every branch asks Fonts for the EN or RU locale only, so a locale other than RU or EN
        // reuses English-locale fonts: Font2 there gets "font2" with Locale.EN.
        switch (locale) {
            case RU:
                switch (font) {
                    case Font1:
                        f = Fonts.getFont("font1-ru", Locale.RU);
                        break;
                    case Font2:
                        f = Fonts.getFont("font2-ru", Locale.RU);
                        break;
                    default:
                        f = Fonts.getFont("font1-ru", Locale.RU);
                        break;
                }
                break;
            case EN:
                switch (font) {
                    case Font1:

                        f = Fonts.getFont("bm", Locale.EN);
                        break;
                    case Font2:
                        f = Fonts.getFont("exo", Locale.EN);
                        break;
                    default:
                        f = Fonts.getFont("font1", Locale.EN);
                        break;
                }
                break;
            default:
                switch (font) {
                    case Font1:
                        f = Fonts.getFont("font1", Locale.EN);
                        break;
                    case Font2:
                        f = Fonts.getFont("font2", Locale.EN);
                        break;
                    default:
                        f = Fonts.getFont("font1", Locale.EN);
                        break;
                }
        }
        return f;
    }

    /**
     * GameApplication.locale is read at call time, so a locale change applies from the next call.
     */
    public final Vector2 getFontSize(Font font) {
        return getFontSizeForLocale(font, GameApplication.locale);
    }

    public final BitmapFont getDefaultFont(Font font) {
        return getFont(font, GameApplication.locale);
    }

    public static Vector2 getFontSizeForLocale(Font font, Locale locale) {
        // These names must stay in step with getFont so the size returned belongs to the font
        // drawn; the result comes from Fonts.getFontSize, which reuses one Vector2 for every call.
        switch (locale) {
            case RU:
                switch (font) {
                    case Font1:
                        return Fonts.getFontSize("font1-ru");
                    case Font2:
                        return Fonts.getFontSize("font2-ru");
                    default:
                        return Fonts.getFontSize("font1-ru");
                }
            case EN:
                switch (font) {
                    case Font1:
                        return Fonts.getFontSize("bm");
                    case Font2:
                        return Fonts.getFontSize("exo");
                    default:
                        return Fonts.getFontSize("font1");
                }
            default:
                switch (font) {
                    case Font1:
                        return Fonts.getFontSize("font1");
                    case Font2:
                        return Fonts.getFontSize("font2");
                    default:
                        return Fonts.getFontSize("font1");
                }
        }
    }

    public static String getTextById(int id) {
        // The id is turned into its decimal string, so 42 is looked up as "42".
        TextEntry e = TextLibrary.findById(Integer.toString(id));
        return e != null ? e.getValue() : "";
    }

    public static String getText(String key) {
        TextEntry e = TextLibrary.find(key);

        return e != null ? e.getValue() : "";
    }

	public enum Font {
	        Font1, Font2
	    }
}
