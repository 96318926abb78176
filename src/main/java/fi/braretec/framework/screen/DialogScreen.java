/*
 * A yes/no dialog that runs as a child screen. transitionTo calls onActivate, init and start in
 * turn, and start stores the caller's data and sets done. While done is true the parent keeps the
 * dialog open. A button listener or onResume clears it, and the parent's next update then closes
 * the dialog and hands confirmed and result to onFinished and to any listener.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Fonts;

/**
 * Base class for any dialog-screens in the game.
 * 
 */
public class DialogScreen extends Screen implements Transition {
	protected Animation resources;
	public BitmapFont font = Fonts.defaultFont;

	/**
	 * Screen.updateScreen copies isDone into the parent's hasChild, so clearing done is what
	 * closes the dialog.
	 */
	public boolean confirmed, done;
	protected final String assetPath;
	protected int result;
	protected Widget yesButton;
	protected Widget noButton;

	/**
	 * A null label leaves that button out. yesLabel and noLabel become the yes and no buttons at fixed
	 * positions.
	 */
	public DialogScreen(final String yesLabel, final String noLabel, String path) {
		this.assetPath = path;

		if(yesLabel != null) {
			yesButton = new Widget(230, 170, yesLabel);
			yesButton.setListener(new YesListener(this));
			addWidget(yesButton);
		}
		if(noLabel != null) {
			noButton = new Widget(570, 170, noLabel);
			noButton.setListener(new NoListener(this));
			addWidget(noButton);
		}
	}

	@Override
	public void onResume() {
		// The back key arrives here through onBack; confirmed keeps whatever value it last had.
		done = false;
	}

	@Override
	protected void onDispose() {
		// This tests the same assetPath as loadResources, and hide only calls onDispose after
		// init, so release always follows a load.
		if(assetPath != null)
			resources.release();
	}

	@Override
	public void drawDialog() {
		SpriteBatch batch = graphics.beginBatch();
		if(resources != null)
			resources.draw(0, 400, 250, 2.5f, 1f, 0, batch);
		this.drawWidgets();
		graphics.endBatch();
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public int getResult() {
		return result;
	}

	@Override
	protected void loadResources() {
		if(assetPath != null)
			resources = Library.loadAnimation(assetPath, true);
	}

	public void start(String msg, final int data) {
		// This value is handed back unchanged through getResult when the dialog closes.
		this.result = data;
		this.done = true;

		if(yesButton != null)
			addWidget(yesButton);
		if(noButton != null)
			addWidget(noButton);
	}

	@Override
	protected void onFinished(boolean result, int code) {
	}

	@Override
	public void onActivate() {
	}

	public boolean isDone() {
		return done;
	}

	@Override
	protected void onUpdate(float delta) {
	}

	@Override
	protected void onTouchDown(float screenX, float screenY, int button, int pointer) {
	}

	@Override
	protected void onTouchDragged(float x, float y, int pointer) {
	}

	@Override
	protected void onTouchUp(float screenX, float screenY, int button, int pointer) {
	}
}
