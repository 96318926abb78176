/*
 * Builds properties and controllers from property types and XML nodes. loadProperty reads the "t"
 * attribute: "del" gives a ReferenceProperty, and any other value is parsed as a PropertyType
 * name, built by createProperty and loaded from the same node. Both builders map types by ordinal.
 */
package animation2;

import animation2.Properties.PropertyType;
import fi.braretec.utils.XmlElement;

public final class PropertyFactory {
	/**
	 * Ordinals 0 to 4 each give an OperationApplier constructed with that ordinal and loaded from
	 * the node; any other ordinal returns null without loading.
	 */
	protected static PropertyOperation createController(Properties.PropertyType type, XmlElement node){
		PropertyBase prop = null;
		// Dispatch is by ordinal, so reordering the Properties.PropertyType constants changes
		// which class is built.
		switch (type.ordinal()) {
		case 0:
			prop = new OperationApplier(0);
			break;
		case 1:
			prop = new OperationApplier(1);
			break;
		case 2:
			prop = new OperationApplier(2);
			break;
		case 3:
			prop = new OperationApplier(3);
			break;
		case 4:
			prop = new OperationApplier(4);
			break;
		default:
			break;
		}
		if(prop != null){
			prop.load(node);
		}
		return prop;
	}
	
	/**
	 * Ordinals outside 0 to 5 print a message and return null instead of throwing.
	 */
	public static Property2 createProperty(Properties.PropertyType type) {
		switch (type.ordinal()) {
		case 0:
			return new AnimationProperty();
		case 3:
			return new ColorProperty();
		case 1:
			return new AudioIdProperty();
		case 4:
			return new NumberValue();
		case 5:
			return new PropertyList();
		case 2:
			return new BooleanProperty();
		default:
			System.out.println("PropertyType:" + type + " not implemented");
			return null;
		}
	}

	protected static Property2 loadProperty(XmlElement node) {
		String type = node.getAttribute("t");
		if("del".equals(type)){
			ReferenceProperty src2 = new ReferenceProperty();
			src2.load(node);
			return src2;
		}
		else{
			// valueOf throws IllegalArgumentException for an unknown name and NullPointerException
			// when "t" is absent; a null from createProperty is passed through unloaded.
			Property2 value = createProperty(Properties.PropertyType.valueOf(type));
			if (value != null) {
				value.load(node);
				return value;
			}
			return null;
		}
	}
}
