/*
 * Loads the game's resources on a background thread: textures and animations first, then font
 * styles, characters, generated sprite and sound definitions, audio clips and locale entries. Each
 * one is registered with FontCache or the engine. An optional file is read only if it exists, and
 * only the children of its root's first child are used. The task returns true when done; a thrown
 * exception reaches the owner through the Future as an ExecutionException.
 */
package app.core2;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.RandomXS128;

import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import app.assets.AnimationCache;
import app.assets.AudioClip;
import app.assets.LocaleEntry;
import app.assets.ResourceManager;
import app.display.FontCache;
import app.display.TextStyle;

import java.util.concurrent.Callable;

final class ResourceLoadTask implements Callable<Boolean> {
	final LoadingController owner;
	
	@Override
	public final Boolean call() {
		
		long time = System.currentTimeMillis();
		ResourceManager.loadVersionAndTextures();
		ResourceManager.loadAnimations();
		
		// Each font entry is registered under its element name and its id attribute.
		FileHandle fontsFile =ResourceManager.getFileHandle("fonts");
		if(fontsFile.exists()){

			XmlElement xfonts = Config.parse(fontsFile.read());
			if (xfonts.hasChildren ()) {
				for (XmlElement xml : xfonts.getFirstChild()) {
					TextStyle style = new TextStyle();
					style.load(xml);
					FontCache.registerStyle(xml.getName(), xml.getAttribute("id"), style);
				}
			}
		}		

		ResourceManager.loadCharacters();
		
		FileHandle genFile =ResourceManager.getFileHandle("gp");
		if(genFile.exists()){
	
			XmlElement xgens = Config.parse(genFile.read());
			if(xgens.hasChildren()){
				for(XmlElement xml : xgens.getFirstChild()){
					String id = xml.getName();
					String instanceId = xml.getAttribute("id");
					// entry type, "Gen" when the attribute is missing
					String type = xml.getString("t", "Gen");
	
					// Types other than these five are skipped without error.
					if("Gen".equals(type)){
						GameApplication.engine.registerSprite(id, instanceId, xml);
					}else if("Fx".equals(type)){	
						GameApplication.engine.registerSound(id, instanceId, xml);
					}else if("Brush".equals(type)){	
						GameApplication.engine.putExtra(instanceId, xml);
					}else if("PaintTexture".equals(type)){	
						GameApplication.engine.putOverride(instanceId, xml);
					}else if("TerrainTexture".equals(type)){	
						GameApplication.engine.putDefault(instanceId, xml);
					}
				}
			}
		}
				
		FileHandle audioFile =ResourceManager.getFileHandle("audio");
		if(audioFile.exists()){
	
			XmlElement xsound = Config.parse(audioFile.read());
			if(xsound.hasChildren()){
				for(XmlElement child : xsound.getFirstChild()){
					// Each clip is registered under its n attribute and id, and also takes the n
					// value as its name.
					String tag = child.getAttribute("n");
					String id = child.getAttribute("id");
	
					AudioClip clip = new AudioClip();
					clip.load(child);
					clip.setName(tag);
	
					GameApplication.engine.registerKey(tag, id, clip);
				}
			}
		}
		
		FileHandle locFile =ResourceManager.getFileHandle("gfiles");
		if(locFile.exists()){
	
			XmlElement xml = Config.parse(locFile.read());
			if(xml.hasChildren()){
				for(XmlElement element : xml.getFirstChild()){
					String id = element.getAttribute("id");
					LocaleEntry loc = new LocaleEntry();
					loc.load(element);

					GameApplication.engine.putMapping(id, loc);
				}
			}
		}
		// The flag is cleared only when all loading above has completed; if any step throws, it
		// stays true.
		AnimationCache.reloading=false;

		time = System.currentTimeMillis()-time;
		RandomXS128 random = GameApplication.random;

		
		return true;
	}

	ResourceLoadTask(LoadingController owner) {
		this.owner = owner;
	}
}
