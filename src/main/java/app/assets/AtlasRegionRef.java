/*
 * Wraps a TextureAsset. findSource reaches it by position in the cache's animations array.
 */
package app.assets;

public final class AtlasRegionRef {
    public TextureAsset texture;
}
