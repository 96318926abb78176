package fi.braretec.battlesequel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.core2.LoadingView;
import app.display.GlRenderer;

import fi.braretec.framework.GameLoader;

import java.io.FileNotFoundException;

/**
 * Shows a splash image until a little over 2 seconds of frame time have built up. The image is
 * the A form (SpriteAnimation on GameApplication.engine, drawn through GlRenderer): MainGame is no
 * BaseGame, so the B Animation/Renderer statics are never set on this path.
 */
class SplashScreen extends LoadingView implements GameLoader {
	private SpriteAnimation splash;
	private float elapsed;

	@Override
	public void load() {
		elapsed = 0;
		// The image is only loaded if it is missing, so calling load again after a load keeps the
		// existing image.
		if(splash == null) {
			try {
				splash = SpriteAnimation.load("splashScreen.png", true);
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
			SpriteBatch spriteBatch = GlRenderer.instance.beginBatch();
			splash.drawAt(240, 400, spriteBatch);
			GlRenderer.instance.endBatch();
		}
	}

	@Override
	public void dispose() {
		if(splash!=null) {
			GameApplication.engine.removeAnimation(splash);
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

	/*
	 * The B root (Battlestation) runs the same splash as its fi.braretec.framework.GameLoader;
	 * AsyncLoadController calls init first, reads the two folders, and calls onLoadDone while it
	 * draws. isReady comes from LoadingView (isFinished).
	 */
	@Override
	public void init() {
		load();
	}

	@Override
	public String getAssetFile() {
		return getTextureFolder();
	}

	@Override
	public String getAnimationFile() {
		return getAnimationFolder();
	}

	@Override
	public void startLoad() {
	}

	@Override
	public void onLoadDone() {
		render();
	}

}
