/*
 * Forwards the source texture's events to one slice copy made by PatchPart.toPart: dispose leads
 * to prepare, and load leads to tryLoad. isLoaded always reports false.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.assets.AssetListener;
import fi.braretec.framework.assets.GameTexture;

class PatchRelease implements AssetListener {
    final PatchPart owner;

    private final GameTexture patch;

    PatchRelease(PatchPart owner, GameTexture patch) {
        this.owner = owner;
        this.patch = patch;
    }

    @Override
    public void onDispose() {
        patch.prepare();
    }

    @Override
    public void onLoad() {
        patch.tryLoad();
    }

    @Override
    public boolean isLoaded() {
        return false;
    }
}
