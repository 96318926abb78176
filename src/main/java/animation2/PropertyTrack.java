/*
 * Pairs a track id and name with one property, all kept on a single element. save writes "dpn",
 * lets the property add its own attributes, then writes "dpid". load reads them back, building the
 * property with PropertyFactory from that same element.
 */
package animation2;

import crypto.Storable;
import fi.braretec.utils.XmlElement;

public final class PropertyTrack implements Track {
    private int id;
    private String name;
    private Property2 property;

    @Override
    public final void save(XmlElement element) {
        element.setAttribute("dpn", this.name);
        Storable storable = this.property;
        if (storable != null) {
            storable.save(element);
        }

        element.setInt("dpid", this.id);
    }

    @Override
    public final void load(XmlElement element) {
        this.name = element.getAttribute("dpn");
        this.property = PropertyFactory.loadProperty(element);
        this.id = element.getInt("dpid");
    }

    @Override
    public final Property2 getProperty() {
        return this.property;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final String toString() {
        // The property must be an AnimatedProperty, or the cast throws.
        return this.name + " " + this.property.getType() + " value:" + ((AnimatedProperty)this.property).value;
    }
}
