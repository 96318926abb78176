/*
 * A dialog line that shows text in a SpeechBox for a fixed time. show places the box at the stored
 * position and sets the wrapped text. update adds each frame's delta to a running total, and the
 * line counts as finished, and no longer visible, once that total passes 5.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.tutorial.SpeechBox;

public class BasicDialogLine implements DialogLine {

	private final String text;
	protected final SpeechBox box;
	protected float x;
	protected float y;
	protected float wrapWidth;
	/**
	 * Sum of every delta passed to update, compared against 5 in isFinished.
	 */
	private float elapsed;

	public BasicDialogLine(SpeechBox speechBox, String text, float x, float screenY, float wrapWidth) {
		this.x = x;
		this.y = screenY;
		this.wrapWidth = wrapWidth;
		this.text = text;
		this.box = speechBox;
	}

	@Override
	public void show() {

		box.layoutAt(x, y);

		box.setTextWrapped(text, wrapWidth);
	}

	@Override
	public void update(float delta) {
		box.setScale(delta);
		elapsed += delta;
	}

	@Override
	public void render(SpriteBatch batch) {
		box.draw(batch);

	}

	@Override
	public boolean isFinished() {
		return elapsed > 5f;
	}

	@Override
	public boolean isVisible() {
		return !isFinished();
	}

	@Override
	public void shift(int i) {
		
	}

	@Override
	public void dispose() {
		box.dispose();
	}

	@Override
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;		
	}

}
