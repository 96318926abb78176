/*
 * A package-private text helper that loads research.xml. When debug is set and a local
 * research.xml exists, that file is read. Otherwise the bundled internal asset is read through the
 * inherited root.
 */
package fi.braretec.battlesequel.screens.dialogue;

import com.badlogic.gdx.Gdx;
import com.lorvitro.battlestation.tutorial.TextHelper;

import fi.braretec.framework.BaseGame;
import fi.braretec.utils.FastXMLReader;

import java.io.File;

class ResearchText extends TextHelper {

	public ResearchText() {
		if (BaseGame.debug) {
			File file = new File("research.xml");
			if (file.exists())
				this.root = FastXMLReader.read(file);
		}
		if (this.root == null)
			this.root = FastXMLReader.read(Gdx.files.internal("research.xml").read());
	}

}
