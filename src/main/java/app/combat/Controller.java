/*
 * Named, tagged contract that saves to XML, accepts or rejects a Combatant, and resets.
 */
package app.combat;

import battle.units.Combatant;

import fi.braretec.utils.XmlElement;

public interface Controller {

	XmlElement save(XmlElement root);

	String getName();
	String getTag();

	boolean accept (Combatant subject);
	
	public void reset();
}
