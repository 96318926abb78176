/*
 * Loads one texture with its own filter pair, taken from GameSettings at construction. A plain
 * asset reads an image file, pads it to power-of-two sides with the image centred, and remembers
 * the unpadded size and the centring offset. A packed asset reads a CIM file and keeps the size it
 * was built with. load builds the texture and applies the filters, setFilter changes them now and
 * for later loads, and dispose releases the texture.
 */
package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.core2.GameSettings;

public final class TextureAsset {

	public final String name;
	public final FileHandle file;	
	public final boolean packed;
	/**
	 * Null until a load builds a texture, and null again after dispose.
	 */
	public Texture texture;
	
	private Texture.TextureFilter minFilter;
	private Texture.TextureFilter magFilter;
	
	/**
	 * Size of the source image before padding: set by load for a plain asset, by the constructor
	 * for a packed one.
	 */
	private int width;
	private int height;
	/**
	 * Where the image starts inside the padded texture; zero when nothing was padded and for
	 * packed assets.
	 */
	private float offsetX;
	private float offsetY;
	
	public TextureAsset (String name, String internalPath, boolean isInternal) {
		if (isInternal) {
			file=Gdx.files.internal(internalPath);
		} else {
			file = Gdx.files.absolute(internalPath);
		}

		this.name=name;
		this.packed = false;
		this.minFilter=GameSettings.minFilter;
		this.magFilter=GameSettings.magFilter;
	}
	
	public TextureAsset (String name, FileHandle file, int width, int height) {
		this.name=name;
		this.file = file;
		this.packed = true;
		this.width=width;
		this.height=height;
		this.minFilter=GameSettings.minFilter;
		this.magFilter=GameSettings.magFilter;		
	}
	
	/**
	 * Returns true only when a texture was released, so a second call returns false.
	 */
	public final boolean dispose() {
			if (texture != null) {
				texture.dispose();
				texture=null;
				return true;
			}		
		return false;
	}
	

	public final void load () {
		
		Texture.TextureFilter nearest=Texture.TextureFilter.Nearest;
		Pixmap.Blending noBlend=Pixmap.Blending.None;
		Pixmap.Format pixelFormat=Pixmap.Format.RGBA8888;
		Texture.TextureFilter filter=Texture.TextureFilter.Linear;
		
		if ( !packed) {
            Pixmap pixmap = null;
            try {
                // An unreadable file gives a blank 2x2 pixmap instead, whose power-of-two sides
                // need no padding.
                pixmap = new Pixmap(file);
            } catch (Exception e) {
                // Empty pixmap.
                pixmap = new Pixmap(2,2, pixelFormat);
            }
			// load from direct file
			 int height = pixmap.getHeight();
			 // These locals start at the image size and grow only on a side that needs padding.
			 int width = pixmap.getWidth();
			this.width = pixmap.getWidth();
			this.height = pixmap.getHeight();
			offsetX = 0f;
			offsetY = 0f;	
			// Pad to power of two if needed.
			boolean resize=false;
			if (!MathUtils.isPowerOfTwo(pixmap.getHeight())) {
				height = MathUtils.nextPowerOfTwo(pixmap.getHeight());
				resize = true;
			}
			if (!MathUtils.isPowerOfTwo(pixmap.getWidth())) {
				width = MathUtils.nextPowerOfTwo(pixmap.getWidth());
				resize = true;
			}

			if (resize) {
				// A 100x64 image becomes 128x64, with offsX (128-100)/2 = 14 and offsY 0.
				int offsX=(width-pixmap.getWidth()) / 2;
				int offsY=(height-pixmap.getHeight()) / 2;
				Pixmap newimage=new Pixmap(width, height, pixelFormat);
				// With blending off, source pixels, alpha included, are copied rather than blended
				// onto the new pixmap.
				newimage.setBlending(noBlend);
				newimage.drawPixmap(pixmap, offsX, offsY);
				offsetX = offsX;
				offsetY = offsY;
				
				// Mipmaps only when a mipmap filter is set.
				boolean mipmap = false;
				
				// Any filter other than Nearest or Linear is a mipmap filter, so mipmaps are
				// generated when either filter needs them.
				if (!(minFilter == nearest || minFilter == filter))
						mipmap = true;
					if (!(magFilter == nearest || magFilter == filter))
						mipmap = true;
				
				// A null format keeps the pixmap's own format; disposePixmap is false, so the
				// pixmaps are disposed here.
				this.texture=new Texture(new PixmapTextureData(newimage, null, mipmap, false));
				newimage.dispose();
			} else {
				// Not padded: mipmaps only when a mipmap filter is set.
				boolean mipmap = !(minFilter == nearest || minFilter == filter)
						|| !(magFilter == nearest || magFilter == filter);
				this.texture=new Texture(new PixmapTextureData(pixmap, null, mipmap, false));
			}
			pixmap.dispose();
			
			
		} else { // Packed
			
			// Load from packer pixmap
			 Pixmap pixmap =null;
			try {
					if (!packed) {
						try {
							pixmap = new Pixmap(file);
						} catch (Exception e) {
							// Empty pixmap.
							pixmap = new Pixmap(2,2, pixelFormat);
						}
						int height = pixmap.getHeight();
						int width = pixmap.getWidth();
						this.width = pixmap.getWidth();
						this.height = pixmap.getHeight();
						
						// Pad to power of two if needed.
						boolean resize=false;
						if (!MathUtils.isPowerOfTwo(pixmap.getHeight())) {
							height = MathUtils.nextPowerOfTwo(pixmap.getHeight());
							resize = true;
						}
						if (!MathUtils.isPowerOfTwo(pixmap.getWidth())) {
							width = MathUtils.nextPowerOfTwo(pixmap.getWidth());
							resize = true;
						}

						if (resize) {
							int offsX=(width-pixmap.getWidth()) / 2;
							int offsY=(height-pixmap.getHeight()) / 2;
							Pixmap newimage=new Pixmap(width, height, pixelFormat);
							newimage.setBlending(noBlend);
							newimage.drawPixmap(pixmap, offsX, offsY);
							pixmap.dispose();
							pixmap=newimage;
						}
					
					} else {
						pixmap = PixmapIO.readCIM(file);
					}
			} catch (GdxRuntimeException e) {
				// A read failure is reported and leaves pixmap null, so no new texture is built
				// and texture keeps its previous value.
				e.printStackTrace();
				pixmap = null;
				System.err.println("could not load file:"+file.path());
			}

			if (pixmap != null) {
				// Mipmaps only when a mipmap filter is set.
				boolean mipmap = false;
				
				if (!(minFilter == nearest || minFilter == filter))
						mipmap = true;
				if (!(magFilter == nearest || magFilter == filter))
						mipmap = true;
				
				this.texture=new Texture(new PixmapTextureData(pixmap, null, mipmap, false));
				pixmap.dispose();
			}
		}
		
		// Filters are applied after each build, since the texture is created with the default
		// filters.
		if(texture != null) {
			texture.setFilter(minFilter, magFilter);
		}
	}

	/**
	 * The second argument is the magnification filter; both are also kept for later loads.
	 */
	public final void setFilter(Texture.TextureFilter min, Texture.TextureFilter max) {
		this.minFilter=min;
		this.magFilter=max;
		if (texture != null) {
			texture.setFilter(min, max);
		}
	}

	public final int getHeight() {
		return height;
	}

	public final float getOffsetX () {
		return this.offsetX;
	}
	
	public final float getOffsetY () {
		return this.offsetY;
	}

	public final int getWidth() {
		return width;
	}

	
}
