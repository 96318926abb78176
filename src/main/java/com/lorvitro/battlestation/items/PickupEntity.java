/*
 * A timed collectible. spawn() places it, sets its type and sprite and resets age, and rollValue()
 * then sets a wave-scaled value for that type. update() bobs it vertically and marks it collected
 * after 7 s. draw() blinks it in its last 3 s, and contains() tests a 30-radius circle fixed at
 * the spawn point, which does not follow the bobbing. collect() works once and passes the value to
 * the pickup manager, and for Medikit and OverCharge also to the player.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.items.Pickup.Type;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.math.Angles;

public class PickupEntity {
	private Animation sprite;
	private float posX, posY;
	private Type type;
	private boolean collected;
	private float bobTime, bobAngle, age, blinkTimer;
	private int value;

	private final Circle bounds = new Circle(0, 0, 30);

	public void draw(final Scene spriteBatch) {
		// Blinking counts draw calls, not time. Between 1 and 3 s left, every 5th frame is hidden.
		// Under 1 s left, only every 3rd frame is shown.
		final float lifeLeft = 7 - age;
		blinkTimer += 1;
		boolean blink = lifeLeft < 3 && lifeLeft > 1 ? blinkTimer % 5 != 0 : true;
		blink = lifeLeft < 1 ? blinkTimer % 3 == 0 : blink;
		if (blink)
			spriteBatch.drawRegion(sprite, 0, posX, posY);
	}

	public void update(final float delta) {
		bobTime += delta;
		age += delta;
		// Every 0.06 s, posY moves by sin(bobAngle) degrees, and bobAngle steps 30 degrees, which
		// is a 12-step cycle of about 0.72 s.
		if (bobTime > .06f) {
			bobTime = 0;
			posY += MathUtils.sinDeg(bobAngle);
			bobAngle += 30;
		}
		// Expiry reuses the collected flag, so a later collect() returns early without any reward.
		if (age > 7)
			collected = true;
	}

	public boolean isCollected() {
		return collected;
	}

	public void spawn(final Type type, final float x, final float y) {
		posX = x;
		posY = y;
		Angles.scratch.x = x;
		Angles.scratch.y = y;
		bounds.setPosition(Angles.scratch);
		this.type = type;
		sprite = type.getAnimation();
		// value is not reset here and keeps whatever rollValue last set.
		collected = false;
		age = 0;
	}

	public boolean contains(final float x, final float y) {
		return bounds.containsPoint(x, y);
	}

	public void collect() {
		// Guards against a second collection giving a second reward.
		if (collected)
			return;

		collected = true;
		GameSound.pickup.play();
		switch (type) {
			case Medikit:
				PlayScreen.pickupManager.spawnMedikit(posX, posY, value);
				PlayScreen.player.applyMedikit(value);
				break;
			case OverCharge:
				PlayScreen.pickupManager.spawnOverCharge(posX, posY, value);
				PlayScreen.player.applyOverCharge(value);
				break;
			case Cash:
				PlayScreen.pickupManager.spawnRandom(posX, posY, value);
				break;
		}
	}

	public void rollValue(final float wave) {
		switch (type) {
			case Medikit:
				// The random part is multiplied by wave, then truncated: at wave 2 a Medikit is
				// worth 20 to 99.
				value = (int)((10 + BaseGame.random.nextFloat() * 40) * wave);
				break;
			case OverCharge:
				value = (int)((3 + BaseGame.random.nextFloat() * 12) * wave);
				break;
			case Cash:
				value = (int)((50 + BaseGame.random.nextFloat() * (100)) * wave);
				break;
		}
	}
}
