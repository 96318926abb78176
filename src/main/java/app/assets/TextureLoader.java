package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import app.core.YesAction;
import app.core2.GameApplication;

import fi.braretec.utils.XmlElement;

final class TextureLoader implements YesAction
{
	/**
	 * Registers a texture ("t") or a texture frame ("re") element with the engine.
	 */
	@Override
	public final void accept (XmlElement e)
	{
		if (e.getName().equals("t"))
		{
			final AtlasRegionRef source = new AtlasRegionRef();
			final String name = e.getAttribute("i");
			final int w = e.getInt("w"),
			h = e.getInt("h");
			// Looks for "library/<i>.cim", then for the same path under "exported/".
			final String path = android.support.v4.app.Concat.join("library/", name, ".cim");
			FileHandle handle = Gdx.files.internal(path);
			if (!handle.exists())
			{
				handle = Gdx.files.internal("exported/" + path);
			}
			TextureAsset t = new TextureAsset(name, handle, w, h);
			GameApplication.engine.addSource(t);
			source.texture = t;
			// Filtering is set only when f is 1. For each of min and max, 1 means Linear and
			// anything else means Nearest.
			if (e.getIntValue("f", 0) == 1) {
				t.setFilter(e.getIntValue("min", 0) == 1 ? TextureFilter.Linear : TextureFilter.Nearest, e.getIntValue("max", 0) == 1 ? TextureFilter.Linear : TextureFilter.Nearest);
			}
			// The source is added after its texture is set, so frames found through it have a
			// texture.
			GameApplication.engine.addAnimation(source);
		}
		else if (e.getName().equals("re"))
		{
			final AnimationCache engine = GameApplication.engine;
			final String tid = e.getAttribute("t");
			final int x = e.getIntValue("x", 0),
			y = e.getIntValue("y", 0),
			w = e.getIntValue("w", 0),
			h = e.getIntValue("h", 0);
			// A frame refers to its source by the "t" id. The findSource result is passed on
			// unchecked.
			engine.addFrame(new TextureFrame(GameApplication.engine.findSource(tid), x, y, w, h));
		}
	}
}
