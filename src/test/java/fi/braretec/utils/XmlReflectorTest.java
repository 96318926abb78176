package fi.braretec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;

import app.display.TextStyle;
import fi.braretec.framework.graphics.Fonts;

/**
 * XmlReflector fills an object's public fields from a catalog entry's attributes (names it has no
 * field for are passed over), and writes them so that they read back the same.
 */
public class XmlReflectorTest {
    @Test
    public void aFontStyleIsReadFromItsCatalogEntryAndWrittenBackTheSame() {
        TextStyle style = new TextStyle();
        style.load(Config.parseString(
            "<font1 id=\"font1\" source=\"fonts/bm.ttf\" type=\"FreeType\" outlineWidth=\"3\" baseColor=\"ff8000ff\" enabled=\"false\"/>"));
        assertEquals("fonts/bm.ttf", style.source);
        assertEquals(Fonts.FontType.FreeType, style.type);
        assertEquals(3, style.outlineWidth);
        assertEquals(new Color(1, 0x80 / 255f, 0, 1), style.baseColor);
        assertFalse(style.enabled);
        assertEquals(1.8f, style.letterSpacing, 0);

        style.offsetY = -2.5f;
        XmlElement written = new XmlElement("font1");
        style.save(written);
        TextStyle back = new TextStyle();
        back.load(Config.parseString(written.toString()));
        assertEquals(written.toString(), saved(back, "font1").toString());
        assertEquals(-2.5f, back.offsetY, 0);
    }

    private static XmlElement saved(TextStyle style, String name) {
        XmlElement e = new XmlElement(name);
        style.save(e);
        return e;
    }
}
