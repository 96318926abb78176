/*
 * Extends the ship popup with a fifth, defend button. It adds the button to the shared panel,
 * gives it the same color fade as the other buttons, lays it out in each update and removes it
 * again on dispose. A click goes through DefendListener to the panel's startDefend.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.screen.ColorFade;
import fi.braretec.framework.screen.PatchWidget;

class DefenderControls extends ShipControls {
	final ShipPanel panel4;
	private PatchWidget defendButton = new PatchWidget(0, 0, "button29", 16, "defendButton");

	public DefenderControls(ShipPanel panel, BattleEntity entity) {
		super(panel, entity);
		this.panel4 = panel;
		defendButton.setClickListener(new DefendListener(this));
		panel.addWidget(defendButton);

		defendButton.setSize(98, 50);

		Color limit = Side.makeColor(195, 240, 255, 255);

		ColorFade effect = new ColorFade(defendButton, new Color(baseColor));
		effect.setTargetColor(limit);
		defendButton.addDecorator(effect);
		defendButton.addEffect(effect);
	}

	@Override public void update(float time) {
		super.update(time);

		// These positions are set after super.update, so they replace any set there. With center
		// (cx, cy) the grid is move (cx-70, cy+55), hyper (cx-70, cy-5), launch (cx+70, cy-5),
		// return (cx+70, cy-65) and defend (cx-70, cy-65).
		float offsetX = bounds.getCenterX();
		float offsetY = bounds.getCenterY() + 55;

		moveButton.setPosition(offsetX - 70, offsetY);
		hyperButton.setPosition(offsetX - 70, offsetY - 60);
		launchButton.setPosition(offsetX + 70, offsetY - 1 * 60);
		returnButton.setPosition(offsetX + 70, offsetY - 2 * 60);
		defendButton.setPosition(offsetX - 70, offsetY - 2 * 60);
	}

	@Override public void draw(SpriteBatch batch) {
		super.draw(batch);
	}

	@Override public void dispose() {
		super.dispose();
		// The defend button belongs to this subclass, so it is removed here after the inherited
		// buttons.
		panel4.removeWidget(defendButton);
		defendButton.dispose();
	}
}
