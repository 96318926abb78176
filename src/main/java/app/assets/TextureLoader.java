/*
 * Handles elements streamed from the textures file: a "t" element registers a texture asset and
 * its atlas reference with the engine, and an "re" element adds a rectangular frame of a named
 * texture that animations later fetch by index.
 */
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
	public final void accept (XmlElement element)
	{
		if (element.getName().equals("t"))
		{
			final AtlasRegionRef source = new AtlasRegionRef();
			final String name = element.getAttribute("i");
			final int w = element.getInt("w"),
			h = element.getInt("h");
			// For example, an "i" of "ui" gives "library/ui.cim", with "exported/library/ui.cim"
			// as the fallback.
			final String path = android.support.v4.app.Concat.join("library/", name, ".cim");
			FileHandle handle = Gdx.files.internal(path);
			if (!handle.exists())
			{
				handle = Gdx.files.internal("exported/" + path);
			}
			TextureAsset texture = new TextureAsset(name, handle, w, h);
			GameApplication.engine.addSource(texture);
			source.texture = texture;
			// Filters are set only when "f" is 1; each of "min" and "max" picks Linear when 1 and
			// Nearest otherwise.
			if (element.getIntValue("f", 0) == 1) {
				texture.setFilter(element.getIntValue("min", 0) == 1 ? TextureFilter.Linear : TextureFilter.Nearest, element.getIntValue("max", 0) == 1 ? TextureFilter.Linear : TextureFilter.Nearest);
			}
			GameApplication.engine.addAnimation(source);
		}
		else if (element.getName().equals("re"))
		{
			final AnimationCache engine = GameApplication.engine;
			final String tid = element.getAttribute("t");
			// Missing coordinates or sizes default to 0.
			final int x = element.getIntValue("x", 0),
			y = element.getIntValue("y", 0),
			w = element.getIntValue("w", 0),
			h = element.getIntValue("h", 0);
			engine.addFrame(new TextureFrame(GameApplication.engine.findSource(tid), x, y, w, h));
		}
	}
}
