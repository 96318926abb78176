/*
 * Plays a list of Widget steps one at a time. When no step is current, update starts the next one.
 * A finished current step moves to concurrentSteps while autoAdvance holds, and there it keeps
 * updating and drawing until it turns invisible. Continue and Skip buttons are created on request
 * but only added to the stage when the next step starts. Once the steps run out, finished is set,
 * and the next isDone call cancels the listener and disposes the sequence.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.LabelButton;
import app.scroll.WindowManager;
import app.ui.Widget;
import app.ui.Handler2;

import java.util.Iterator;

public final class DialogSequence {
	private boolean active;
	private Handler2 listener;
	boolean finished;
	private final Array<Widget> steps;
	private final Array<Widget> concurrentSteps;
	private boolean autoAdvance;
	private Widget currentStep;
	private LabelButton continueButton;
	private LabelButton skipButton;
	private boolean continueShown;
	private boolean skipShown;
	private final WindowManager stage;
	private boolean disposed;
	private int stepIndex;

	public DialogSequence(WindowManager stage) {
		this.stage = stage;
		this.autoAdvance = true;
		this.steps = new Array();
		this.concurrentSteps = new Array();
		this.active = true;
	}

	private void startNextStep() {
		if (!this.finished && this.stepIndex < this.steps.size) {
			// stepIndex is incremented before the listener call, so the listener gets the count of
			// steps started so far. The first step reports 1.
			Widget nextStep = this.steps.get(this.stepIndex++);
			this.currentStep = nextStep;
			this.currentStep.show();
			Iterator step = this.concurrentSteps.iterator();
			while (step.hasNext()) {
				Widget i = (Widget) step.next();
				// Steps still running alongside are shrunk as a new step starts.
				i.shrink();
			}
			if (this.listener != null) {
				this.listener.select(this.stepIndex);
			}

			// The pending flags are cleared after adding, so each button goes onto the stage only
			// once.
			if (this.continueShown) {
				this.stage.add(this.continueButton);
				this.continueShown = false;
			}

			if (this.skipShown) {
				this.stage.add(this.skipButton);
				this.skipShown = false;
			}
		} else {
			// Running out of steps is the only way this path ends the sequence.
			this.finished = true;
		}
	}

	public final void showContinueButton(float x, float y) {
		this.continueShown = true;
		this.continueButton = new LabelButton(x, y, "Continue");
		this.continueButton.setListener(new ClickAction(this, 3));
		// With auto-advance off, a finished current step stays current until skipCurrent or
		// finishCurrentStep moves it along.
		this.autoAdvance = false;
	}

	public final void showSkipButton(float w, float h) {
		this.skipButton = new LabelButton(w, h, "Skip");
		this.skipButton.setListener(new ActionRunnable(this, 1));
		this.skipShown = true;
	}

	public final void skipCurrent() {
		if (this.currentStep != null) {
			this.concurrentSteps.add(this.currentStep);
			this.currentStep = null;
		}
		this.startNextStep();
	}

	/**
	 * The disposed flag makes the dismiss and remove calls run only once, even though isDone calls
	 * this on every poll after finishing.
	 */
	public final void dispose() {
		if (this.disposed) {
			return;
		}
		this.disposed = true;
		Iterator step = this.steps.iterator();
		while(step.hasNext()) {
			Widget i = (Widget)step.next();
			i.dismiss();
		}
		if (this.continueButton != null) {
			this.stage.remove(this.continueButton);
		}
		if (this.skipButton != null) {
			this.stage.remove(this.skipButton);
		}
	}

	public final void draw(SpriteBatch batch) {
		if (this.currentStep != null) {
			this.currentStep.draw(batch);
		}

		Iterator step = this.concurrentSteps.iterator();
		while(step.hasNext()) {
			Widget i = (Widget)step.next();
			i.draw(batch);
		}
	}

	/**
	 * This is not a pure query. The first call after finishing cancels and drops the listener and
	 * disposes the steps and buttons.
	 */
	public final boolean isDone() {
		if (this.finished) {
			if (this.listener != null) {
				this.listener.cancel();
				this.listener = null;
			}
			this.dispose();
		}
		return this.finished;
	}

	public final void endSteps() {
		Iterator step = this.steps.iterator();
		while(step.hasNext()) {
			Widget i = (Widget)step.next();
			i.reset();
		}
	}

	public final void update(float delta) {
		if (this.currentStep != null) {
			this.currentStep.update(delta);
			if (this.currentStep.isFinished() && this.autoAdvance) {
				this.concurrentSteps.add(this.currentStep);
				this.currentStep = null;
			}
		} else {
			this.startNextStep();
		}

		// Moved-on steps keep animating and are dropped from the list once they report invisible.
		Iterator step = this.concurrentSteps.iterator();
		while(step.hasNext()) {
			Widget i = (Widget)step.next();
			i.update(delta);
			if (!i.isVisible()) {
				this.concurrentSteps.removeValue(i, true);
			}
		}
	}

	public final LabelButton getContinueButton() {
		return this.continueButton;
	}

	public final void hideContinueButton() {
		this.continueShown = false;
	}

	public final void setListener(Handler2 listener) {
		this.listener = listener;
	}

	public final void addStep(Widget step) {
		this.steps.add(step);
	}

	public final int getStepCount() {
		return this.steps.size;
	}

	public final Handler2 getListener() {
		return this.listener;
	}

	public final void finish() {
		this.finished = true;
	}

	public final void deactivate() {
		this.active = false;
	}

	public final boolean isActive() {
		return this.active;
	}


	/**
	 * Does the same as skipCurrent, for callers holding only the sequence.
	 */
	static void finishCurrentStep(DialogSequence sequence) {
		if (sequence.currentStep != null) {
			sequence.concurrentSteps.add(sequence.currentStep);
			sequence.currentStep = null;
		}
		sequence.startNextStep();
	}

	static void markFinished(DialogSequence sequence) {
		sequence.finished = true;
	}
}
