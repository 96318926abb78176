/*
 * Maps an object's public fields to and from an XmlElement by reflection. writeFields stores
 * primitives and plain objects as attributes and Storable values as child elements filled by their
 * own save. It writes List or libGDX Array fields through writeCollection, either as a child
 * holding one "l" element per Storable item or as a single bracketed attribute. readFields goes
 * the other way: attributes are set through SaveManager.setField, and child elements are matched
 * to fields by name. Missing or mismatched instances are created by a no-arg constructor or
 * through a FactoryBinding factory method, then loaded via Storable.load or readCollection.
 * fitViewport is a separate helper that sizes a BitInterleaver viewport within two ranges and
 * stores centring offsets in GameSettings.
 */
package fi.braretec.utils;

import crypto.Storable;

import crypto.SaveManager;

import crypto.TypeChecks;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;

import app.display.MetricsClient;

import app.annotations.FactoryBinding;
import app.annotations.MethodTag;

import app.core.BitInterleaver;

import app.core2.GameApplication;
import app.core2.GameSettings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/* ======================================
 * 			xml reflector
 * ======================================
 */
/**
 * This class enables to write entire classes as xml using java reflection.
 */
public final class XmlReflector {



	/**
	 * reads all Storable entities under a given collection element.
	 * Supports both lists and arrays.
	 * @param element xmlelement to start from
	 * @param instance instance of either Java List or libGDX Array.
	 * @param field The field for class type information
	 * @param is_array true if instance is a libGDX Array
	 */
	private static void readCollection(XmlElement element, Object instance, Field field, boolean is_array){
		// The item type is the field's first generic type argument; a field declared without type
		// arguments has no ParameterizedType, and the cast throws.
		Class<?> classType = (Class<?>) ((ParameterizedType)field.getGenericType()).getActualTypeArguments()[0];
		Array<Object> array = null;
		List<Object> list = null;
		
		// Clearing first means loading replaces the collection's content rather than adding to it.
		if(is_array)
		{
			array = (Array<Object>) instance;
			array.clear();
		}else
		{
			list = (List<Object>) instance;
			list.clear();
		}
		
		if(TypeChecks.isSerializable(classType))
		{
				// readFields calls this only for elements with children, so firstChild is set;
				// each child element becomes one item, built by its no-arg constructor and filled
				// by Storable.load.
				for(XmlElement child_element : element.firstChild){
					Object object;
					try {
						object = classType.newInstance();
						((Storable)object).load(child_element);
						if(is_array)
						{
							array.add(object);
						}else
						{
							list.add(object);
						}
					} catch (InstantiationException e) {
						// A type that cannot be instantiated skips that item after printing the
						// stack trace; the remaining children still load.
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					
				}
		}else if(classType.isAnnotationPresent(FactoryBinding.class))
		{
			// The factory method's MethodTag names the attribute holding each item's type. That
			// string goes through MetricsClient.parseEnum for classType and into the static
			// factory method, whose result is then loaded from the same child.
			FactoryBinding factoryBinding = classType.getAnnotation(FactoryBinding.class);
			Method method = MetricsClient.findFactoryMethod(factoryBinding.factory());
			MethodTag tag = method.getAnnotation(MethodTag.class);
			String typeName = tag.typeName();
			
			
			for(XmlElement child_element : element.firstChild){
				try {
					String typeString = child_element.getAttribute(typeName);
					try {
						// Children without the type attribute are skipped.
						if(typeString != null)
						{
							Object object = null;
							object = method.invoke(null, MetricsClient.parseEnum(typeString, classType));
							((Storable)object).load(child_element);
							if(is_array)
							{
								array.add(object);
							}else
							{
								list.add(object);
							}
						}
						
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void readFields(Object object, XmlElement currentElement)
	{
		/* read attributes */
		if(currentElement.hasAttributes()){
			// Each attribute name is looked up as a public field, inherited ones included; names
			// with no such field are ignored.
			Attribute attribute = currentElement.attributes;
			
			while(true){
				if(attribute == null)break;
				try{	
					Field field = object.getClass().getField(attribute.getName());
					// The comparison is exact, so only fields whose modifiers are exactly public
					// and final keep their value; every other match is set from the attribute
					// string by SaveManager.setField.
					if(field.getModifiers() != (Modifier.PUBLIC | Modifier.FINAL))
					{
						SaveManager.setField(field, object, attribute.getValue());
					}
				}catch(NoSuchFieldException | SecurityException e)
				{

				}
				attribute = attribute.next;
			}
		}
		
		/* read fields */
		if(currentElement.hasChildren())
		{
			// Each child element names a public field; unknown names and reflection failures end
			// in the outer catch and are skipped silently.
			for(XmlElement child : currentElement.firstChild){
				try {
					Field field = object.getClass().getField(child.name);
					Object instance = field.get(object);
					if(instance != null)
					{
						Class<?> type = field.getType();
						// An existing instance of a factory-bound type is kept only when its type,
						// read through the getter named by FactoryBinding.getType, prints the same
						// as the element's type attribute. An instance of type A under an element
						// saying B is dropped and rebuilt below; with no type attribute, it is
						// kept.
						if(type.isAnnotationPresent(FactoryBinding.class))
						{
							FactoryBinding factoryBinding = type.getAnnotation(FactoryBinding.class);
							Method method = MetricsClient.findFactoryMethod(factoryBinding.factory());
							MethodTag tag = method.getAnnotation(MethodTag.class);
							String typeString = child.getAttribute(tag.typeName());
							try {
								
								Method getByType = instance.getClass().getMethod(factoryBinding.getType());
								if (typeString != null && !typeString.equals(getByType.invoke(instance).toString()))
								{
									instance = null;
								}
							} catch (NoSuchMethodException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
						}
					}
					
					// A null field value, or a dropped instance, is created first and stored back
					// into the field before loading, so load fills the object the owner holds.
					if(instance == null)
					{
						Class<?> type = field.getType();
						//load code
						if(TypeChecks.isSerializable(type))
						{
							try{
								instance = field.getType().newInstance();
								field.set(object, instance);
							}catch(Exception e)
							{
								
								System.err.println("XMLUtils:Loading could not insantiate field:"+field.getName() + " " + field.getType());
								// continue moves to the next child element without loading this
								// one.
								continue;
							}
							
						}else if(type.isAnnotationPresent(FactoryBinding.class))
						{
							FactoryBinding factoryBinding = type.getAnnotation(FactoryBinding.class);
							Method method = MetricsClient.findFactoryMethod(factoryBinding.factory());
							MethodTag tag = method.getAnnotation(MethodTag.class);
							
							String typeString = child.getAttribute(tag.typeName());
							
							try {
								// If the factory throws, instance stays null and the field is not
								// set.
								instance = method.invoke(null, MetricsClient.parseEnum(typeString, type));
								field.set(object, instance);
							} catch (InvocationTargetException e) {
								e.printStackTrace();
								System.err.println("XMLUtils:failed to load class:" + typeString + " " + type);
							}
						}else{
							System.err.println("XMLUtils:Loading 1 skipping:"+field.getName());
							continue;
						}
					}
					
					
					// Storable instances read their own child element. Other instances are filled
					// only when the element has children and the declared type is exactly List or
					// libGDX Array; any other type with children is reported and skipped.
					if(instance instanceof Storable)
					{
						((Storable)instance).load(child);
					}
					else if(child.hasChildren()){
						if(!TypeChecks.isSerializable(field.getType()))
						{		
							System.err.println("XMLUtils:Loading 2 skipping:"+field.getName());
						}else if(field.getType().equals(List.class))
						{
							readCollection(child, instance, field, false);
						}else if(field.getType().equals(Array.class))
						{
							readCollection(child, instance, field, true);
						}
					}
				} catch (NoSuchFieldException | SecurityException| IllegalArgumentException | IllegalAccessException e1) {
				}
			}
		}
	}

	/**
	 * Writes a List or libGDX Array field. Storable contents are written as child elements,
	 * anything else as a single attribute in the form [a, b, c].
	 * @param element element to write to
	 * @param stringBuilder reused builder for the attribute value
	 * @param field the field for name and class type information
	 * @param collection instance of either Java List or libGDX Array
	 * @param is_array true if collection is a libGDX Array
	 */
	private static void writeCollection(XmlElement element, StringBuilder stringBuilder, Field field, Object collection, boolean is_array){
		// Same generic item type lookup as in readCollection.
		Class<?> classType = (Class<?>) ((ParameterizedType)field.getGenericType()).getActualTypeArguments()[0];
		Array<Object> array = null;
		List<Object> list = null;
		
		if(is_array)
		{
			array = (Array<Object>) collection;
		}else
		{
			list = (List<Object>) collection;
		}
		
		// Storable item types get a child element named after the field, with one "l" child per
		// item in iteration order, each filled by the item's save; readCollection loads such
		// children one by one.
		if(XmlReflector.isXmlSerializable(classType))
		{
			XmlElement collectionElement = element.addChild(field.getName());
			Iterator<?> iterator;
			if(is_array)
			{
				iterator = array.iterator();
			}else
			{
				iterator = list.iterator();
			}
			
			while(iterator.hasNext()){
				((Storable)iterator.next()).save(collectionElement.addChild("l"));
			}
		}else
		{
			// Other items are joined by their toString: a list of 1, 2 and 3 becomes the attribute
			// "[1, 2, 3]", and an empty one becomes "[]".
			stringBuilder.append("[");
			Iterator<?> iterator;
			if(is_array)
			{
				iterator =  array.iterator();
			}else
			{
				iterator =  list.iterator();
			}
			while(iterator.hasNext())
			{
				stringBuilder.append(iterator.next().toString());
				if(iterator.hasNext())
				{
					stringBuilder.append(", ");
				}
			}
			stringBuilder.append("]");
			element.setAttribute(field.getName(), stringBuilder.toString());
			// Emptying the builder lets writeFields reuse it for the next collection field.
			stringBuilder.delete(0, stringBuilder.length());
		}
		
	}
	
	/**
	 * Writes the public fields of an object into the given XmlElement.
	 * @param object object to read the fields from
	 * @param parent element to write to
	 * @return the given element
	 */
	public static XmlElement writeFields(Object object, XmlElement parent)
	{
		// getFields returns public fields, inherited ones included, in no guaranteed order, so
		// attribute and child order can vary.
		Field[] fields = object.getClass().getFields();
		StringBuilder stringBuilder = null;
		
		for(Field field : fields)
		{	
			// Only fields whose modifiers are exactly public, or public volatile, are written;
			// static, final and transient ones are skipped.
			if(field.getModifiers() != Modifier.PUBLIC && field.getModifiers() != (Modifier.PUBLIC | Modifier.VOLATILE))
				continue;
			
			try{
				Class<?> fieldType = field.getType();
				// int, float, boolean, long and double become attributes; byte, short and char are
				// only printed to standard error.
				if(fieldType.isPrimitive()){
					if(fieldType.equals(int.class)){
						parent.setInt(field.getName(), field.getInt(object));
					}else if(fieldType.equals(float.class)){
						parent.setFloat(field.getName(), field.getFloat(object));
					}else if(fieldType.equals(boolean.class)){
						parent.setBoolean(field.getName(), field.getBoolean(object));
					}else if(fieldType.equals(long.class)){
						parent.setLong(field.getName(), field.getLong(object));
					}else if(fieldType.equals(double.class)){
						double value = field.getDouble(object);
						
						parent.setAttribute(field.getName(), Double.toString(value));
					}else{
						System.err.println("type is primitive:"+field.getName() + " " + fieldType + " " + field.get(object));
					}
				}else{
					// A null reference writes nothing for the field.
					Object fieldObject = field.get(object);
					
					if(fieldObject != null)
					{
						// Storable is tested on the runtime object first. The List and Array
						// branches need the declared type to be exactly List or Array, so a field
						// declared as ArrayList falls through to a toString attribute.
						if(fieldObject instanceof Storable)
						{	
							XmlElement newChild = parent.addChild(field.getName());
							((Storable)fieldObject).save(newChild);
						}else if(fieldType.equals(List.class))
						{
							// One builder is created lazily and shared by all collection fields of
							// this object.
							if(stringBuilder == null)
							{
								stringBuilder = new StringBuilder();
							}
							XmlReflector.writeCollection(parent, stringBuilder, field, fieldObject, false);
						}else if(fieldType.equals(Array.class))
						{
							if(stringBuilder == null)
							{
								stringBuilder = new StringBuilder();
							}
							XmlReflector.writeCollection(parent, stringBuilder, field, fieldObject, true);
						}else{
							//else we just write it down
							parent.setAttribute(field.getName(), fieldObject.toString());
						}
					}
				}
			}catch(IllegalArgumentException | IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		
		return parent;
	}

	private static boolean isXmlSerializable(Class<?> classType) {
		
		// True when Storable is a directly implemented interface, or a direct superinterface of
		// one; deeper interface hierarchies are not searched.
		Class<?>[] interfaces = classType.getInterfaces();
		if(interfaces != null)
		{
			for(Class<?> c : interfaces)
			{	
				boolean storable = 
						c.equals(Storable.class)
						||
						(
								c.getInterfaces() != null ? Arrays.asList(c.getInterfaces()).contains(Storable.class) : false
						);
				if(storable)
				{
					return true;
				}
			}
		}
		
		// Next, the superclass chain is checked recursively the same way.
		Class<?> c = classType.getSuperclass();
		// getSuperclass() returns null for interfaces, primitives and Object, so the walk stops
		// there.
		if(c != null && !c.equals(Object.class))
		{
			if(isXmlSerializable(c))
			{
				return true;
			}
		}
		
		c = classType.getClass().getSuperclass();
		if(c.equals(Object.class))
		{
			return false;
		}else
		{
			return isXmlSerializable(c);
		}	
	}

	

	/**
	 * Fits the viewport between the given limits while keeping its aspect ratio and stores
	 * the offsets needed to centre it in GameSettings.
	 * @param limits minimum and maximum for the evenBits value
	 * @param aspectRatios minimum and maximum for the oddBits value
	 * @param widthHeight size the viewport is centred in
	 * @param viewPort the requested viewport
	 * @return adjusted viewport
	 */
	public static BitInterleaver fitViewport(IntPair limits, IntPair aspectRatios, BitInterleaver widthHeight, BitInterleaver viewPort){
		BitInterleaver newViewPort = null;
		// The ratio is oddBits over evenBits. The evenBits side is checked against limits and the
		// oddBits side against aspectRatios, with all bounds exclusive.
		float viewAspectRatio = viewPort.oddBits / (float)viewPort.evenBits;
		boolean widthGreater = false;
		boolean cond1 = viewPort.evenBits < limits.second 
				&& viewPort.evenBits > limits.first;
		
		int viewPortWidth = viewPort.oddBits;
		int viewPortHeight = viewPort.evenBits;
		int newWidth  = 0;
		int newHeight = 0;
		// When evenBits lies inside limits, it is kept and the other side is derived from the
		// ratio; widthGreater is set only if that derived value also lies inside aspectRatios.
		// Example: limits (100, 1000), aspectRatios (200, 2000) and viewPort oddBits 800, evenBits
		// 600 give ratio 1.333. 600 fits, and 600 * 1.333 = 800 fits, so newHeight is 600 and
		// newWidth is 800.
		if(cond1)
		{
			widthGreater = (int)(viewPort.evenBits * viewAspectRatio) < aspectRatios.second && (int)(viewPort.evenBits * viewAspectRatio) > aspectRatios.first;
			if(widthGreater)
			{
				RandomXS128 random = GameApplication.random;
			}
			newHeight = viewPort.evenBits;
			newWidth = (int)(newHeight * viewAspectRatio);
		}else if(viewPort.oddBits < aspectRatios.second && viewPort.oddBits > aspectRatios.first)
		{
			// Otherwise, the same test runs from the oddBits side: it is kept, and the other side
			// is derived by dividing by the ratio.
			widthGreater = (int)(viewPort.oddBits / viewAspectRatio) < limits.second && (int)(viewPort.oddBits / viewAspectRatio) > limits.first;
			if(widthGreater)
			{
				RandomXS128 random = GameApplication.random;
			}
			newWidth = viewPort.oddBits;
			newHeight = (int)(newWidth / viewAspectRatio);
		}
		
		//If we couldnt fit, we fit based on the minimum limits
		cond1 = false;
		// Without a fit on both sides, the sizes are retried from the minimum of limits, then from
		// the minimum of aspectRatios; cond1 marks that neither retry fit. With the same ranges
		// and viewPort oddBits 100, evenBits 50 (ratio 2), height 100 gives width 200 and width
		// 200 gives height 100, both on a bound and so outside the exclusive range.
		if(!widthGreater)
		{
			newHeight = limits.first;
			newWidth = (int) (newHeight * viewAspectRatio);
			if(newWidth < aspectRatios.second && newWidth > aspectRatios.first)
			{
				RandomXS128 random = GameApplication.random;
			}else
			{
				newWidth = aspectRatios.first;
				newHeight = (int)(newWidth / viewAspectRatio);
				if(newHeight < limits.second && newHeight > limits.first)
				{
					RandomXS128 random = GameApplication.random;
				}else
				{
					cond1 = true;
				}
			}
		}
		
		if(cond1)
		{
			//still no fit: size it against the centre of both ranges
			float centerHeight = limits.first + (limits.second - limits.first) / 2;
			// Continuing that example: centerHeight 550 and centerWidth 1100 give 2.0, and the
			// ratio 2.0 is not greater, so newHeight = min(1000, 50) = 50 and newWidth is 100.
			float centerWidth = aspectRatios.first + (aspectRatios.second - aspectRatios.first) / 2.0f;
			RandomXS128 random = GameApplication.random;
			float comparableAspectRatio = centerWidth / centerHeight;
			if(viewAspectRatio > comparableAspectRatio)
			{
				newWidth = Math.min(aspectRatios.second, viewPortWidth);
				newHeight = (int) (newWidth / viewAspectRatio);
			}else
			{
				newHeight = (Math.min(limits.second, viewPortHeight));
				newWidth = (int) (newHeight * viewAspectRatio);
			}	
		}

		// targetWidth is newHeight clamped into limits, and targetHeight is newWidth clamped into
		// aspectRatios: 600 and 800 in the first example, 100 and 200 in the fallback one.
		int targetWidth = Math.max(Math.min(newHeight, limits.second), limits.first);
		int targetHeight = Math.min(Math.max(aspectRatios.first, newWidth), aspectRatios.second);
		
		// The offsets split the leftover space evenly: widthHeight oddBits 1000 and evenBits 800
		// with targets 600 and 800 give offsetY 100 and offsetX 100.
		GameSettings.offsetY = (widthHeight.oddBits - targetHeight) / 2;
		GameSettings.offsetX = (widthHeight.evenBits - targetWidth) / 2;
		
		newViewPort = new BitInterleaver(targetWidth, targetHeight);
		
		return newViewPort;
	}
}
