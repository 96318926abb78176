/*
 * Contract for derelict-ship states: an intro, a per-frame update and XML event handling, with
 * activate and deactivate coming from ToggleListener.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.ToggleListener;
import fi.braretec.utils.XmlNode;

interface DerelictBehavior extends ToggleListener {

	void showIntro();

	void update(float dt);

	void onEvent(XmlNode event);

}
