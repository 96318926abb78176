/*
 * An immutable wrapper for the whole-number amount a buff applies.
 */
package fi.braretec.battlesequel.items;

public final class BuffAmount {
    final int amount;

    public BuffAmount(int amount) {
        this.amount = amount;
    }
}
