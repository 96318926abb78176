package fi.braretec.framework.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;

/**
 * An image file read into a Pixmap, which GameTextures are made from. The pixmap lives in
 * ordinary memory, so it outlives a lost graphics context.
 */
public class ImageSource extends Asset {
	public final String name;
	private final String path;
	private final boolean internal;
	private Pixmap pixmap;
	private int width;
	private int height;
	private Pixmap.Format format = Pixmap.Format.RGBA8888;

	public ImageSource(String name, String path, boolean internal) {
		this.name = name;
		this.path = path;
		this.internal = internal;
	}

	public String getPath() {
		return path;
	}

	/**
	 * The image, or null while it is not loaded.
	 */
	public Pixmap getPixmap() {
		return pixmap;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public Pixmap.Format getFormat() {
		return format;
	}

	public TextureFilter getMinFilter() {
		return Settings2.minFilter != null ? Settings2.minFilter : TextureFilter.Linear;
	}

	public TextureFilter getMagFilter() {
		return Settings2.magFilter != null ? Settings2.magFilter : TextureFilter.Linear;
	}

	public void disposePixmap() {
		if (pixmap != null) {
			pixmap.dispose();
			pixmap = null;
		}
	}

	/**
	 * Reads the image; an internal path that does not exist is looked for under "exported/".
	 */
	@Override
	protected boolean loadFrames() {
		FileHandle file = internal ? Gdx.files.internal(path) : Gdx.files.absolute(path);
		if (internal && !file.exists()) {
			file = Gdx.files.internal("exported/" + path);
		}
		try {
			pixmap = new Pixmap(file);
		} catch (Exception e) {
			if (BaseGame.debug) {
				System.out.println("ImageSource: could not read " + path);
			}
			return false;
		}
		width = pixmap.getWidth();
		height = pixmap.getHeight();
		format = pixmap.getFormat();
		return true;
	}

	@Override
	protected boolean unloadFrames() {
		disposePixmap();
		return true;
	}

	/**
	 * A pixmap survives a lost graphics context, so there is never anything to redo.
	 */
	@Override
	protected boolean hasPendingUpdate() {
		return false;
	}

	/**
	 * Reads the image again.
	 */
	@Override
	protected void onRelease() {
		disposePixmap();
		loadFrames();
	}
}
