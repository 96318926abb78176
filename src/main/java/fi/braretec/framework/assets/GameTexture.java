package fi.braretec.framework.assets;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * A texture the animations draw from. It is made either from an ImageSource, whose pixmap it turns
 * into a Texture of its own, or as a rectangle of another texture. The region it draws can also be
 * set from outside, e.g. to a place in a packed atlas. Listeners hear when the region comes and
 * goes.
 */
public class GameTexture extends Asset {
	public final String name;
	private final ImageSource source;
	private final String path;
	private final Pixmap.Format format;
	private final TextureFilter minFilter;
	private final TextureFilter magFilter;
	private final Texture parentTexture;
	private final int regionX;
	private final int regionY;
	private boolean ownsTexture;
	private final Array<AssetListener> listeners = new Array<AssetListener>(false, 4);

	/** The texture drawn from, or null while there is none. */
	public Texture texture;
	/** The part of the texture that is drawn, or null while there is none. */
	public TextureRegion textureRegion;
	/** The size of the image in pixels, the size a sprite of scale 1 is drawn at. */
	public float scaleX;
	public float scaleY;

	/**
	 * A texture made from the image source's pixmap.
	 */
	public GameTexture(String name, ImageSource source, Pixmap.Format format, int width, int height, TextureFilter minFilter,
			TextureFilter magFilter) {
		this.name = name;
		this.source = source;
		this.path = source.getPath();
		this.format = format;
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		this.parentTexture = null;
		this.regionX = 0;
		this.regionY = 0;
		this.scaleX = width;
		this.scaleY = height;
	}

	/**
	 * A rectangle of another texture, which this one does not own.
	 */
	public GameTexture(String name, String path, Texture texture, int x, int y, int width, int height) {
		this.name = name;
		this.source = null;
		this.path = path;
		this.format = null;
		this.minFilter = null;
		this.magFilter = null;
		this.parentTexture = texture;
		this.regionX = x;
		this.regionY = y;
		this.scaleX = width;
		this.scaleY = height;
	}

	/** The path of the image file the texture comes from. */
	public String getPath() {
		return path;
	}

	public void addListener(AssetListener listener) {
		if (!listeners.contains(listener, true)) {
			listeners.add(listener);
		}
	}

	public void removeListener(AssetListener listener) {
		listeners.removeValue(listener, true);
	}

	/**
	 * Makes the Texture from the source's pixmap, once the source is loaded; a rectangle of another
	 * texture takes its region from that texture. Listeners hear of the new region.
	 */
	public void createTexture() {
		if (textureRegion != null) {
			return;
		}
		if (source != null) {
			if (isUnloaded()) {
				tryLoad();
			}
			Pixmap pixmap = source.getPixmap();
			if (pixmap == null) {
				return;
			}
			if (texture == null) {
				texture = new Texture(pixmap, format != null ? format : pixmap.getFormat(), false);
				texture.setFilter(minFilter, magFilter);
				ownsTexture = true;
			}
			setRegion(new TextureRegion(texture));
		} else if (parentTexture != null) {
			texture = parentTexture;
			ownsTexture = false;
			setRegion(new TextureRegion(parentTexture, regionX, regionY, (int) scaleX, (int) scaleY));
		}
	}

	/**
	 * Loads the texture now if it is not loaded, and makes its region.
	 */
	public void finishLoading() {
		if (isUnloaded()) {
			completeDeferred();
			tryLoad();
		}
		createTexture();
	}

	/**
	 * Draws from this region from now on, e.g. a place in a packed atlas.
	 */
	public void setRegion(TextureRegion region) {
		this.textureRegion = region;
		notifyListeners(true);
	}

	/**
	 * Forgets the region, e.g. when the atlas it pointed into is disposed.
	 */
	public void clearRegion() {
		if (textureRegion != null) {
			textureRegion = null;
			notifyListeners(false);
		}
	}

	/**
	 * Disposes the texture this one made; a texture of another owner is only let go.
	 */
	public void disposeTexture() {
		if (texture != null && ownsTexture) {
			texture.dispose();
		}
		texture = null;
		ownsTexture = false;
		clearRegion();
	}

	/**
	 * A texture made from a source needs the source loaded; a rectangle of another texture needs
	 * nothing more.
	 */
	@Override
	protected boolean loadFrames() {
		if (source == null) {
			return parentTexture != null;
		}
		if (!hasParent()) {
			attachParent(source);
		}
		return isParentReady();
	}

	@Override
	protected boolean unloadFrames() {
		disposeTexture();
		return true;
	}

	/**
	 * A texture in the graphics context is lost with the context.
	 */
	@Override
	protected boolean hasPendingUpdate() {
		return texture != null;
	}

	/**
	 * Makes the texture again after the graphics context came back.
	 */
	@Override
	protected void onRelease() {
		if (ownsTexture) {
			// the old texture went with the context, so there is nothing to dispose
			texture = null;
			ownsTexture = false;
		}
		clearRegion();
		tryLoad();
		createTexture();
	}

	private void notifyListeners(boolean loaded) {
		for (int i = listeners.size - 1; i >= 0; i--) {
			AssetListener l = listeners.get(i);
			if (l.isLoaded() == loaded) {
				continue;
			}
			if (loaded) {
				l.onLoad();
			} else {
				l.onDispose();
			}
		}
	}
}
