package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** Credits and score are kept split in two ints (m1/m2, sc1/sc2); a purchase or reward rejoins them. */
public class BitInterleaverTest {
    @Test
    public void splitThenJoinGivesTheValueBack() {
        for (int v : new int[] {0, 1, 1500, -7, Integer.MAX_VALUE}) {
            BitInterleaver b = BitInterleaver.splitBits(v);
            assertEquals(v, BitInterleaver.interleaveBits(b.evenBits, b.oddBits));
        }
    }

    @Test
    public void neitherHalfHoldsThePlainValue() {
        BitInterleaver b = BitInterleaver.splitBits(1500);
        assertNotEquals(1500, b.evenBits);
        assertNotEquals(1500, b.oddBits);
        assertEquals(0xAAAAAAAA, BitInterleaver.splitBits(0).oddBits);
    }
}
