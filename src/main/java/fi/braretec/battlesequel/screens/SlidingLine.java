/*
 * A BasicDialogLine that eases its box toward a target y and alpha on each update. Each shift
 * raises the target y by 200 and lowers target alpha by 0.34, so after three shifts alpha aims at
 * -0.02.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.tutorial.SpeechBox;

public class SlidingLine extends BasicDialogLine {
	private float targetY;
	private float targetAlpha;

	public SlidingLine(SpeechBox speechBox, String text, float x, float y, float wrapWidth) {
		super(speechBox, text, x, y,wrapWidth);
		this.targetY = y;
		this.targetAlpha = 1;
	}

	@Override
	public void shift(int y) {
		this.targetY += 200;
		this.targetAlpha -= 0.34f;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		float speed = 2;
		// Each frame closes 2 × delta of the remaining gap. With a 200 gap and delta 0.016, the
		// line moves 6.4.
		y += (targetY - y) * delta * speed;		
		box.layoutAt(x,y);
		float a = box.getAlpha();
		a += (targetAlpha - a) * delta * speed;
		box.setAlpha(a);
	}

	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		targetY = y;
	}

	@Override
	public boolean isVisible() {
		// Visible only while eased alpha stays above zero, unlike the timer-based check in
		// BasicDialogLine.
		return box.getAlpha() > 0;
	}

}
