/*
 * Holds one name/value pair of an XML element plus a link to the next pair, so an element's first
 * Attribute heads a singly linked list that put and get walk recursively and AttributeIterator
 * walks through next. The constructor turns a null name or value into the string "null". When
 * Config.trimWhitespace is set, it also routes names, and values of at most 11 characters, through
 * Config.internPool so that equal strings share one instance.
 */
package fi.braretec.utils;

import java.util.Iterator;

/**
 * Represents an xml attribute
 */
public final class Attribute implements Iterable<Attribute>{
	/* ======================================
	 * 				attributes
	 * ======================================
	 */
	Attribute next;
	final String name;
	String value;
	
	/* ======================================
	 * 				constructor
	 * ======================================
	 */
	public Attribute(String name, String value)
	{
		if(Config.trimWhitespace)
		{
			if(name == null)
			{
				this.name = "null";
			}else
			{
				// The first string seen is stored as its own key; a later equal string is swapped
				// for that stored instance.
				String temp_name = Config.internPool.get(name);
				if(temp_name == null)
				{
					Config.internPool.put(name, name);
				}else
				{
					name = temp_name;
				}
				this.name = name;
			}
			
			if(value == null)
			{
				this.value = "null";
			}else
			{
				//intern short values
				if(value.length() <= 11)
				{
					String temp_value = Config.internPool.get(value);
					if(temp_value == null)
					{
						Config.internPool.put(value, value);
					}else
					{
						value = temp_value;
					}
					this.value = value;
				}else
				{
					this.value = value;
				}
				
			}
		}else
		{
			if(name == null)
			{
				this.name = "null";
			}else
			{
				this.name = name;
			}
			
			if(value == null)
			{
				this.value = "null";
			}else
			{
				this.value = value;
			}
		}
	}
	
	/* ======================================
	 * 				put
	 * ======================================
	 */
	public final void put(String name, String value)
	{
		// Overwrites the value of the first entry with a matching name, otherwise appends a new
		// Attribute at the tail, so the chain keeps first-set order; an overwritten value is
		// stored as given, without the constructor's null mapping.
		if(this.name.equals(name))
		{
			this.value = value;
		}else
		{
			if(next == null)
			{
				next = new Attribute(name, value);
			}else
			{
				this.next.put(name, value);
			}
		}
	}
	
	/* ======================================
	 * 				get
	 * ======================================
	 */
	public final String get(String name)
	{
		// Returns null when no entry in the chain has the name.
		if(this.name.equals(name))
		{
			return value;
		}else if(next != null)
		{
			return next.get(name);
		}else
		{
			return null;
		}
	}
	
	/* ======================================
	 * 			setters / getters
	 * ======================================
	 */
	@Override
	public final Iterator<Attribute> iterator() {
		return new AttributeIterator(this);
	}

	public final String getName() {
		return name;
	}
	
	public final String getValue() {
		return value;
	}
	
	
}
