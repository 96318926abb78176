package fi.braretec.battlesequel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.GameLoader;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Renderer;

import java.io.FileNotFoundException;

/**
 * Shows a splash image until a little over 2 units of Gdx.b.c() time have built up.
 */
class SplashScreen implements GameLoader {
	private Animation splash;
	private float elapsed;

	@Override
	public void load() {
		elapsed = 0;
		// The image is only loaded if it is missing, so calling load again after a load keeps the
		// existing image.
		if(splash == null) {
			try {
				splash = Animation.load("splashScreen.png", true);
			} catch (FileNotFoundException e) {
				// A missing file leaves splash null. Rendering then draws nothing, and the timer
				// still runs out.
				e.printStackTrace();
			}
		}		
	}

	@Override
	public String getTextureFolder() {
		return "textures";
	}

	@Override
	public String getAnimationFolder() {
		return "animations";
	}

	@Override
	public void render() {
		if(splash != null) {
			SpriteBatch spriteBatch = Renderer.instance.beginBatch();
			splash.draw(0, 240, 400, spriteBatch);
			Renderer.instance.endBatch();
		}
	}

	@Override
	public void dispose() {
		if(splash!=null) {
			splash.release();
			splash.dispose();
			// Clearing the field lets a later load() read the image again.
			splash = null;
		}
	}

	@Override
	public boolean isFinished() {
		// Time builds up inside the finished check, so the splash only advances while something
		// polls isFinished.
		elapsed += Gdx.graphics.getDeltaTime();
		return elapsed > 2;
	}

}
