/*
 * Static registry of the game's image sources, page sources, textures, animations and
 * zero-reference assets, looked up by name or by numeric slot id. loadAnimation caches one
 * AnimationHolder per name, filled by AssetFiles, and hands out retained runtime animations.
 * invalidateContext and restoreContext bracket a graphics-context loss. The first disposes
 * unreferenced assets and marks sources and textures for reload; the second reruns their pending
 * work, rebuilds the optimizer atlas and reloads textures of animations in use. Both run under one
 * lock, and only when Settings2.cacheEnabled is set and paused is false.
 */
package fi.braretec.framework.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationNode;
import fi.braretec.framework.animation.BoneAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class Library
{
	/**
	 * Indexed by the numeric image id parsed from a name. findNode and isLoaded read items
	 * directly, so the id must be below the slot count.
	 */
	private static Array<ImageSlot> slots = new Array<ImageSlot>(false, 1000, ImageSlot.class);
	private static HashMap<String, AnimationHolder> animations = new HashMap<String, AnimationHolder>(800);
	private static Array<ImageSource> imageSources = new Array<ImageSource>(false, 50, ImageSource.class);
	private static Array<GameTexture> textures = new Array<GameTexture>(false, 800, GameTexture.class);
	private static Array<GameTexture> transientTextures = new Array<GameTexture>(false, 8, GameTexture.class);
	private static Array<PageSource> pageSources = new Array<PageSource>(false, 10, PageSource.class);
	/**
	 * Assets whose reference count has dropped to zero; clearAssets disposes them.
	 */
	private static Array<Asset> assets = new Array<Asset>(false, 30);
	/**
	 * Guarded by synchronizing on the array itself, unlike the other collections.
	 */
	protected static Array<GameTexture> activeTextures = new Array<GameTexture>(false, 40, GameTexture.class);
	private static final ReentrantLock lock = new ReentrantLock();
	private static HashMap<String, GameTexture> namedTextures = new HashMap<String, GameTexture>(20);
	public static int pageWidth;
	public static int pageHeight;
	public static boolean dirty;
	public static volatile boolean paused;
	
	public static void registerActiveTexture(GameTexture texture)
	{
		synchronized(activeTextures)
		{
			activeTextures.add(texture);
		}
	}
	
	/**
	 * The identity check keeps each asset listed at most once.
	 */
	public static void registerAsset(Asset asset)
	{
		if(!assets.contains(asset, true))
			assets.add(asset);
	}
	
	/**
	 * Rewinds the frames of loaded animations that are not playing.
	 */
	public static void updateAnimations()
	{
		for(AnimationHolder holder : animations.values())
		{
			Animation source = holder.runtime;
			if(source!=null && !source.isUnloaded() && !source.isPlaying())
			{
				source.resetFrames();
			}
		}
	}
	
	public static void reset()
	{
		animations.clear();
		pageSources.clear();
		textures.clear();
		imageSources.clear();
		assets.clear();
		synchronized(activeTextures)
		{
			activeTextures.clear();
		}
		slots.clear();
		namedTextures.clear();
	}
	
	public static void clearAssets()
	{
		if(BaseGame.debug)
			System.out.println("LIBRARY: clearing "+assets.size);
		for(Asset asset : assets)
		{
			asset.dispose();
		}
		assets.clear();
	}
	
	/**
	 * Frees the pixmaps of image and page sources, then every registered texture, then the
	 * optimizer's atlas textures and static pages. Unreleased animation references are only
	 * reported in debug mode, not released.
	 */
	public static synchronized void releaseAll()
	{
		int i;
		if(BaseGame.debug)
		{
			for(AnimationHolder holder : animations.values())
			{
				if(holder.runtime != null && holder.runtime.getRefCount() != 0)
				{
					System.out.println("Animation:"+holder.runtime.name+" not all refrences released! unreleased:"+holder.runtime.getRefCount());
				}
			}
		}
		for(i=0;i<imageSources.size;i++)
		{
			ImageSource source = imageSources.get(i);
			source.ensureLoaded();
			source.disposePixmap();
		}
		for(i=0;i<pageSources.size;i++)
		{
			ImageSource source = pageSources.get(i).getImageSource();
			source.ensureLoaded();
			source.disposePixmap();
		}
		for(i=0;i<textures.size;i++)
		{
			GameTexture texture = textures.get(i);
			texture.disposeTexture();
		}
		if(BaseGame.animationOptimizer != null)
		{
			BaseGame.animationOptimizer.dispose();
			BaseGame.animationOptimizer.disposeStaticPages();
		}
	}
	
	/**
	 * Only animations flagged playing and holding an active frame get their missing textures
	 * loaded and created again; a texture that still exists is left alone.
	 */
	public static void reloadAnimationTextures()
	{
		for(AnimationHolder animHolder : animations.values())
		{
			Animation anim = animHolder.runtime;
			if(anim!=null && anim.isPlaying() && anim.hasActiveFrame())
			{
				Array<GameTexture> textures = anim.getTextures();
				for(GameTexture texture : textures)
				{
					if(texture.texture == null)
					{
						texture.loadFrames();
						texture.createTexture();
					}
				}
			}
		}
	}
	
	/**
	 * Returns the holder's BoneAnimation without retaining anything, unlike loadAnimation.
	 */
	public static BoneAnimation loadBoneAnimation(String name, boolean isActive)
	{
		AnimationHolder holder = getOrCreateAnimation(name);
		if(isActive)
		{
			holder.animation.update();
		}
		return holder.animation;
	}
	
	/**
	 * Every returned animation is retained once more, so each call needs a matching release. There
	 * are three cases. A cached holder with a runtime returns that runtime. A cached holder
	 * without a runtime builds a new animation from its factory or bone data without storing it.
	 * An unknown name loads a holder, stores its runtime and caches it. Active requests load the
	 * animation now; inactive ones only set it playing.
	 */
	public static Animation loadAnimation(String name, boolean isActive)
	{
		AnimationHolder holder = animations.get(name);
		Animation result = null;
		if(holder != null)
		{
			result = holder.runtime;
			if(result != null)
			{
				result.retain();
				if(isActive)
				{
					// Frames are rewound only when the animation has an active frame.
					if(result.isUnloaded())
						result.tryLoad();
					if(result.hasActiveFrame())
					{
						result.resetFrames();
					}
				}
				else
				{
					result.setPlaying(true);
				}
			}
			else
			{
				if(holder.factory!=null)
				{
					result = holder.factory.create();
				}
				else
				{
					result = holder.animation.createData();
				}
				result.retain();
				if(isActive)
				{
					result.tryLoad();
				}
				else
				{
					result.setPlaying(true);
				}
			}
		}
		else
		{
			holder = new AnimationHolder();
			AssetFiles.loadInto(holder, name);
			// Throws before the holder is cached, so a missing name is looked up again on the next
			// call.
			if(holder.animation == null && holder.factory == null)
			{
				throw new GdxRuntimeException(new Error("animation not found:"+name));
			}
			if(holder.factory!=null)
			{
				holder.runtime = holder.factory.create();
			}
			else
			{
				holder.runtime = holder.animation.createData();
			}
			holder.runtime.retain();
			animations.put(name, holder);
			if(isActive)
			{
				holder.runtime.tryLoad();
			}
			else
			{
				holder.runtime.setPlaying(true);
			}
			result = holder.runtime;
		}
		return result;
	}
	
	public static ImageSlot createSlot()
	{
		return new ImageSlot();
	}
	
	/**
	 * A page held by no cached source gets a new PackedPageSource, read from the file "page" plus
	 * the number, sized by pageWidth and pageHeight, and cached. Otherwise the first source that
	 * holds the page is returned.
	 */
	public static PageSource getPageSource(int pageNumber)
	{
		PageSource result = null;
		if(!hasPage(pageNumber))
		{
			FileHandle ass = AssetFiles.getFile("page"+Integer.toString(pageNumber));
			result = new PackedPageSource(ass, pageNumber, pageWidth, pageHeight);
			pageSources.add(result);
		}
		else
		{
			// Cached sources are looked up by asking each one whether it holds the page.
			for(PageSource source : pageSources)
			{
				if(source.hasPage(pageNumber))
				{
					result = source;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * name must parse as an int naming an existing slot; a non-numeric name throws
	 * NumberFormatException.
	 */
	public static AnimationNode findNode(String name)
	{
		int parseInt = Integer.parseInt(name);
		ImageSlot slot = slots.items[parseInt];
		return slot.source.getNode(name);
	}
	
	/**
	 * A non-numeric name just skips the slot step. The lookup then searches image sources by exact
	 * name, then page sources by matchesName, and returns null if none matches.
	 */
	public static ImageSource findImageSource(String name)
	{
		ImageSource result = null;
		try
		{
			int parseInt = Integer.parseInt(name);
			if(parseInt >= 0 && slots.size>parseInt)
			{
				ImageSlot slot = slots.items[parseInt];
				if(slot.equals(name))
				{
					return slot.image;
				}
			}
		}
		catch(NumberFormatException er)
		{
		}
		for(ImageSource src : imageSources)
		{
			if(src.name.equals(name))
			{
				result = src;
				break;
			}
		}
		if(result == null)
		{
			for(PageSource src : pageSources)
			{
				if(src.matchesName(name))
				{
					result = src.getImageSource();
					break;
				}
			}
		}
		return result;
	}

	/**
	 * An unknown name still gets a holder back, even when all of its fields are null.
	 */
	private static AnimationHolder getOrCreateAnimation(String name)
	{
		AnimationHolder holder = animations.get(name);
		// The holder is cached only when loadInto filled something in.
		if(holder == null)
		{
			holder = new AnimationHolder();
			AssetFiles.loadInto(holder, name);
			if(holder.animation != null || holder.factory != null)
				animations.put(name, holder);
		}
		return holder;
	}

	public static boolean isLoaded(String imageId)
	{
		int parseInt = Integer.parseInt(imageId);
		return slots.items[parseInt].loaded;
	}
	
	/**
	 * Disposes and forgets every texture registered as active, under the array's own monitor.
	 */
	public static void disposeActiveTextures()
	{
		synchronized(activeTextures)
		{
			if(activeTextures.size>0)
			{
				for(GameTexture texture : activeTextures)
				{
					texture.disposeTexture();
				}
				activeTextures.clear();
			}
		}
	}

	private static boolean hasPage(int index)
	{
		for(PageSource source : pageSources)
		{
			if(source.hasPage(index))
				return true;
		}
		return false;
	}
	
	public static void unregisterAsset(Asset asset)
	{
		if(assets.contains(asset, true))
			assets.removeValue(asset, true);
	}
	
	/**
	 * Runs pending reloads for stored, named and transient textures, then rebuilds the optimizer
	 * atlas, rewinds stopped animations and reloads the textures of playing ones. The lock is
	 * released in finally, so an exception in any step still frees it.
	 */
	public static void restoreContext()
	{
		if(Settings2.cacheEnabled && !paused)
		{
			lock.lock();
			try
			{
				for(GameTexture source : textures)
				{
					source.runPending();
				}
				for(GameTexture source : namedTextures.values())
				{
					source.runPending();
				}
				for(GameTexture source : transientTextures)
				{
					source.runPending();
				}
				if(BaseGame.animationOptimizer!=null)
				{
					BaseGame.animationOptimizer.build();
				}
				updateAnimations();
				reloadAnimationTextures();
			}
			finally
			{
				lock.unlock();
			}
		}
	}
	
	public static void invalidateContext()
	{
		if(Settings2.cacheEnabled && !paused)
		{
			lock.lock();
			try
			{
				// Unreferenced assets are disposed first. Each source and texture is then asked
				// through prepare whether it needs reloading, which marks those that do as
				// unloaded for restoreContext. The optimizer's GPU textures are dropped while its
				// packer is kept.
				clearAssets();
				// This local list shadows the static assets field.
				ArrayList<Asset> assets = new ArrayList<Asset>();
				for(ImageSource source : imageSources)
				{
					assets.add(source);
				}
				for(PageSource pageSource : pageSources)
				{
					assets.add(pageSource.getImageSource());
				}
				for(GameTexture texture : textures)
				{
					assets.add(texture);
				}
				for(GameTexture texture : namedTextures.values())
				{
					assets.add(texture);
				}
				for(GameTexture texture : transientTextures)
				{
					assets.add(texture);
				}
				for(Asset assett : assets)
				{
					assett.prepare();
				}
				if(BaseGame.animationOptimizer!=null)
				{
					BaseGame.animationOptimizer.disposeTextures();
				}
			}
			finally
			{
				lock.unlock();
			}
		}
	}

	/**
	 * The methods below are instance methods, but they change the shared static collections, so
	 * every Library instance sees the same data.
	 */
	public void removeImageSource(ImageSource source)
	{
		imageSources.removeValue(source, true);
	}
	
	public void addImageSource(ImageSource source)
	{
		imageSources.add(source);
	}

	public void addTransientTexture(GameTexture texture)
	{
		transientTextures.add(texture);
	}

	public void removeTransientTexture(GameTexture texture)
	{
		transientTextures.removeValue(texture, true);
	}

	public GameTexture getTexture(int i)
	{
		return textures.get(i);
	}

	public Array<GameTexture> getTextures()
	{
		return textures;
	}

	public void addTexture(GameTexture texture)
	{
		textures.add(texture);
	}

	public void addSlot(ImageSlot slot)
	{
		slots.add(slot);
	}

	public void addPageSource(PageSource source)
	{
		pageSources.add(source);
	}
}
