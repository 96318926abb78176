/*
 * Checks the XML reader and writer on small literal documents: an edit and rewrite round trip that
 * must escape text and keep attribute order, direct and deeper child lookups, defaults, deep
 * copies, adding an element that already has a parent, many lookups in a row, and a streaming
 * listener that fires for elements closing at a chosen depth.
 */
package fi.braretec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The XML reader (Config) and writer (XmlElement) that the game's catalogs, saves and reports
 * rest on.
 */
public class ConfigTest {
    @Test
    public void aDocumentIsReadIntoATreeAndWrittenBackTheSame() {
        XmlElement root = Config.parseString("<?xml version=\"1.0\"?>\n<library v=\"3\">\n"
            + "\t<texture t=\"library/0.cim\" re=\"a b\"/>\n\t<text id=\"7\">Wave 10 boss</text>\n</library>");
        assertEquals("library", root.getName());
        assertEquals(3, root.getIntValue("v", 0));
        assertEquals("a b", root.getChild("texture").getAttribute("re"));
        assertEquals("Wave 10 boss", root.getChild("text").getText());

        XmlElement text = root.getChild("text");
        // The '<' only survives the reparse below if toString escapes it in text.
        text.setText("under < 10 waves");
        // Id is changed in place and lang is new, so the attribute list reads back as [id=8,
        // lang=en]: an existing attribute keeps its position and a new one is appended.
        text.setAttribute("id", "8");
        text.setAttribute("lang", "en");
        XmlElement back = Config.parseString(root.toString());
        assertEquals("under < 10 waves", back.getChild("text").getText());
        List<String> names = new ArrayList<>();
        for (Attribute a : back.getChild("text").getAttributes()) {
            names.add(a.getName() + "=" + a.getValue());
        }
        assertEquals("[id=8, lang=en]", names.toString());
        assertEquals(root.toString(), back.toString());
    }

    @Test
    public void lookupsDefaultsAndCopies() {
        XmlElement root = Config.parseString("<a><b><c n=\"1\"/></b><c n=\"2\" f=\"yes\"/></a>");
        assertEquals(2, root.getChild("c").getIntValue("n", 0));
        // getChild sees only direct children and gets n=2; findChild reaches the c inside b first,
        // n=1.
        assertEquals(1, root.findChild("c").getIntValue("n", 0));
        assertNull(root.getChild("d"));
        assertEquals(5, root.getChild("b").getIntValue("n", 5));
        // The value yes is not read as true: false comes back though the default is true.
        assertFalse(root.getChild("c").getBoolean("f", true));

        XmlElement copy = root.copy();
        copy.getChild("c").setInt("n", 9);
        assertEquals(2, root.getChild("c").getIntValue("n", 0));

        // An element still linked in another chain is added as a copy, leaving that chain whole.
        XmlElement b = root.getChild("b");
        XmlElement other = new XmlElement("other");
        other.appendChild(b);
        assertEquals(1, other.getChildren().size());
        assertNotSame(b, other.getFirstChild());
        assertEquals("b", other.getFirstChild().getName());
        assertEquals(2, root.getChildren().size());
    }

    @Test
    public void aChildIsStillFoundAfterManyLookupsThatStopEarly() {
        XmlElement root = Config.parseString("<a><b/><c/><d/></a>");
        assertNotNull(root.getChild("d"));
        // Each lookup here ends at the first child; the last child must still be found afterwards.
        for (int i = 0; i < 255; i++) {
            root.getChild("b");
        }
        assertNotNull(root.getChild("d"));
    }

    @Test
    public void aListenerHearsEachElementThatClosesAtItsDepth() {
        List<String> heard = new ArrayList<>();
        new Config().parseWithListener(new ByteArrayInputStream(
            "<animations><group id=\"g1\"><frame id=\"f1\"/><frame id=\"f2\"/></group><group id=\"g2\"></group></animations>"
                .getBytes(StandardCharsets.UTF_8)), e -> heard.add(e.getString("id", "")), 3);
        // Depth 1 is animations, 2 group, 3 frame, so only the frames are heard, in document
        // order.
        assertEquals("[f1, f2]", heard.toString());
        heard.clear();
        new Config().parseWithListener(new ByteArrayInputStream(
            "<animations><group id=\"g1\"><frame id=\"f1\"/></group><group id=\"g2\"></group></animations>"
                .getBytes(StandardCharsets.UTF_8)), e -> heard.add(e.getString("id", "")), 2);
        // At depth 2 each group is heard once as it closes, the childless g2 included.
        assertEquals("[g1, g2]", heard.toString());
    }

}
