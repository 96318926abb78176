/*
 * Tracks one soldier's health and runs a two-stage death fade. isDead becomes true as soon as
 * health reaches zero. isAlive stays true until updateDeath has run both fade stages.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.assets.Animation;

public class Soldier {
	public int offsetX, offsetY;
	public boolean targeted;
	public int health, shield;
	Animation aliveSprite;
	Animation dyingSprite;
	private float fadeTimer;
	private boolean alive;
	private boolean dying;

	public Soldier(Side side, int healthMult) {
		health = healthMult;
		alive = true;
		fadeTimer = 1;
	}

	public void takeDamage(int amount) {
		health -= amount;
		// Damage is taken from health and shield by the same amount.
		shield -= amount;
	}

	public void updateDeath(float delta) {
		//death fading
		if (alive && health <= 0) {
			// At 2.5 per second each stage lasts 0.4 seconds, so the full fade takes 0.8. The
			// first stage ends by setting dying, and the second ends by clearing alive.
			fadeTimer -= delta * 2.5f;
			if (fadeTimer <= 0) {
				if (!dying)
					dying = true;
				else
					alive = false;
				fadeTimer = 1f;
			}
		}
	}

	public boolean isDead() {
		return health <= 0;
	}

	public boolean isAlive() {
		return alive;
	}

	public void render(float x, float y, SpriteBatch batch) {
		if (health <= 0) {
			// The first stage crossfades the two sprites. At fadeTimer 0.75 the alive sprite draws
			// at alpha 0.75 and the dying sprite at 0.25.
			if (!dying) {
				batch.setColor(1, 1, 1, fadeTimer);
				aliveSprite.draw(0, x + offsetX, y + offsetY, 1.5f, 1.5f, 0, batch);
				batch.setColor(1, 1, 1, 1 - fadeTimer);
				dyingSprite.draw(0, x + offsetX, y + offsetY, 1.5f, 1.5f, 0, batch);
				// Restores opaque white so later draws on the batch are not tinted.
				batch.setColor(1, 1, 1, 1);
			} else {
				batch.setColor(1, 1, 1, fadeTimer);
				dyingSprite.draw(0, x + offsetX, y + offsetY, 1.5f, 1.5f, 0, batch);
				batch.setColor(1, 1, 1, 1);
			}
		} else {
			aliveSprite.draw(0, x + offsetX, y + offsetY, 1.5f, 1.5f, 0, batch);
		}
	}
}
