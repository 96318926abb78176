/*
 * Loads engineer.xml and returns the text of the root's child named by an id, with line breaks
 * converted. When debug is set and a local engineer.xml exists, that file is read; otherwise the
 * bundled asset is. A missing id yields a fixed fallback string. In debug with sound muted, a
 * missing id also gets a placeholder entry, which is written back to the local file.
 */
package fi.braretec.battlesequel.screens.dialogue;

import com.badlogic.gdx.Gdx;
import com.lorvitro.battlestation.tutorial.TextHelper;

import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.framework.BaseGame;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlNode;

import java.io.File;
import java.io.IOException;

public class EngineerText extends TextHelper {

	public EngineerText() {
		if (BaseGame.debug) {
			File file = new File("engineer.xml");
			if (file.exists())
				root = FastXMLReader.read(file);
		}
		if (root == null)
			root = FastXMLReader.read(Gdx.files.internal("engineer.xml").read());
	}
	
	public String lookupText(String id) {
		String text = null;
		// An empty root skips the lookup, so text stays null and the missing-entry path runs.
		if (root.hasChildren()) {
			XmlNode child = root.getChild(id);
			if (child != null)
				text = child.getText();
		}
		if (text != null) {
			text = convertLineBreaks(text);
		} else {
			// In debug mode, add a placeholder entry for the missing text and save the file
			if (BaseGame.debug && Battlestation.muted) {
				if (!root.hasChildren()) {
					root.addChild(id);
				}
				XmlNode child = root.getChild(id);
				if (child == null) child = root.addChild(id);
				child.setText("enter text");
				// A failed save only prints the stack trace; the fallback text is still returned.
				try {
					root.save(new File("engineer.xml"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Returned on every miss, placeholder or not, so callers receive a string rather than
			// null.
			text = "item text not found";
		}
		return text;
	}
}
