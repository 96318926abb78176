package fi.braretec.utils;

import com.badlogic.gdx.math.RandomXS128;

import app.core2.GameApplication;

import java.util.Iterator;

final class XmlElementIterator implements Iterator{
	private XmlElement current;
	private XmlElement last;
	private XmlElement parent;
	private XmlElement previous;
	
	private int mark;
	
	/**
	 * Each reset takes a new mark and stamps the start element. next() stamps every element it
	 * passes, so meeting an element that already carries the mark ends the iteration instead of
	 * looping.
	 */
	public final void reset(XmlElement parent)
	{
		mark++;
		parent.depth = mark;
		current = parent;
		this.parent = parent.parent;
		last = null;
	}
	
	@Override
	public final Object next() {
		previous = last;
		XmlElement old = current;
		last = old;
		current = current.nextSibling;
		
		if(current != null)
		{
			if(current.depth == mark)
			{
				RandomXS128 random = GameApplication.random;
				current = null;
			}else
			{
				current.depth = mark;
			}
		}
		
		return old;
	}
	
	@Override
	public final boolean hasNext() {
		return current != null;
	}

	
	/**
	 * Unlinks the element last returned. parent.firstChild moves on when it was first; otherwise
	 * its predecessor is linked to the following element.
	 */
	@Override
	public final void remove() {
		if(previous == null)
		{
			parent.firstChild = last.nextSibling;
		}else
		{
			previous.nextSibling = current;
		}
		last = previous;
	}
}
