/*
 * Input listener that forwards events to a target set before each call.
 */
package fi.braretec.framework.input;

public interface InputRouter extends GameInputListener
{
	public void setTarget(GameInputListener target);
}
