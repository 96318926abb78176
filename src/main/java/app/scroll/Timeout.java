/*
 * Texture frame that listens to its own parent: a rebuild restamps birthFrame with the current
 * render count and registers it again with the parent, and a dispose event disposes the frame.
 * Particle.emit uses birthFrame to drop Timeouts from earlier renders.
 */
package app.scroll;

import app.assets.FrameListener;
import app.assets.TextureAsset;
import app.assets.TextureFrame;
import app.core2.GameApplication;

final class Timeout extends TextureFrame implements FrameListener {
	public TextureFrame parent;
	int birthFrame;

	public Timeout(TextureAsset parent, int dstX, int dstY, int texWidth, int texHeight) {
		super(parent, dstX, dstY, texWidth, texHeight);

	}

	@Override
	public final void rebuildRegion() {
		super.rebuildRegion();
		birthFrame = GameApplication.renderCount;
		parent.addListener(this);
	}

	@Override
	public final void onCreate() {
	}

	@Override
	public final void onRebuild() {
		this.rebuildRegion();
	}

	@Override
	public final void onDispose() {
		this.dispose();
	}

}
