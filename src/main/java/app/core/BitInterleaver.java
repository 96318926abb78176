/*
 * Packs two ints into one bit by bit: even positions come from one value unchanged, and odd
 * positions come from the other with each bit inverted. splitBits undoes interleaveBits, so
 * interleaveBits(s.evenBits, s.oddBits) returns the int that produced s.
 */
package app.core;

public final class BitInterleaver {
    public BitInterleaver() {
    }

    public BitInterleaver(int even, int odd) {
        evenBits = even;
        oddBits = odd;
    }

    public static BitInterleaver splitBits(int interleaved) {
        BitInterleaver result = new BitInterleaver();

        result.evenBits = 0;
        result.oddBits = 0;

        for (int i = 0; i < 32; i += 2) {
            result.evenBits |= ((interleaved >>> i) & 1) << i;
        }

        for (int i = 1; i < 32; i += 2) {
            // The ^ 1 inverts each odd bit, so splitBits(0) yields oddBits 0xAAAAAAAA.
            result.oddBits |= (((interleaved >>> i) & 1) ^ 1) << i;
        }

        return result;
    }

    public static int interleaveBits(int bitsA, int bitsB) {
        BitInterleaver result = new BitInterleaver();

        result.evenBits = bitsA;
        result.oddBits = bitsB;

        int finalResult = 0;

        for (int i = 0; i < 32; i += 2) {
            finalResult |= ((result.evenBits >>> i) & 1) << i;
        }

        // The odd bits are inverted here as in splitBits, and inverting twice restores them on a
        // round trip.
        for (int i = 1; i < 32; i += 2) {
            finalResult |=
                    (((result.oddBits >>> i) & 1) ^ 1) << i;
        }

        return finalResult;
    }

    public int evenBits;
    public int oddBits;
}
