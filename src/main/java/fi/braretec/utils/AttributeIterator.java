/*
 * Steps along an Attribute chain from the entry given to the constructor through each next link
 * until null; remove leaves the chain unchanged.
 */
package fi.braretec.utils;

import java.util.Iterator;

/* ======================================
 * 				iterator
 * ======================================
 */
final class AttributeIterator implements Iterator{
	private Attribute next;
	public AttributeIterator(Attribute first)
	{
		this.next = first;
	}

	@Override
	public final Object next() {
		Attribute temp = next;
		next = next.next;
		return temp;
	}

	@Override
	public final boolean hasNext() {
		return next != null;
	}
	
	@Override
	public final void remove() {
	}
}
