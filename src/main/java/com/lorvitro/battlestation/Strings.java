/*
 * Serves the game's localized text and fonts through a single static instance, which the
 * constructor sets, so a Strings object must be built before any code reads Strings.instance. Text
 * lookups create the shared TextManager lazily and return an empty string when no entry is found.
 * Fonts and their offsets are chosen from the locale's ordinal and the font's ordinal, and getFont
 * and getFontOffset apply the current GameApplication.locale.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.library.Locale;
import app.assets.ResourceManager;
import app.assets.StringTable;
import app.assets.TextManager;
import app.assets.TextSource;
import app.core2.GameApplication;
import app.display.FontCache;

public final class Strings extends StringTable {
    public static Strings instance;

    public Strings() {
        Strings.instance = this;
    }

    /**
     * The numeric id is turned into its decimal string, so 861 is looked up as "861" through
     * findText.
     */
    public final String getText(int id) {
        final String string = Integer.toString(id);

        if (ResourceManager.texts == null) {
            ResourceManager.texts = new TextManager();
        }

        final TextSource storeText = ResourceManager.texts.findText(string);

        if (storeText != null) {
            return storeText.getText();
        }

        return "";
    }

    /**
     * Looks up the key through getText rather than findText, and falls back to "" in the same way.
     */
    public final String getText(String id) {
        if (ResourceManager.texts == null) {
            ResourceManager.texts = new TextManager();
        }

        final TextSource storeText = ResourceManager.texts.getText(id);

        if (storeText != null) {
            return storeText.getText();
        }

        return "";
    }

    /**
     * Locale ordinal 2 uses the "-ru" font names, ordinal 0 uses its own set, and any other
     * ordinal falls back to font1 and font2; any font ordinal above 1 maps to the font1 variant of
     * its locale.
     */
    public final Vector2 loadFontOffset(Texts.Font font, Locale locale) {
        switch (locale.ordinal()) {
        case 0 : {
                switch (font.ordinal()) {
                case 0 : {
                        return FontCache.getFontOffset("bm");
                }
                case 1 : {
                        return FontCache.getFontOffset("exo");
                }
                default : {
                        return FontCache.getFontOffset("font1");
                }
                }
        }
        case 2 : {
                switch (font.ordinal()) {
                case 0 : {
                        return FontCache.getFontOffset("font1-ru");
                }
                case 1 : {
                        return FontCache.getFontOffset("font2-ru");
                }
                default : {
                        return FontCache.getFontOffset("font1-ru");
                }
                }
        }
        default : {
            switch (font.ordinal()) {
            case 0 : {
                    return FontCache.getFontOffset("font1");
            }
            case 1 : {
                    return FontCache.getFontOffset("font2");
            }
            default : {
                    return FontCache.getFontOffset("font1");
            }
            }
        }
        }
    }

    /**
     * Same choice as loadFontOffset; the ordinal-0 fonts are requested with Locale.EN and the
     * ordinal-2 fonts with Locale.RU, and every other locale gets the English-tagged font1 and
     * font2.
     */
    public final BitmapFont loadFont(Texts.Font font, Locale locale) {
        final Locale ru = Locale.RU;
        final Locale en = Locale.EN;
        switch (locale.ordinal()) {
            case 0 :
                {
                    switch (font.ordinal()) {
                        case 0 :
                            {
                                return FontCache.getFont("bm", en);
                            }
                        case 1 :
                            {
                                return FontCache.getFont("exo", en);
                            }
                        default :
                            {
                                return FontCache.getFont("font1", en);
                            }
                    }
                }
            case 2 :
                {
                    switch (font.ordinal()) {
                        case 0 :
                            {
                                return FontCache.getFont("font1-ru", ru);
                            }
                        case 1 :
                            {
                                return FontCache.getFont("font2-ru", ru);
                            }
                        default :
                            {
                                return FontCache.getFont("font1-ru", ru);
                            }
                    }
                }
            default :
                {
                    switch (font.ordinal()) {
                        case 0 :
                            {
                                return FontCache.getFont("font1", en);
                            }
                        case 1 :
                            {
                                return FontCache.getFont("font2", en);
                            }
                        default :
                            {
                                return FontCache.getFont("font1", en);
                            }
                    }
                }
        }
    }

    /**
     * The locale is read on every call, but callers such as LabelButton keep the returned font, so
     * a later locale change does not reach them.
     */
    public final BitmapFont getFont(Texts.Font font) {
        return this.loadFont(font, GameApplication.locale);
    }

    public final Vector2 getFontOffset(Texts.Font font) {
        return this.loadFontOffset(font, GameApplication.locale);
    }
}
