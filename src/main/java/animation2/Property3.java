/*
 * Base for named, typed properties: name and type are set in the constructor and returned by final
 * getters, and value is left to subclasses.
 */
package animation2;

import animation2.Properties.PropertyType;

public abstract class Property3<T> implements Property<T> {

    protected T value;
    protected String name;
    protected PropertyType type;

    public Property3(String name, PropertyType type) {
	super();
	this.name = name;
	this.type = type;
    }

    @Override
    public final PropertyType getType() {
	return this.type;
    }

    @Override
    public final String getName() {
	return this.name;
    }

}
