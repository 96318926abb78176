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
	static HashMap<String, XmlElement> entries = new HashMap<String, XmlElement>();
    static
    {
    	// Set at class initialization, before any static method here can run.
    	loader = new EntryLoader();
    }

	public final static String getCharacterName (Locale scGreater)
	{
		return characterNames != null ? characterNames.get(scGreater.toString()) : null;
	}

	/** Returns the handle of a library file, looking under "exported/" if it isn't found directly. */
	public final static FileHandle getFileHandle (String name)
	{
		String p = android.support.v4.app.Concat.join("library/", name);
		FileHandle h = Gdx.files.internal(p);
		if (!h.exists()) h = Gdx.files.internal("exported/" + p);
		return h;
	}

	public final static void loadAnimations ()
	{
		final FileHandle h = getFileHandle("animations");
		// Stores each animation element in entries. Animations are built later, on demand, by
		// loadAnimation.
		new Config().parseWithListener(h.read(), new EntryLoader(), 3);
	}

	public final static void loadCharacters ()
	{
		final FileHandle h = getFileHandle("characters");
		// Without the file, characterNames stays null and getCharacterName returns null.
		if (!h.exists()) { return; }
		final XmlElement e = Config.parse(h.read());
		if (!e.hasChildren()) { return; }
		for (final XmlElement c : e.getFirstChild())
		{
			// The map is created lazily, so it stays null when the file has no entries.
			if (characterNames == null) characterNames = new HashMap<String, String>(8);
			String i = c.getText();
			if (c.getIntValue("addbrl", 0) == 1) i = android.support.v4.app.Concat.join(i, "<");
			if (c.getIntValue("addbrr", 0) == 1) i = android.support.v4.app.Concat.join(i, ">");
			characterNames.put(c.getName(), i);
		}
	}

	public final static void loadVersionAndTextures ()
	{
		FileHandle h = getFileHandle("version");
		if (h != null)
		{
			final Config c = new Config();
			if (h.exists())
			{
				final XmlElement v = c.parseStream(h.read());
				if (v != null) GameApplication.engine.setName(v.getText());
			}
		}
		h = getFileHandle("textures");
		// Unlike "version", the textures file is parsed without checking that it exists.
		new Config().parseWithListener(h.read(), new TextureLoader(), 3);
	}

	public static final void loadAnimation (ResourceSlots slots, String name)
	{
		final XmlElement e = entries.get(name);
		// Each entry is removed on first use, so an animation is built once. A second call for the
		// same name, or hasCharacter, then finds nothing.
		if (e != null) entries.remove(name);
		if (e != null)
		{
			// "a" holds a frame animation, anything else a bone animation.
			if (e.getName().equals("a"))
			{
				final String sourceName = e.getAttribute("n");
				float d = e.getFloatAttribute("d");
				Array<Frame> frames = new Array(false, 10, Frame.class);
				Array<Integer> times = new Array(false, 10, Integer.class);
				// Each child is one frame, and each of its children is one particle. Missing
				// attributes keep position and rotation 0 and scale 1. Unknown attributes are
				// ignored.
				for (XmlElement fl : e.getFirstChild())
				{
					Array<BoneParticle> parts = new Array(false, 10, BoneParticle.class);
					if (fl.hasChildren())
					{
						for (XmlElement c : fl.getFirstChild())
						{
							int rg = 0;
							float x = 0;
							float y = 0;
							float ro = 0;
							float scale = 1;
							float scaleY = 1;
							int f = 0;
							for (Attribute a : c.getAttributes())
							{
								if (a.getName().equals("re"))
								{
									rg = Integer.parseInt(a.getValue());
								}
								else if (a.getName().equals("x"))
								{
									x = Float.parseFloat(a.getValue());
								}
								else if (a.getName().equals("y"))
								{
									y = Float.parseFloat(a.getValue());
								}
								else if (a.getName().equals("scX"))
								{
									scale = Float.parseFloat(a.getValue());
								}
								else if (a.getName().equals("scY"))
								{
									scaleY = Float.parseFloat(a.getValue());
								}
								else if (a.getName().equals("ro"))
								{
									ro = Float.parseFloat(a.getValue());
								}
								else if (a.getName().equals("fl"))
								{
									f = Integer.parseInt(a.getValue());
								}
							}
							TextureFrame tex = GameApplication.engine.getFrame(rg);
							parts.add(new BoneParticle(x, y, ro, scale, scaleY, f, tex));
						}
					}
					frames.add(new Frame(parts.toArray()));
					// Every frame needs a "kf" key time. It is stored in the same order as the
					// frames.
					times.add(Integer.parseInt(fl.getAttribute("kf")));
				}
				int[] time = new int[times.size];
				for (int i = 0; i < times.size; i++)
				{
					time[i] = times.items[i];
				}
				slots.cacheSlot = new FrameSequence(frames, time, sourceName, d);
			}
			else
			{
				final String sourceName = e.getAttribute("n");
				int fps = e.getInt("f");
				XmlElement bones = e.getChild("bones");
				Bone root = new Bone();
				// "ks" is a comma list, for example "0,10,25" gives {0, 10, 25}. An empty or
				// non-numeric item makes parseInt throw.
				String[] keys = e.getAttribute("ks").split(",");
				root.clearKeyframes();
				int[] keyframes = new int[keys.length];
				int c = 0;
				for (String k : keys)
				{
					keyframes[c] = Integer.parseInt(k);
					c++;
				}
				if (bones.hasChildren())
				{
					// Only the first child of "bones" is loaded as the root.
					XmlElement b = bones.findFirstChild();
					root.loadFrom(b);
					root.load(b, keyframes);
				}
				XmlElement items = e.getChild("items");
				if (items.hasChildren()) root.loadAssets(items);
				BoneAnimationBuilder builder = new BoneAnimationBuilder(root, sourceName);
				// Seconds per frame: fps 30 gives about 0.0333. fps 0 gives infinity.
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
