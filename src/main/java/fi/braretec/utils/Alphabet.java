/*
 * Maps a zero-based index to a letter offset from 'a': 2 gives 'c'.
 */
package fi.braretec.utils;

public class Alphabet {

    public static char indexToLetter(final int index) {
        return (char) ('a' + index);
    }

}
