/*
 * A property holding a list of alternative properties of one content type, one of which is current
 * at a time. init picks the current item at random and initialises it with the stored resolver and
 * random source. applyTo hands its own name to that item and applies it, then picks again when
 * random picking is on. Controllers are not kept, and reset does nothing.
 */
package animation2;

import com.badlogic.gdx.utils.Array;

import animation2.Properties.PropertyType;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;
import java.util.Random;

public final class PropertyList implements Property2 {
    private AssetResolver owner;
    private boolean randomPick;
    private Property2 current;
    private Properties.PropertyType type;
    private Array<Property2> items = new Array(true, 5);
    private Random random;
    private String name;

    /**
     * Requires a non-empty list and a random source set by init, since nextInt(0) throws.
     */
    private void pickRandom() {
        Random random = this.random;
        Array<Property2> items = this.items;
        this.current = items.get(random.nextInt(items.size));
        this.current.init(this.owner, this.random);
    }

    @Override
    public final void save(XmlElement element) {
        element.setAttribute("t", "List");
        Properties.PropertyType type = this.type;
        // With no content type, only the "t" marker is written.
        if (type == null) {
            return;
        }

        element.setAttribute("ct", type.toString());
        if (this.randomPick) {
            element.setAttribute("re", "1");
        }

        XmlElement list = element.addChild("l");
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            Property2 item = (Property2)iterator.next();
            item.save(list.addChild("p"));
        }

    }

    @Override
    public final void init(AssetResolver owner, Random random) {
        if (this.items.size == 0) {
            // An empty list leaves owner, random and current unset, so a later applyTo does
            // nothing.
            return;
        }

        this.owner = owner;
        this.random = random;
        this.pickRandom();
    }

    @Override
    public final void load(XmlElement element) {
        this.type = Properties.PropertyType.valueOf(element.getAttribute("ct"));
        // Random picking is on only when "re" is exactly 1.
        this.randomPick = element.getIntValue("re", 0) == 1;
        XmlElement list = element.getChild("l");
        if (list.hasChildren()) {
            Iterator iterator = list.getFirstChild().iterator();

            while(iterator.hasNext()) {
                XmlElement child = (XmlElement)iterator.next();
                Property2 item = PropertyFactory.loadProperty(child);
                // Children the factory cannot turn into a property are skipped.
                if (item != null) {
                    this.items.add(item);
                }
            }
        }

    }

    @Override
    public final void reset() {
    }

    @Override
    public final Properties.PropertyType getType() {
        // Always List, whatever content type "ct" named.
        return Properties.PropertyType.List;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void addController(PropertyOperation<?, ?> controller) {
    }

    @Override
    public final String getFile() {
        return this.name;
    }

    @Override
    public final Array<PropertyOperation<?, ?>> getControllers() {
        return null;
    }

    @Override
    public final void setFile(String name) {
        this.name = name;
    }

    @Override
    public final void attachTo(Property2 target) {
    }

    public final Property2 getCurrent() {
        return this.current;
    }

    @Override
    public final void applyTo(PropertyOwner propertyOwner) {
        Property2 current = this.current;
        if (current == null) {
            return;
        }

        // The list's name is copied onto the chosen item before it applies.
        current.setFile(this.name);
        this.current.applyTo(propertyOwner);
        // Picking again after the apply means the next applyTo uses a freshly initialised item,
        // which may be the same one.
        if (this.randomPick) {
            this.pickRandom();
        }

    }
}
