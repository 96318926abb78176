/*
 * Saves through a byte-array stream and loads into a freshly built Save. This covers int, volatile
 * long, float, boolean, a long non-ASCII String, an enum, a List<Integer>, a libGDX Color and a
 * Storable child, along with the fields that must be skipped. The second test loads with a
 * mismatched key, then calls loadObject on an XmlElement directly, which skips decryption.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.annotations.DefaultValue;
import fi.braretec.utils.XmlElement;

/**
 * The save's crypto layer: SaveManager writes a save object's public fields, and its Storable fields as
 * child elements, through AES with the (placeholder) key, and reads them back into an object.
 */
public class SaveManagerTest {
    /**
     * The annotation names the fallback constant for a stored name that matches none; it is
     * Normal, not the field's initial Easy.
     */
    @DefaultValue(defaultvalue = "Normal")
    public enum Mode { Easy, Normal }

    public static final class Ships implements Storable {
        public int count;

        @Override
        public void save(XmlElement element) {
            element.setInt("count", count);
        }

        @Override
        public void load(XmlElement element) {
            // The -1 default tells a missing count apart from a stored 0.
            count = element.getIntValue("count", -1);
        }
    }

    public static final class Save {
        public int wave;
        /**
         * The field is volatile so the test shows that volatile public fields are written as well.
         */
        public volatile long seed;
        public float bonus;
        public boolean tutorial;
        public String pilot;
        public Mode mode = Mode.Easy;
        public List<Integer> bests = new ArrayList<>();
        public Color tint = new Color();
        public Ships ships = new Ships();
        /**
         * Package-private, so it is not saved; back.hidden stays 0 although s.hidden is 9.
         */
        int hidden;
        public final int fixed;

        Save(int fixed) {
            this.fixed = fixed;
        }
    }

    /**
     * The helper returns the complete encrypted file, ready to feed back through a
     * ByteArrayInputStream.
     */
    private static byte[] save(Save s, byte[] key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SaveManager.save(s, out, key);
        return out.toByteArray();
    }

    @Test
    public void aSaveObjectComesBackFromItsEncryptedFile() {
        Save s = new Save(5);
        s.wave = 12;
        s.seed = 1L << 40;
        s.bonus = 1.5f;
        s.tutorial = true;
        // The umlauts and 1500 extra characters check that non-ASCII text and a long value survive
        // encoding and encryption intact.
        s.pilot = "Äijä " + "x".repeat(1500);
        s.mode = Mode.Normal;
        s.bests.addAll(Arrays.asList(3, 7, 11));
        s.tint.set(1, 0.5f, 0, 1);
        s.ships.count = 4;
        s.hidden = 9;
        byte[] file = save(s, SaveManager.getDefaultKey());
        // ISO_8859_1 maps each byte to exactly one char, so this scans the raw bytes; the element
        // name "savegame" must not appear in readable form.
        assertFalse(new String(file, StandardCharsets.ISO_8859_1).contains("savegame"));

        Save back = new Save(0);
        SaveManager.load(back, new ByteArrayInputStream(file), SaveManager.getDefaultKey());
        assertEquals(12, back.wave);
        assertEquals(1L << 40, back.seed);
        assertEquals(1.5f, back.bonus, 0);
        assertEquals(true, back.tutorial);
        assertEquals(s.pilot, back.pilot);
        assertEquals(Mode.Normal, back.mode);
        assertEquals(Arrays.asList(3, 7, 11), back.bests);
        assertEquals(new Color(1, 0.5f, 0, 1).toString(), back.tint.toString());
        assertEquals(4, back.ships.count);
        // Only plain public (or public volatile) fields are written.
        assertEquals(0, back.hidden);
        // Final fields are not loaded, so this keeps the 0 given to Save(0), not the 5 that was
        // saved.
        assertEquals(0, back.fixed);
    }

    @Test
    public void anotherKeyReadsNothingAndAnUnknownEnumFallsBackToItsDefault() {
        Save s = new Save(0);
        s.wave = 3;
        byte[] otherKey = new byte[32];
        otherKey[0] = 1;
        Save back = new Save(0);
        // Bytes written under otherKey and read with the default key must leave back as
        // constructed, with no exception escaping the test.
        SaveManager.load(back, new ByteArrayInputStream(save(s, otherKey)), SaveManager.getDefaultKey());
        assertEquals(0, back.wave);
        assertNull(back.pilot);

        XmlElement saved = fi.braretec.utils.Config.parseString("<savegame mode=\"Hard\" wave=\"2\"/>");
        // Root attributes map to fields by name: "Hard" matches no Mode, so the annotation's
        // Normal is used, while wave still loads as 2.
        SaveManager.loadObject(back, saved);
        assertEquals(Mode.Normal, back.mode);
        assertEquals(2, back.wave);
    }
}
