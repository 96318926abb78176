/*
 * Base class for loadable assets. A reference count ties each asset to the library's list of
 * released assets. Flags track loaded, deferred and pending-reload state, and an optional parent
 * asset stays retained while this one is loaded. Subclasses supply loadFrames and unloadFrames,
 * which tryLoad and dispose call.
 */
package fi.braretec.framework.assets;

import fi.braretec.framework.BaseGame;

public abstract class Asset
{
	private int refCount = 0;
	private boolean unloaded = true;
	private boolean pending;
	private Asset parent;
	protected boolean deferred = false;
	protected abstract boolean unloadFrames();
	protected abstract boolean loadFrames();
	protected abstract void onRelease();
	protected abstract boolean hasPendingUpdate();
	
	public boolean isUnloaded()
	{
		return unloaded;
	}
	
	public int getRefCount()
	{
		return refCount;
	}
	
	/**
	 * Returns true only on a call that finds the asset unloaded and leaves it loaded. A deferred
	 * asset skips loadFrames and keeps returning false until completeDeferred clears the flag.
	 */
	public boolean tryLoad()
	{
		boolean result = false;
		if(unloaded)
		{
			if(!deferred)
			{
				unloaded = !loadFrames();
			}
			if(!unloaded)
			{
				result = true;
			}
		}
		return result;
	}
	
	protected void completeDeferred()
	{
		if(deferred)
		{
			unloaded = false;
			deferred = false;
		}
	}
	
	protected boolean isParentReady()
	{
		if(parent == null)
		{
			return false;
		}
		if(parent.isUnloaded())
		{
			return parent.tryLoad();
		}
		return true;
	}
	
	protected boolean hasParent()
	{
		return parent!=null;
	}
	
	public void ensureLoaded()
	{
		unloadFrames();
	}
	
	/**
	 * On the first reference the asset leaves the library's registered list. release puts it back
	 * when the count returns to zero, and from there clearAssets disposes it.
	 */
	public Asset retain()
	{
		refCount++;
		if(refCount == 1)
			Library.unregisterAsset(this);
		return this;
	}
	
	public void release()
	{
		refCount--;
		if(refCount == 0)
			Library.registerAsset(this);
	}
	
	protected void releaseParent()
	{
		if(parent == null)
			return;
		parent.release();
		parent = null;
	}
	
	public void runPending()
	{
		if(pending)
		{
			pending = false;
			onRelease();
		}
	}
	
	/**
	 * When the subclass reports a pending update, the asset is marked unloaded, and runPending
	 * later calls onRelease exactly once.
	 */
	public void prepare()
	{
		pending = hasPendingUpdate();
		if(pending)
		{
			unloaded = true;
		}
	}
	
	public void defer()
	{
		deferred = true;
	}
	
	/**
	 * Any previous parent is released first; the new parent is then retained, and retain returns
	 * that same asset.
	 */
	protected boolean attachParent(Asset parent)
	{
		if(this.parent != null)
		{
			releaseParent();
		}
		this.parent = parent.retain();
		return this.parent != null;
	}

	/**
	 * Does nothing but a debug report while references remain. Otherwise the parent is dropped
	 * only when unloadFrames succeeds.
	 */
	public void dispose()
	{
		if(refCount!=0)
		{
			if(BaseGame.debug)
			{
				System.out.println("trying to dispose a asset in use");
				Thread.dumpStack();
			}
		}
		else if(!unloaded)
		{
			if(unloadFrames())
			{
				this.unloaded = true;
				releaseParent();
			}
		}
		else if(getClass() == Animation.class)
		{
			Animation anim = (Animation) this;
			if(anim.isPlaying())
			{
				anim.unloadFrames();
			}
		}
	}

	protected void refresh()
	{
		if(!isUnloaded())
		{
			this.unloaded = true;
			releaseParent();
		}
	}
}
