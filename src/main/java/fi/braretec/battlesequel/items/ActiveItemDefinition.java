/*
 * Item definition that can also be activated and has a title.
 */
package fi.braretec.battlesequel.items;

public interface ActiveItemDefinition extends ItemDefinition {

    void activate();

    String getTitle();
}
