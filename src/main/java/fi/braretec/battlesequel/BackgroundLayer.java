/*
 * Background layer that draws one texture and keeps an EnemySpawner running behind it. The
 * constructor spawns a single wave, update advances the spawner each frame, and render draws only
 * the texture.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.EnemySpawner;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Scene;

class BackgroundLayer implements Layer {
    private EnemySpawner stars;
    private final Animation texture;

    public BackgroundLayer() {
        stars = new EnemySpawner();
        stars.spawnWave();
        this.texture = Library.loadAnimation("bg", true);
    }

    @Override
    public void update(float delta) {
        stars.update(delta);
    }

    @Override
    public void render(Scene scene) {
        scene.drawRegionFull(texture, 0, 240, 600, 1.5f, 1.5f, 0);
    }
}
