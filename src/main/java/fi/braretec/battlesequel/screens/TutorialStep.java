package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The base for dialog-driven tutorial steps. The done flag starts false, and ChainedDialogListener
 * sets it when the dialog finishes. update, draw and dispose do nothing, so subclasses need only
 * onShow. The constructor does not keep the script it is given.
 */
abstract class TutorialStep implements Step {
	protected boolean done;

	TutorialStep(TutorialScript tutorialScript) {
		done = false;
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public boolean isDone() {
		return done;
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
	}

	@Override
	public void dispose() {
	}
}
