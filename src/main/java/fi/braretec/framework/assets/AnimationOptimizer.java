/*
 * Turns packed pixmap pages into GPU textures and points each pending region's GameTexture at its
 * area on the new atlas. build uploads every page of the shared packer, then builds the static
 * page groups one id at a time. Every texture it creates is tracked so that dispose and
 * disposeTextures can free it. dispose runs only once and also clears the region of every store
 * texture. disposeStaticPages frees the static groups' pixmaps separately.
 */
package fi.braretec.framework.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.PixmapPacker.Page;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;

public abstract class AnimationOptimizer
{
	protected Array<PageGroup> items;
	/**
	 * Every Texture created by the build methods, kept so they can be disposed together.
	 */
	private Array<Texture> textures = new Array<Texture>();
	private PixmapPacker packer;
	private Array<PendingRegion> regions;
	private Array<PendingRegion> staticRegions;
	/**
	 * Highest static group id; buildAtlas tries ids from 0 up to this value.
	 */
	private int maxStaticIndex;
	/**
	 * Set once by dispose; after that, build does nothing.
	 */
	private boolean disposed;
	
	public void disposeStaticPages()
	{
		if(BaseGame.debug)
			System.out.println("AnimationOptimizer: disposing static pixmap pages");
		// Group ids already handled, so a group id that appears in several entries has its pixmaps
		// freed only once.
		Array<Integer> queued = new Array<Integer>(false, 10);
		for(PageGroup group : items)
		{
			if(group.isStatic && !queued.contains(group.id, false))
			{
				queued.add(group.id);
				if(group.pages != null)
				{
					for(Page p : group.pages)
					{
						// A dispose failure on one pixmap is printed in debug mode, and the loop
						// goes on to the remaining pages.
						try
						{
							p.getPixmap().dispose();
						}
						catch(GdxRuntimeException ex)
						{
							if(BaseGame.debug)
								ex.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	public void dispose()
	{
		if(!disposed)
		{
			disposed=true;
			for(Texture t : textures)
			{
				t.dispose();
			}
			textures.clear();
			for(GameTexture t : BaseGame.assetStore.getTextures())
			{
				t.clearRegion();
			}
			packer.dispose();
			packer = null;
			if(BaseGame.debug)
				System.out.println("\n[DISPOSING] AnimationOptimizer: disposing all optimized [/DISPOSING]");
		}
	}
	
	/**
	 * Uploads one static group's pages and assigns only the regions whose groupId matches. In that
	 * case a region's textureIndex is the page position within this group.
	 */
	private void buildStaticAtlas(PageGroup group)
	{
		Array<Page> pages = group.pages;
		Texture[] result = new Texture[pages.size];
		int index = 0;
		for(Page p : pages)
		{
			if(Settings2.interstitialsEnabled)
			{
				// When Settings2.interstitialsEnabled is set, each page pixmap is also written as
				// a PNG into the working directory.
				FileHandle file = new FileHandle(System.getProperty("user.dir")+"/s"+group.id+"_"+index+".png");
				PixmapIO.writePNG(file, p.getPixmap());
			}
			result[index] = new Texture(p.getPixmap());
			// index is advanced here, so the next line reads the texture just made at index-1.
			result[index++].setFilter(Settings2.minFilter, Settings2.magFilter);
			textures.add(result[index-1]);
		}
		for(PendingRegion r : staticRegions)
		{
			if(r.groupId == group.id)
			{
				Texture tex = result[r.textureIndex];
				r.target.setRegion(new TextureRegion(tex, (int) r.bounds.x, (int) r.bounds.y, (int) r.bounds.width, (int) r.bounds.height));
			}
		}
	}
	
	private void buildAtlas()
	{
		Texture[] result = new Texture[packer.getPages().size];
		int index = 0;
		for(Page p : packer.getPages())
		{
			if(Settings2.interstitialsEnabled)
			{
				FileHandle file = new FileHandle(System.getProperty("user.dir")+"/"+index+".png");
				PixmapIO.writePNG(file, p.getPixmap());
			}
			if(BaseGame.debug)
				System.out.println("AnimationOptimizer: making texture atlas: " + index);
			result[index] = new Texture(p.getPixmap());
			result[index++].setFilter(Settings2.minFilter, Settings2.magFilter);
			textures.add(result[index-1]);
		}
		// Here textureIndex is the position of the page in the packer's page list, in iteration
		// order.
		for(PendingRegion r : regions)
		{
			Texture tex = result[r.textureIndex];
			r.target.setRegion(new TextureRegion(tex, (int) r.bounds.x, (int) r.bounds.y, (int) r.bounds.width, (int) r.bounds.height));
		}
		if(items.size != 0)
		{
			// static groups are built in id order, giving up after 20 passes
			int group = 0;
			int tries = 20;
			while(group<=maxStaticIndex && tries>0)
			{
				tries--;
				if(BaseGame.debug)
					System.out.println("trying to make static texureatlas:"+group+"/"+maxStaticIndex);
				// group only advances when a static group with that id and non-null pages is
				// found, so an id with no such group keeps the loop on it until the 20 tries run
				// out. For example, maxStaticIndex 2 with no group 1 builds group 0 and then
				// spends the remaining 19 passes on id 1.
				for(PageGroup pageGroup : items)
				{
					if(pageGroup.isStatic && pageGroup.id == group && pageGroup.pages!=null)
					{
						buildStaticAtlas(pageGroup);
						if(BaseGame.debug)
							System.out.println("AnimationOptimizer: making static texture atlas: " + pageGroup.id);
						group++;
						break;
					}
				}
			}
		}
	}
	
	public void build()
	{
		if(!disposed)
		{
			buildAtlas();
		}
	}
	
	/**
	 * Frees the uploaded textures but, unlike dispose, keeps the packer and leaves the disposed
	 * flag unset, so build can run again.
	 */
	public void disposeTextures()
	{
		for(Texture t : textures)
		{
			t.dispose();
		}
		textures.clear();
	}
}
