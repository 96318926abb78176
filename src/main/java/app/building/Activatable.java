/*
 * Displayable entry that can be triggered through use and carries a title.
 */
package app.building;

public interface Activatable extends Displayable {

    public abstract void use();

    public abstract String getTitle();
}
