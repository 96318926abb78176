/*
 * Modal panel with three buttons in a row inside a nine-patch box, drawn over a translucent tint.
 * closeDialog clears the done and confirmed flags. It is called when a tap is released outside the
 * box, or when GoogleServicesHelper.servicesAvailable is true at the end of a draw. transitionTo
 * resets servicesAvailable to false after the base transition, so the flag must be set again
 * before the draw check acts on it.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.lorvitro.battlestation.BattleScreen;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.NinePatchWidget;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.Widget;

public class GoogleOptionsDialog extends DialogScreen {
	private NinePatchWidget box;
	public Widget signOutButton;
	public Widget leaderboardButton;
	public Widget achievementsButton;
	private Color tint;

	public GoogleOptionsDialog() {
		super(null, null, null);
		box = new NinePatchWidget("box9", 34, 34, 34, 34);
		box.setSize(350, 200);
		// Buttons are placed relative to the box offset. With offset (240, 400) they sit at x 140,
		// 240 and 340, all at y 400.
		box.setOffset(240, 400);
		float x = box.getOffsetX();
		float y = box.getOffsetY();
		signOutButton = new Widget(x + 100, y, "signOut");
		signOutButton.setListener(new ExitBattleListener(this));
		leaderboardButton = new Widget(x, y, "leaderboardButton");
		leaderboardButton.setListener(new OpenPopupListener(this));
		achievementsButton = new Widget(x - 100, y, "achievementsButton");
		achievementsButton.setListener(new QuitListener(this));
		addWidget(achievementsButton);
		addWidget(leaderboardButton);
		addWidget(signOutButton);
		tint = new Color(MainMenu.accentColor);
		// Alpha 0.8 keeps the accent-colour overlay translucent once blending is enabled in
		// drawDialog.
		tint.a = 0.8f;
	}

	 final void closeDialog() {
		this.done = false;
		this.confirmed = false;
	}

	@Override
	public void transitionTo(String name, int speed, Screen target) {
		super.transitionTo(name, speed, target);
		GoogleServicesHelper.servicesAvailable = false;
	}

	@Override
	protected void touchUp(float x, float y, int pointer, int button) {
		super.touchUp(x, y, pointer, button);
		// Touch y counts down from the top of the screen, so it is flipped before conversion to
		// virtual coordinates for the box test.
		float iy = Gdx.graphics.getHeight() - y;
		float vx = Settings2.toVirtualX(x);
		float vy = Settings2.toVirtualY(iy);
		if (!box.contains(vx, vy))
			closeDialog();
	}

	@Override
	public void drawDialog() {
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		graphics.shapes.begin();
		graphics.shapes.fillRect(Settings2.bufferWidth,
				Settings2.bufferHeight, Settings2.virtualWidth
				- Settings2.bufferWidth, Settings2.virtualHeight
				- Settings2.bufferHeight, tint);
		graphics.shapes.end();
		SpriteBatch batch = graphics.getBatch();
		batch.setColor(BattleScreen.highlightColor);
		box.draw(batch);
		// Reset to opaque white so the widgets drawn next are not tinted with the highlight
		// colour.
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);		
		drawWidgets();
		graphics.end();
		if (GoogleServicesHelper.servicesAvailable)
			closeDialog();
	}
}
