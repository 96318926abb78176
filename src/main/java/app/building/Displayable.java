/*
 * Common view contract: a name, an icon, description text, and a way to write itself into an XML
 * element.
 */
package app.building;

import animdata.SpriteAnimation;
import fi.braretec.utils.XmlElement;

public interface Displayable {

    public abstract String getName();

    public abstract SpriteAnimation getIcon();

    public abstract XmlElement describe(XmlElement xmlelement);

    public abstract String getDescription();
}
