/*
 * Comparable by an int priority, default 5, with lower values ordered first; comparing with a
 * non-Prioritized object throws ClassCastException.
 */
package fi.braretec.framework.assets;

public class Prioritized implements Comparable
{
	public int priority = 5;
	@Override
	public int compareTo(Object ob)
	{
		return comparePriority((Prioritized) ob);
	}
	
	public int comparePriority(Prioritized that)
	{
	  return this.priority < that.priority ? -1 : this.priority > that.priority ? 1 : 0;
	}
}
