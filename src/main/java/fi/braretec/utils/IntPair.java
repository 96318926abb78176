/*
 * Immutable pair of two ints; its fields are package-private, so only code in this package can
 * read them.
 */
package fi.braretec.utils;

public final class IntPair {

    final int  first;
    final int second;

    public IntPair(int first, int second) {
        this.first=first;
        this.second =second;
    }

}
