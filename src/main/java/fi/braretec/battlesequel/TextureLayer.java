/*
 * Static background layer that loads the named texture once and draws it each frame with the same
 * placement as BackgroundLayer, while update does nothing.
 */
package fi.braretec.battlesequel;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Scene;

class TextureLayer implements Layer {
    private final Animation texture;

    public TextureLayer(String texture) {
        this.texture = Library.loadAnimation(texture, true);
    }

    @Override
    public void update(float delta) {
    }

    @Override
    public void render(Scene scene) {
        scene.drawRegionFull(texture, 0, 240, 600, 1.5f, 1.5f, 0);
    }
}
