/*
 * Builds animation property objects and their values from data nodes, creating the class that
 * matches a property type and letting it read its own fields from the node.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.utils.DataNode;

public final class Properties {

	
	protected static Property readProperty(DataNode data) {
		Property prop = null;
		
		final String type = data.getAttribute("t");
		// "del" is matched as a plain string first; any other type goes through
		// PropertyType.valueOf, which throws IllegalArgumentException when no constant has that
		// exact name.
		if ("del".equals(type)) {
			DeleteProperty delete = new DeleteProperty();
			delete.read(data);
			return delete;
		} else {
			final PropertyType t = PropertyType.valueOf(type);
			prop = createProperty(t);
			if (prop != null) {
				prop.read(data);
			}
		}
		return prop;
	}
	
	public static Property createProperty(PropertyType type) {
		Property prop = null;
		switch (type) {
			case List:{
				prop = new ListProperty();
			} break;
			case Animation:{

				prop = new AnimationProperty();
			} break;
			case Color:{
				prop = new ColorProperty();
			} break;
			case Number:{
				prop = new NumberProperty();
			} break;
			case Audio: {
				prop = new AudioProperty();
			} break;
			case Boolean:{
				prop = new BooleanProperty();
			} break;

			// An unhandled type only prints a message and yields null, and readProperty then
			// returns that null without reading anything.
			default: {
				System.out.println("PropertyType:" + type + " not implemented");
			} break;
		}
		
		return prop;
	}
	
	protected static PropertyValue<?,?> readPropertyValue(PropertyType type, DataNode data) {
		PropertyValue<?,?> value = null;

		switch (type) {
			case Color:{
				value = new ColorValue();
			} break;
			case Boolean:{
				value = new BooleanValue();
			} break;
			case Number:{
				value = new NumberValue();
			} break;
			case Animation: {

				value = new AnimationValue();
			} break;
			case Audio: {
				value = new AudioValue();
			} break;
			// List has no value class here, so a List type returns null.
			default: {

			} break;
		}
		if (value != null) {
			value.read(data);
		}
		return value;
	}
}
