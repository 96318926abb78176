/*
 * Particle system whose particles are drawn as numbers. The spawn methods take a pooled particle,
 * place it, store a value index and a tint, and attach the shared updater; draw then renders each
 * particle that is on screen through the number table.
 */
package effects2;

import app.core2.PooledIterator;
import app.display.DigitDisplay;
import app.display.ScreenView;
import effects.Particle;
import effects.ParticleSystem;
import effects.ParticleUpdater;

public class EffectRenderer extends ParticleSystem {
	
	/**
	 * Static, so a single updater instance serves every particle spawned by every EffectRenderer.
	 */
	protected static ParticleUpdater glowSprite = new FlashUpdater(5);

	private final DigitDisplay emitter = new NumberTable();


	/**
	 * Configures the number display once, before any draw.
	 */
	public EffectRenderer() {
		emitter.setSpacing();
		emitter.setScale();
		emitter.prepare();
	}

	@Override
	public final void draw(ScreenView view) {
		// the particle list resets its cursor on iterator() and is walked directly
		PooledIterator<Particle> iter = pooled;
		iter.iterator();
		while (iter.hasNext()) {
			Particle value = iter.next();
			// Particles outside the view are skipped when drawing.
			if(view.isVisible(value.x, value.y)) {
				emitter.drawValue(view, value.x, value.y, value.tint, value.index); 
			}
		}
	}

	final public void spawnRed(float x, float y, int iid) {
		Particle item = pooled.obtain();
		item.resetAt(x, y);
		item.index = iid;
		// Sets full opacity and clears two colour channels; the remaining channel keeps its value
		// from after resetAt.
		item.tint.a = 1.0f;
		item.tint.b = 0.0f;
		item.tint.r = 0.0f;

		item.setUpdater(glowSprite);
	}

	final public void spawnCyan(float x, float y, int iid) {
		Particle item = pooled.obtain();
		item.resetAt(x, y);
		item.index = iid;
		item.tint.a = 1.0f;
		item.tint.r = 0.0f;
		item.tint.g = 0.0f;

		item.setUpdater(glowSprite);
	}

	@Override
	protected final void initialize() {
	}

	@Override
	protected final void dispose() { }

	@Override
	protected final void update() { }

	@Override
	protected final void free(Particle particle) {
    	Particle item = particle;
	}
	@Override
	public final void start() {
	}

}
