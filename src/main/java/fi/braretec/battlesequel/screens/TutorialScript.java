/*
 * Runs the in-game tutorial from a timer and build events. update advances waveTimer, pans the
 * camera early on, and queues dialog steps at fixed times. onBuilt queues steps when the first
 * bolter or shuttlebay is built. Steps run one at a time in FIFO order: each is shown, updated and
 * drawn until the chained dialog listener marks it done, then disposed. The finished flag and the
 * "tutorial" game flag are set when a step completes while the queue is empty.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.Combatant;

import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.framework.BaseGame;

public class TutorialScript {
	/**
	 * Package-visible so that BolterBuiltDialogListener can rewind it to 20 when the bolter dialog
	 * closes.
	 */
	float waveTimer;
	private boolean introShown;
	private boolean upgradeHintShown;
	private Step currentStep;
	private Array<Step> steps;
	private boolean finished;
	private boolean needsReset;
	private boolean waitingForBolter;
	private boolean waitingForShuttle;

	public TutorialScript() {
		// Ordered array, so removeIndex(0) keeps the queue in insertion order.
		steps = new Array<Step>(true, 20);
	}

	public void start() {
		reset();
	}

	public void stop() {
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * reset clears the queued steps and the hint flags and re-arms the shuttle wait. It does not
	 * touch waitingForBolter or finished.
	 */
	public void reset() {
		waveTimer = 0;
		steps.clear();
		currentStep = null;
		introShown = false;
		upgradeHintShown = false;
		// The camera is set again on the next update, after the screen has had a frame to settle.
		needsReset = true;
		waitingForShuttle = true;
		Gameplay.setCamera(0, 2000);
	}

	public void render(SpriteBatch spriteBatch) {
		if (currentStep != null) {
			currentStep.draw(spriteBatch);
		}
	}

	public void update(float delta) {
		// Delta is capped at 0.03 per frame, so a 0.1 s hitch advances the timer by only 0.03 and
		// the scripted times stretch out instead of being skipped.
		if (delta > 0.03f) {
			delta = 0.03f;
		}

		waveTimer += delta;

		if (needsReset) {
			Gameplay.setCamera(0, 2000);
			needsReset = false;
		}

		// camera movements
		if (waveTimer < 2 && waveTimer > .4f) {
			Gameplay.moveCamera(0, -4);
		}

		// show build hint after a while
		if (waveTimer > 9 && !introShown) {
			introShown = true;
			Dialog.FloatingDialogBuilder builder = GameScreen.getInstance().createDialogBuilder();
			builder.addSpeech("Commander! Incoming enemy ship.",
					Dialog.FloatingDialogBuilder.Character.Eden);
			builder.addSpeech("We need to build a Bolter. ",
					Dialog.FloatingDialogBuilder.Character.Geezer);
			waitingForBolter = true;
			Dialog dialog = builder.buildWithPositions(false, true);

			// The dialog starts disabled; its continue button is passed as the widget the
			// engineering listener shows when the dialog finishes.
			dialog.setEnabled(false);

			final TextButton dialogButton = dialog.getContinueButton();

			BuildBolterPromptStep prompt = new BuildBolterPromptStep(this, dialog);

			// The listener's constructor already registers itself on the dialog, so this call sets
			// the same object again.
			dialog.setProgressListener(new EngineeringDialogListener(this, dialog,
					prompt, dialogButton));

			steps.add(prompt);
		}

		// This is blocked until a bolter is built. Because the bolter dialog sets waveTimer to 20,
		// the hint comes at least 20 timer seconds after that.
		if (waveTimer > 40 && !upgradeHintShown && !waitingForBolter) {
			upgradeHintShown = true;
			Dialog.FloatingDialogBuilder builder = GameScreen.getInstance().createDialogBuilder();
			builder.addSpeech("More enemies inbound. Build more bolters and good luck, Commander!",
					Dialog.FloatingDialogBuilder.Character.Geezer);
			Dialog dialog = builder.buildWithPositions(false, true);
			EnemiesInboundStep enemiesInboundStep = new EnemiesInboundStep(this,
					dialog);

			dialog.setProgressListener(new ChainedDialogListener(dialog,
					enemiesInboundStep));

			steps.add(enemiesInboundStep);
		}

		// step logic
		if (currentStep != null) {
			currentStep.update(delta);
			// A finished step is disposed and cleared, and the next one is dequeued on the
			// following update, so at least one frame always passes between steps.
			if (currentStep.isDone()) {
				currentStep.dispose();
				currentStep = null;
				// The finished state depends only on the queue being empty at that moment, and a
				// step queued later still runs.
				if (steps.size == 0) {
					finished = true;
					BaseGame.setFlag("tutorial");
				}
			}
		} else {
			if (steps.size != 0) {
				currentStep = steps.removeIndex(0);
				currentStep.onShow();
			}
		}
	}

	/**
	 * Only the first bolter or shuttlebay reacts, because each wait flag is cleared as it fires.
	 * Other combatant types are ignored.
	 */
	public void onBuilt(Combatant com) {
		if (com instanceof BolterTurret2) {
			if (waitingForBolter) {
				waitingForBolter = false;
				showBolterDialog();
			}
		} else if (com instanceof ShuttleBay) {
			if (waitingForShuttle) {
				showShuttleDialog();
				waitingForShuttle = false;
			}
		}
	}

	private void showBolterDialog() {
		waveTimer = 20;
		waitingForBolter = false;
		Dialog.FloatingDialogBuilder builder = GameScreen.getInstance().createDialogBuilder();
		builder.addSpeech("Commander, we finished building a bolter.",
				Dialog.FloatingDialogBuilder.Character.Engineer);
		builder.addSpeech("Great, the crew will now automatically fire on enemies. Don't worry, Commander!",
				Dialog.FloatingDialogBuilder.Character.Geezer);
		Dialog dialog = builder.buildWithPositions(false, true);

		BolterBuiltStep step = new BolterBuiltStep(this, dialog);
		dialog.setProgressListener(new BolterBuiltDialogListener(this, dialog,
				step));
		steps.add(step);
	}

	private void showShuttleDialog() {
		waitingForShuttle = false;
		Dialog.FloatingDialogBuilder builder = GameScreen.getInstance().createDialogBuilder();
		builder.addSpeech("Commander, we finished building a Shuttlebay.",
				Dialog.FloatingDialogBuilder.Character.Engineer);
		builder.addSpeech("Great, you can now capture big ships. You can only have 1 captured ship at any given time.",
				Dialog.FloatingDialogBuilder.Character.Geezer);
		Dialog dialog = builder.buildWithPositions(false, true);

		ShuttleBuiltStep step = new ShuttleBuiltStep(this, dialog);
		dialog.setProgressListener(new ChainedDialogListener(dialog, step));

		steps.add(step);
	}
}
