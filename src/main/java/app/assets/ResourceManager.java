/*
 * Loads game data from library files found under "library/" or, failing that, "exported/library/".
 * Animation and texture files are streamed through listeners: EntryLoader keeps raw animation
 * elements in entries, and TextureLoader registers textures and frames with the engine.
 * loadAnimation later turns one kept element into a frame sequence or a bone animation builder and
 * removes it, so each name is built once. Character names are kept per locale key.
 */
package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;

import animdata.Bone;
import animdata.BoneAnimationBuilder;
import animdata.BoneParticle;
import animdata.Frame;
import animdata.FrameSequence;

import app.core.YesAction;
import app.core2.GameApplication;

import fi.braretec.framework.library.Locale;
import fi.braretec.utils.Attribute;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import java.util.HashMap;

public final class ResourceManager
{
	public static TextManager texts;
	public static YesAction loader;
	private static HashMap<String, String> characterNames;
	/**
	 * Raw animation elements by their "n" name, filled by EntryLoader; loadAnimation removes each
	 * one it builds, after which hasCharacter reports false for that name.
	 */
	static HashMap<String, XmlElement> entries = new HashMap<String, XmlElement>();
    static
    {
    	loader = new EntryLoader();
    }

	public final static String getCharacterName (Locale locale)
	{
		// Null until loadCharacters has stored at least one name, since the map is created lazily.
		return characterNames != null ? characterNames.get(locale.toString()) : null;
	}

	/** Returns the handle of a library file, looking under "exported/" if it isn't found directly. */
	public final static FileHandle getFileHandle (String name)
	{
		String path = android.support.v4.app.Concat.join("library/", name);
		FileHandle handle = Gdx.files.internal(path);
		// For example, "texts" tries "library/texts", then "exported/library/texts"; the second
		// handle is returned even if it doesn't exist either, so callers check exists.
		if (!handle.exists()) handle = Gdx.files.internal("exported/" + path);
		return handle;
	}

	public final static void loadAnimations ()
	{
		final FileHandle handle = getFileHandle("animations");
		new Config().parseWithListener(handle.read(), new EntryLoader(), 3);
	}

	public final static void loadCharacters ()
	{
		final FileHandle handle = getFileHandle("characters");
		if (!handle.exists()) { return; }
		final XmlElement root = Config.parse(handle.read());
		if (!root.hasChildren()) { return; }
		for (final XmlElement entry : root.getFirstChild())
		{
			// Created on the first entry, so a file with no entries leaves the map null.
			if (characterNames == null) characterNames = new HashMap<String, String>(8);
			String characterName = entry.getText();
			// Flags append markers: text "Ana" with addbrl and addbrr both 1 is stored as "Ana<>",
			// keyed by the element's name.
			if (entry.getIntValue("addbrl", 0) == 1) characterName = android.support.v4.app.Concat.join(characterName, "<");
			if (entry.getIntValue("addbrr", 0) == 1) characterName = android.support.v4.app.Concat.join(characterName, ">");
			characterNames.put(entry.getName(), characterName);
		}
	}

	public final static void loadVersionAndTextures ()
	{
		FileHandle handle = getFileHandle("version");
		if (handle != null)
		{
			final Config config = new Config();
			if (handle.exists())
			{
				final XmlElement version = config.parseStream(handle.read());
				// The version file's text becomes the engine's name.
				if (version != null) GameApplication.engine.setName(version.getText());
			}
		}
		handle = getFileHandle("textures");
		new Config().parseWithListener(handle.read(), new TextureLoader(), 3);
	}

