/*
 * A frame-based animation asset that picks one AnimationFrame per draw from elapsed time and hands
 * drawing to AnimationFrame's static helpers. The static load builds a one-frame animation from a
 * single image file. It chains an ImageSource, a GameTexture and a full-size AtlasRegion, and
 * registers the first two in the asset store. Loading and unloading go through the Asset base
 * class, which calls loadFrames and unloadFrames. The stopped flag tracks playing state, and
 * unloading always stops the animation.
 */
package fi.braretec.framework.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.BaseGame;

import java.io.FileNotFoundException;

public class Animation extends Asset
{
	public AnimationFrame[] frames;
	public final String name;
	private boolean mirrored;
	public float frameDuration;
	private boolean stopped;
	
	/**
	 * Throws before any source or texture is created, so nothing is registered in the asset store
	 * when the file is missing. The steps run in dependency order: the image source is loaded
	 * before its size, format and filters are read for the texture, and the texture is created
	 * before the region wraps it. The result is retained once, has loaded frames and lasts 0.1
	 * seconds per frame.
	 */
	public static Animation load(String name, boolean internal) throws FileNotFoundException
	{
		FileHandle fh = internal?Gdx.files.internal(name):Gdx.files.absolute(name);
		if(!fh.exists())
		{
			throw new FileNotFoundException();
		}
		ImageSource is = new ImageSource(name, name, internal);
		is.tryLoad();
		BaseGame.assetStore.addImageSource(is);
		GameTexture gt = new GameTexture(name+"texture", is, is.getFormat(), (int) is.getWidth(), (int) is.getHeight(), is.getMinFilter(), is.getMagFilter());
		gt.tryLoad();
		gt.createTexture();
		BaseGame.assetStore.addTransientTexture(gt);
		AnimationFrame frame = new AnimationFrame(new AtlasRegion[]{new AtlasRegion(0f, 0f, 0f, 1f, 1f, 0, gt)});
		Animation animation = new Animation(new AnimationFrame[]{frame}, name, 0.1f);
		animation.retain();
		animation.resetFrames();
		animation.tryLoad();
		return animation;
	}
	
	/**
	 * New animations start stopped and not loaded; the given frames array is held by reference.
	 */
	public Animation(AnimationFrame[] keyFrames, String name, float frameDuration)
	{
		this.frames = keyFrames;
		this.frameDuration = frameDuration;
		this.name = name;
		stopped = true;
	}
	
	public boolean isPlaying()
	{
		return !stopped;
	}
	
	public void resetFrames()
	{
		for(AnimationFrame f : frames)
		{
			f.reset();
		}
	}
	
	public boolean hasActiveFrame()
	{
		boolean result = false;
		for(AnimationFrame f : frames)
		{
			if(f.isActive())
			{
				result = true;
				break;
			}
		}
		return result;
	}
	
	public Array<GameTexture> getTextures()
	{
		Array<GameTexture> result = new Array<GameTexture>(false, 10, GameTexture.class);
		for(AnimationFrame f : frames)
		{
			f.collectTextures(result);
		}
		return result;
	}
	
	/**
	 * Called by Asset.tryLoad; it always reports success, so the base class marks the asset
	 * loaded.
	 */
	protected boolean loadFrames()
	{
		for(int i=0;i<frames.length;i++)
		{
			frames[i].load();
		}
		return true;
	}
	
	/**
	 * Stops playback, then refreshes frames. refreshFrames only acts while the base class still
	 * reports the asset as loaded, and Asset.dispose sets the unloaded flag only after this method
	 * returns.
	 */
	protected boolean unloadFrames()
	{
		for(int i=0;i<frames.length;i++)
		{
			frames[i].unload();
		}
		stopped=true;
		refreshFrames();
		return true;
	}
	
	/**
	 * The base refresh marks the asset unloaded and releases its parent; after that every frame is
	 * unloaded.
	 */
	protected void refresh()
	{
		super.refresh();
		for(int i=0;i<frames.length;i++)
		{
			frames[i].unload();
		}
	}
	
	public void refreshFrames()
	{
		if(!isUnloaded())
		{
			for(AnimationFrame f : frames)
			{
				f.refresh();
			}
		}
	}
	
	@Override
	protected boolean hasPendingUpdate()
	{
		return false;
	}

	@Override
	protected void onRelease()
	{
		
	}
	
	public void setPlaying(boolean value)
	{
		stopped = !value;
	}
	
	public void setMirrored(boolean value)
	{
		mirrored= value;
	}
	
	public void draw(float elapsed, float x, float y, SpriteBatch batch)
	{
		AnimationFrame frame = getFrame(elapsed);
		frame.setMirrored(mirrored);
		AnimationFrame.draw(frame, x, y, 1, 1, 0, batch);
	}
	
	public void draw(float elapsed, float x, float y, float scale, float angle, SpriteBatch batch)
	{
		AnimationFrame frame = getFrame(elapsed);
		frame.setMirrored(mirrored);
		AnimationFrame.draw(frame, x, y, scale, scale, angle, batch);
	}
	
	public void draw(float elapsed, float x, float y, float sx, float sy, float angle, SpriteBatch batch)
	{
		AnimationFrame frame = getFrame(elapsed);
		frame.setMirrored(mirrored);
		AnimationFrame.draw(frame, x, y, sx, sy, angle, batch);
	}
	
	public void drawFlipped(float elapsed, float x, float y, float sx, float sy, float angle, SpriteBatch batch)
	{
		AnimationFrame frame = getFrame(elapsed);
		frame.setMirrored(mirrored);
		AnimationFrame.drawFlipped(frame, x, y, sx, sy, angle, batch);
	}
	
	public AnimationFrame[] getFrames()
	{
		return frames;
	}
	
	/**
	 * The frame index is the number of whole frame durations elapsed, wrapped by the frame count.
	 * For example, elapsed 0.45 with duration 0.1 and 3 frames gives (int)4.5 = 4, and 4 % 3 = 1.
	 * With no frames the integer modulo throws ArithmeticException.
	 */
	public AnimationFrame getFrame(float elapsed)
	{
		int frame = (int)(elapsed/frameDuration)%frames.length;
		AnimationFrame result = frames[frame];
		result.setMirrored(mirrored);
		return result;
	}
	
	public float getFrameX(float time)
	{
		return AnimationFrame.getX(getFrame(time));
	}
	
	public float getFrameY(float time)
	{
		return AnimationFrame.getY(getFrame(time));
	}

	/**
	 * Length of one full loop, e.g. 0.1 s per frame times 4 frames gives 0.4 s.
	 */
	public float getDuration()
	{
		return frameDuration*frames.length;
	}
}
