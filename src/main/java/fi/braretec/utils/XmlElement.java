/*
 * Builds and holds an XML tree in memory: each element keeps its name, optional text, an Attribute
 * chain and its children as a singly linked list through firstChild, lastChild and nextSibling,
 * with parent pointing back. Typed setters turn values into strings through setAttribute, and
 * typed getters parse them back, most with a default when the attribute or the whole chain is
 * absent. write walks the tree depth first into an XmlWriter; toString, save and copy all build on
 * that output, and copy parses it again through Config.parseString. Child loops use the
 * XmlElementIterator held by the first child, which each iterator() call resets.
 */
package fi.braretec.utils;

import app.core.XmlWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class XmlElement implements Iterable<XmlElement>, XmlNode{

	/* ======================================
	 * 			element data
	 * ======================================
	 */
	final String name;
	/**
	 * Written after the attributes and before the children; null means no text is written.
	 */
	String text;
	
	/**
	 * appendChild sets firstChild and lastChild together and uses lastChild to link a new child
	 * without walking the chain.
	 */
	XmlElement lastChild;
	XmlElement nextSibling;
	XmlElement firstChild;
	Attribute attributes;
	Attribute attributeSet;
	
	XmlElement parent;
	/** marker set by XmlElementIterator to stop on loops in the sibling chain */
	int depth;
	
	
	/**
	 * Created on the first iterator() call and reused by every later one, so two loops over the
	 * same sibling chain must not be interleaved.
	 */
	XmlElementIterator childIterator;
	
	
	/* ======================================
	 * 			public members
	 * ======================================
	 */
	public XmlElement(String name){
		
		// Same name handling as the Attribute constructor: null becomes "null", and with
		// Config.trimWhitespace the name is shared through Config.internPool.
		if(Config.trimWhitespace)
		{
			if(name != null)
			{
				String temp_name = Config.internPool.get(name);
				if(temp_name == null)
				{
					Config.internPool.put(name, name);
				}else
				{
					name = temp_name;
				}
				this.name = name;
				
			}else
			{
				this.name = "null";
			}
		}else
		{
			if(name != null)
			{
				this.name = name;
			}else
			{
				this.name = "null";
			}
			
		}
	}
	

	/**
	 * The first key creates the chain head; later keys go through Attribute.put, which replaces an
	 * existing value or appends, so write emits attributes in first-set order.
	 */
	public final XmlElement setAttribute(String key, String value){
		if(this.attributes == null)
		{
			this.attributes = new Attribute(key, value);
		}else
		{
			this.attributes.put(key, value);
		}
		return this;
	}
	
	/* ===========================================
	 * 			write to XmlWriter
	 * ===========================================
	 */
	public final void write(XmlWriter writer) throws IOException
	{	
		// Emits the start tag, every attribute in chain order, the text, each child recursively
		// depth first, then the end tag.
		writer.element(name);
		if(hasAttributes())
		{
			Attribute currentAttribute = attributes;
			while(true)
			{
				if(currentAttribute == null)
				{
					break;
				}
				writer.attribute(currentAttribute.getName(), currentAttribute.getValue());
				currentAttribute = currentAttribute.next;
			}
		}	
		if(this.text != null)
		{
			String overview_text = text;
			if(text.indexOf('<') > 0)
			{
				overview_text = overview_text.replace('<', '\u001b');
			}
			writer.text(overview_text);
		}
		if(hasChildren())
		{
			// Iterating from firstChild yields it and each following sibling, which is exactly the
			// children.
			Iterator<XmlElement> it = firstChild.iterator();
			while(it.hasNext())
			{
				it.next().write(writer);
			}
		}
		writer.endElement();
	}
	
	

	/* ======================================
	 * 			collection operations
	 * ======================================
	 */
	

	public final XmlElement addChild(String name){
		XmlElement newElement = new XmlElement(name);
		appendChild(newElement);
		return newElement;
	}
	
	public final void appendChild(XmlElement element)
	{
		XmlElement toACopy = element;
		// An element that still has a nextSibling is part of another chain, and linking it
		// directly would pull its siblings in and leave lastChild wrong, so a parsed copy is
		// attached instead. An element without a sibling is linked as it is, and its parent is
		// overwritten.
		if(element.nextSibling != null)
		{
			toACopy = element.copy();
		}

		toACopy.depth = (byte) (this.depth - 10);
		
		// The first child becomes both ends of the chain.
		if(firstChild == null)
		{
			firstChild = toACopy;
			toACopy.parent = this;
			lastChild = toACopy;
		}else
		{
			toACopy.parent = this;
			lastChild.nextSibling = toACopy;
			lastChild = toACopy;
		}
	}
	
	
	/**
	 * Round-trips through the XML text from toString, so the result shares no nodes with this
	 * element and carries only what write emits and the parser reads back.
	 */
	public final XmlElement copy()
	{
		//lazy solution
		return Config.parseString(this.toString());
	}
	
	/* ======================================
	 * 				getters
	 * ======================================
	 */
	
	public final String getString(String field, String defaultValue){
		// Returns defaultValue both when there are no attributes and when the key is missing.
		if(hasAttributes())
		{
			String value = getAttribute(field);
			if(value == null)
			{
				return defaultValue;
			}else
				return value;
		}else
			return defaultValue;
	}
	
	/**
	 * Checks attributes for null itself; a present value that is not a valid long, such as "12x",
	 * throws NumberFormatException.
	 */
	public final long getLong(String field, long defaultValue){
		if(attributes != null)
		{
			String value = attributes.get(field);
			if(value != null)
				return Long.parseLong(value);
			else
				return defaultValue;
		}else
			return defaultValue;
	}
	
	public final float getFloat(String field, float defaultValue){
		if(attributes != null)
		{
			String value = attributes.get(field);
			if(value != null)
				return Float.parseFloat(value);
			else
				return defaultValue;
		}else
			return defaultValue;
	}
	
	public final int getIntValue(String key, int defaultValue){
		if(attributes != null){
			String value = attributes.get(key);
			if(value!= null)
				return Integer.parseInt(value);
			else
				return defaultValue;
			
		}else
		{
			return defaultValue;
		}
	}
	
	/**
	 * Reads the attribute named "se" with no default: a missing attribute makes Long.parseLong
	 * throw, and an element with no attributes fails on the null chain.
	 */
	public final long getLongValue()
	{
		return Long.parseLong(attributes.get("se"));
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or "yes" read as
	 * false.
	 */
	public final boolean getBoolean(String field, boolean defaultValue){
		if(hasAttributes())
		{
			String value = getAttribute(field);
			if(value == null)
			{
				return defaultValue;
			}
			return Boolean.parseBoolean(value);
		}else
			return defaultValue;
	}
	
	/**
	 * Searches direct children only and returns the first with an equal name, or null.
	 */
	public final XmlElement getChild(String field)
	{
		if(field == null)
			return null;
		
		if(firstChild == null)
		{
			return null;
		}
		
		for(XmlElement element : firstChild)
		{
			if(element.name.equals(field))
			{
				return element;
			}
		}
		return null;
	}



	
	/**
	 * Depth first: each child is tested before its own subtree, and that subtree before later
	 * siblings. For root{a{b}, b}, findChild("b") returns the b inside a.
	 */
	public final XmlElement findChild(String field){
		XmlElement foundChild;
		foundChild = null;
		if(hasChildren())
		{
			for(XmlElement child : firstChild)
			{
				if(child.name.equals(field))
				{	
					return child;
				}
				
				XmlElement foundOnLevel = child.findChild(field);
				if(foundOnLevel != null)
				{
					return foundOnLevel;
				}
			}
		}
		return foundChild;
	}
	
	public final XmlElement findFirstChild(){
		// Returns null when the element has no children.
		if(firstChild == null)
		{
			return null;
		}
		final Iterator<XmlElement> iterator = firstChild.iterator();
		if(iterator.hasNext())
		{
			return iterator.next();
		}else
		{
			return null;
		}
	}
	/* ======================================
	 * 				getters
	 * ======================================
	 */

	public final int getInt(String field){
		// No default: a missing key makes Integer.parseInt throw, and an element without
		// attributes fails on the null chain.
		String value = attributes.get(field);
		return Integer.parseInt(value);
	}
	
	public final float getFloatAttribute(String field){
		return Float.parseFloat(attributes.get(field));
	}

	/* ======================================
	 * 				setters
	 * ======================================
	 */
	public final XmlElement setInt(String key, int value){
		setAttribute(key, Integer.toString(value));
		return this;
	}
	
	public final XmlElement setFloat(String key, float value){
		setAttribute(key, Float.toString(value));
		return this;
	}
	
	public final XmlElement setLong(String key, long value){
		setAttribute(key, Long.toString(value));
		return this;
	}
	
	public final XmlElement setObject(String key, Object value){
		// value.toString() is called directly, so a null value throws.
		setAttribute(key, value.toString());
		return this;
	}
	
	public final XmlElement setBoolean(String key, boolean value){
		// Writes the strings that getBoolean reads back as true or false.
		setAttribute(key, value? "true" : "false");
		return this;
	}
	
	public final XmlElement setText(String text){
		this.text = text;
		return this;
	}

	
	public final boolean hasAttributes()
	{
		return attributes != null;
	}
	
	public final Attribute getAttributes() {
		return attributes;
	}

	
	public final boolean hasChildren()
	{
		return firstChild != null;
	}
	

	public final XmlElement getFirstChild() {
		return firstChild;
	}
	
	public final String getAttribute(String param) {
		return attributes.get(param);
	}
	
	
	/* ======================================
	 * 			string representation
	 * ======================================
	 */

	@Override
	public final String toString(){
		// An IOException is only printed, and whatever was written up to that point is returned.
		StringWriter stringWriter = new StringWriter();
		XmlWriter writer = new XmlWriter(stringWriter);
		try {
			write(writer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringWriter.toString();
	}
	
	/* ======================================
	 * 				iterator
	 * ======================================
	 */
	@Override
	public final Iterator<XmlElement> iterator() {
		// Iteration starts at this element and follows nextSibling, so it yields this element and
		// its later siblings, not its children; children are iterated through
		// firstChild.iterator().
		if(childIterator == null)
		{
			childIterator = new XmlElementIterator();
		}
		childIterator.reset(this);
		return childIterator;
	}
	
	

	public final String getText() {
		return text;
	}


	public final String getName() {
		return name;
	}

	/* ======================================
	 * 		XmlNode: children
	 * ======================================
	 */
	public final List<XmlElement> getChildren() {
		List<XmlElement> children = new ArrayList<XmlElement>();
		// Walks nextSibling directly, so it neither resets the shared iterator nor stamps depth.
		for(XmlElement child = firstChild; child != null; child = child.nextSibling)
		{
			children.add(child);
		}
		return children;
	}

	public final XmlElement getChild(int index) {
		XmlElement child = firstChild;
		// Index 0 is the first child, and the loop stops early at the end of the chain. With three
		// children, index 3 throws, and a negative index returns the first child.
		for(int i = 0; i < index && child != null; i++)
		{
			child = child.nextSibling;
		}
		if(child == null)
		{
			throw new IndexOutOfBoundsException("no child " + index + " in " + name);
		}
		return child;
	}

	public final XmlElement createChild(String name) {
		return addChild(name);
	}

	public final XmlElement child(String name) {
		return addChild(name);
	}

	/**
	 * Reuses the first direct child with that name and appends one only when none exists.
	 */
	public final XmlElement getOrAddChild(String name) {
		XmlElement child = getChild(name);
		if(child == null)
		{
			child = addChild(name);
		}
		return child;
	}

	/* ======================================
	 * 		XmlNode: attribute getters
	 * ======================================
	 */
	public final String getAttribute(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	public final String getAttributeOrNull(String key) {
		return getString(key, null);
	}

	public final String getString(String key) {
		return getString(key, null);
	}

	public final int getInt(String key, int defaultValue) {
		return getIntValue(key, defaultValue);
	}

	public final int getIntAttribute(String key, int defaultValue) {
		return getIntValue(key, defaultValue);
	}

	public final int get(String key, int defaultValue) {
		return getIntValue(key, defaultValue);
	}

	public final float get(String key, float defaultValue) {
		return getFloat(key, defaultValue);
	}

	public final float getFloat(String key) {
		return getFloatAttribute(key);
	}

	/* ======================================
	 * 		XmlNode: attribute setters
	 * ======================================
	 */
	public final XmlElement setAttribute(String key, int value) {
		return setInt(key, value);
	}

	public final XmlElement setStringAttribute(String key, String value) {
		return setAttribute(key, value);
	}

	public final XmlElement setString(String key, String value) {
		return setAttribute(key, value);
	}

	public final XmlElement putString(String key, String value) {
		return setAttribute(key, value);
	}

	public final XmlElement putAttribute(String key, int value) {
		return setInt(key, value);
	}

	public final XmlElement put(String key, int value) {
		return setInt(key, value);
	}

	public final XmlElement put(String key, long value) {
		return setLong(key, value);
	}

	public final XmlElement put(String key, float value) {
		return setFloat(key, value);
	}

	public final XmlElement put(String key, boolean value) {
		return setBoolean(key, value);
	}

	public final XmlElement set(String key, int value) {
		return setInt(key, value);
	}

	public final XmlElement set(String key, boolean value) {
		return setBoolean(key, value);
	}

	public final XmlElement set(String key, Object value) {
		return setObject(key, value);
	}

	public final XmlElement setValue(String key, int value) {
		return setInt(key, value);
	}

	public final XmlElement setValue(String key, float value) {
		return setFloat(key, value);
	}

	public final XmlElement setValue(String key, Object value) {
		return setObject(key, value);
	}

	/* ======================================
	 * 		XmlNode: file
	 * ======================================
	 */
	public final void save(File file) throws IOException {
		// Builds the whole document as a String before writing it as UTF-8; the finally block
		// closes the stream even when writing fails.
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try
		{
			out.write(toString());
		}finally
		{
			out.close();
		}
	}

}
