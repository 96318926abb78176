/*
 * Describes a rectangle of a TextureAsset and turns it into a TextureRegion on demand. dispose
 * drops the region and marks the frame dirty when a region existed. notifyListeners rebuilds a
 * dirty frame, then calls onCreate and onRebuild on each pending listener and removes it.
 * Listeners therefore fire once per registration, while onDispose leaves them registered.
 */
package app.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class TextureFrame {
    private TextureAsset texture;
    private Array<FrameListener> listeners;
    /**
     * Becomes true only after a dispose that released an existing region.
     */
    private boolean dirty;
    public TextureRegion region;

    public int regionX;
    public int regionY;
    public int regionWidth;
    public int regionHeight;

    public TextureFrame(TextureAsset asset, int x, int y, int width, int height) {
        this.regionX = x;
        this.regionY = y;
        this.regionWidth = width;
        this.regionHeight = height;
        this.texture = asset;
    }

    /**
     * The list is created on first use, and duplicates are rejected by identity.
     */
    public final void addListener(FrameListener listener) {
        if (this.listeners == null) {
            this.listeners = new Array<FrameListener>();
        }

        if (!this.listeners.contains(listener, true)) {
            this.listeners.add(listener);
        }
    }

    /**
     * An unloaded asset is loaded first, and any old region is dropped because it referred to the
     * released texture. If loading still leaves no texture, the region stays null.
     */
    public void rebuildRegion() {
        if (this.texture.texture == null) {
            this.texture.load();
            this.region = null;
        }

        if (this.region == null) {
            Texture loaded = this.texture.texture;
            if (loaded != null) {
                this.region = new TextureRegion(loaded, this.regionX, this.regionY, this.regionWidth, this.regionHeight);
            }
        }
    }

    public final void notifyListeners() {
        if (this.dirty) {
            this.rebuildRegion();
        }

        // Cleared even when the rebuild produced no region.
        this.dirty = false;
        Array<FrameListener> panels = this.listeners;
        if (panels != null) {
            Iterator<FrameListener> iter = panels.iterator();

            while (iter.hasNext()) {
                FrameListener panel = iter.next();
                panel.onCreate();
                panel.onRebuild();
                // Each listener is removed after being notified and must register again to hear
                // the next rebuild.
                iter.remove();
            }
        }
    }

    public final void dispose() {
        Array<FrameListener> panels = this.listeners;
        if (panels != null) {
            Iterator<FrameListener> iter = panels.iterator();

            while (iter.hasNext()) {
                // Listeners are told of disposal but are kept for the next notifyListeners.
                iter.next().onDispose();
            }
        }

        // Marks the frame dirty only if it had a region, so a frame that never built one is not
        // rebuilt by notifyListeners.
        if (this.region != null) {
            this.region = null;
            this.dirty = true;
        } else {
            this.dirty = false;
        }
    }

    public final Array<FrameListener> getListeners() {
        return this.listeners;
    }

    public final TextureAsset getTexture() {
        return this.texture;
    }
}