	public static final void loadAnimation (ResourceSlots slots, String name)
	{
		final XmlElement entry = entries.get(name);
		// Removed before building, so a second call for the same name finds nothing and leaves
		// slots unchanged.
		if (entry != null) entries.remove(name);
		if (entry != null)
		{
			// "a" holds a frame animation, anything else a bone animation.
			if (entry.getName().equals("a"))
			{
				final String sourceName = entry.getAttribute("n");
				float duration = entry.getFloatAttribute("d");
				Array<Frame> frames = new Array(false, 10, Frame.class);
				Array<Integer> times = new Array(false, 10, Integer.class);
				for (XmlElement fl : entry.getFirstChild())
				{
					Array<BoneParticle> parts = new Array(false, 10, BoneParticle.class);
					if (fl.hasChildren())
					{
						for (XmlElement particleElement : fl.getFirstChild())
						{
							// Defaults for attributes a particle leaves out: position and rotation
							// 0, both scales 1, frame index and format 0; unknown attributes are
							// ignored.
							int rg = 0;
							float x = 0;
							float y = 0;
							float ro = 0;
							float scale = 1;
							float scaleY = 1;
							int formatId = 0;
							for (Attribute attribute : particleElement.getAttributes())
							{
								if (attribute.getName().equals("re"))
								{
									rg = Integer.parseInt(attribute.getValue());
								}
								else if (attribute.getName().equals("x"))
								{
									x = Float.parseFloat(attribute.getValue());
								}
								else if (attribute.getName().equals("y"))
								{
									y = Float.parseFloat(attribute.getValue());
								}
								else if (attribute.getName().equals("scX"))
								{
									scale = Float.parseFloat(attribute.getValue());
								}
								else if (attribute.getName().equals("scY"))
								{
									scaleY = Float.parseFloat(attribute.getValue());
								}
								else if (attribute.getName().equals("ro"))
								{
									ro = Float.parseFloat(attribute.getValue());
								}
								else if (attribute.getName().equals("fl"))
								{
									formatId = Integer.parseInt(attribute.getValue());
								}
							}
							// rg indexes the texture frames that TextureLoader added from "re"
							// elements.
							TextureFrame tex = GameApplication.engine.getFrame(rg);
							parts.add(new BoneParticle(x, y, ro, scale, scaleY, formatId, tex));
						}
					}
					frames.add(new Frame(parts.toArray()));
					// Every frame needs a numeric "kf" attribute; the boxed times are then copied
					// into a plain int array for FrameSequence.
					times.add(Integer.parseInt(fl.getAttribute("kf")));
				}
				int[] time = new int[times.size];
				for (int i = 0; i < times.size; i++)
				{
					time[i] = times.items[i];
				}
				// Frame animations go into cacheSlot, bone animations into sourceSlot.
				slots.cacheSlot = new FrameSequence(frames, time, sourceName, duration);
			}
			else
			{
				final String sourceName = entry.getAttribute("n");
				int fps = entry.getInt("f");
				XmlElement bones = entry.getChild("bones");
				Bone root = new Bone();
				// "ks" is a comma list, so "0,10,25" becomes keyframes {0, 10, 25}.
				String[] keys = entry.getAttribute("ks").split(",");
				root.clearKeyframes();
				int[] keyframes = new int[keys.length];
				int keyIndex = 0;
				for (String key : keys)
				{
					keyframes[keyIndex] = Integer.parseInt(key);
					keyIndex++;
				}
				if (bones.hasChildren())
				{
					// The first child of "bones" is the root bone; it loads its own data first,
					// then its keyframes.
					XmlElement rootElement = bones.findFirstChild();
					root.loadFrom(rootElement);
					root.load(rootElement, keyframes);
				}
				XmlElement items = entry.getChild("items");
				if (items.hasChildren()) root.loadAssets(items);
				BoneAnimationBuilder builder = new BoneAnimationBuilder(root, sourceName);
				// Speed is the reciprocal of "f": a value of 24 gives about 0.0417.
				builder.setSpeed(1.0f / fps);
				slots.sourceSlot = builder;
			}
		}
		else
		{
            RandomXS128 random = GameApplication.random;
        }
	}

	public final static boolean hasCharacter (String character)
	{
		return entries.get(character) != null;
	}
}
