/*
 * Single-method callback; OptionGroup runs it when an option is chosen.
 */
package fi.braretec.battlesequel.screens;

public interface Action {
    void perform();
}
