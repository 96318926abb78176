/*
 * Popup menu for one hangar's squadron. It creates launch, return, defend, hold and loadout
 * buttons, gives each a listener that acts on this menu's hangar and panel, and adds all five to
 * the shared panel. Each update lays them out and restarts the fades that match the hangar's
 * command, side, blocked, recalled and launching state. dispose removes and disposes them and
 * leaves popup mode. SquadronButtonListener creates the menu and places it from its height.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar.Command;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.screen.ColorFade;
import fi.braretec.framework.screen.PatchWidget;

class SquadronMenu extends HudPopup {
	final ShipPanel panel;
	final Hangar hangar;
	private final Array<Fighter> fighters;

	private PatchWidget launchButton;
	private PatchWidget returnButton;
	private PatchWidget defendButton;
	private PatchWidget holdButton;
	private PatchWidget loadoutButton;
	private String title;

	SquadronMenu(ShipPanel panel, Hangar hangar, Array<Fighter> fighters, String title) {
		super();
		this.panel = panel;
		this.hangar = hangar;
		this.fighters = fighters;
		this.title = title;

		launchButton = new PatchWidget(0, 0, "button29", 16, "lauButton");
		launchButton.setClickListener(new LaunchFightersListener(this));
		returnButton = new PatchWidget(0, 0, "button29", 16, "retButton");
		returnButton.setClickListener(new ReturnFightersListener(this));
		defendButton = new PatchWidget(0, 0, "button29", 16, "defButton");
		defendButton.setClickListener(new DefendOrderListener(this));
		holdButton = new PatchWidget(0, 0, "button29", 16, "offButton");
		holdButton.setClickListener(new EngageOrderListener(this));
		loadoutButton = new PatchWidget(0, 0, "button29", 16, "loadoutButton");
		loadoutButton.setClickListener(new LoadoutOpenListener(this));

		launchButton.setSize(98, 50);
		returnButton.setSize(98, 50);
		loadoutButton.setSize(98, 50);
		defendButton.setSize(98, 50);
		holdButton.setSize(98, 50);

		panel.addWidget(launchButton);
		panel.addWidget(returnButton);
		panel.addWidget(defendButton);
		panel.addWidget(holdButton);
		panel.addWidget(loadoutButton);

		Color limit = Side.makeColor(195, 240, 255, 255);

		ColorFade effect = new ColorFade(launchButton, new Color(baseColor));
		effect.setTargetColor(limit);
		launchButton.addDecorator(effect);
		launchButton.addEffect(effect);

		effect = new ColorFade(returnButton, new Color(baseColor));
		effect.setTargetColor(limit);
		returnButton.addDecorator(effect);
		returnButton.addEffect(effect);

		effect = new ColorFade(defendButton, new Color(baseColor));
		effect.setTargetColor(limit);
		defendButton.addDecorator(effect);
		defendButton.addEffect(effect);

		effect = new ColorFade(holdButton, new Color(baseColor));
		effect.setTargetColor(limit);
		holdButton.addDecorator(effect);
		holdButton.addEffect(effect);

		effect = new ColorFade(loadoutButton, new Color(baseColor));
		effect.setTargetColor(limit);
		loadoutButton.addDecorator(effect);
		loadoutButton.addEffect(effect);

		// SquadronButtonListener reads this height of 230 to center the menu on its button.
		bounds.setSize(300, 230);
	}

	@Override public void update(float time) {
		super.update(time);

		float offsetX = bounds.getCenterX();
		// Rows start 65 below the top edge, which with a height of 230 is center y + 50, and are
		// 60 apart. Hold and launch form the top row at x -60 and +60, defend and return sit below
		// them, and loadout is centered on the third row.
		float offsetY = bounds.getCenterY() + bounds.getHeight() / 2.0f - 65;

		launchButton.setPosition(offsetX + 60, offsetY);
		returnButton.setPosition(offsetX + 60, offsetY - 60);
		defendButton.setPosition(offsetX - 60, offsetY - 60);
		holdButton.setPosition(offsetX - 60, offsetY);

		loadoutButton.setPosition(offsetX, offsetY - 2 * 60);

		// Without braces the else pairs with the blue-side test. When the command is non, blue
		// side restarts the defend fade and the other side restarts the hold fade; any other
		// command restarts neither.
		if (hangar.getCommand() == Command.non)
			if (hangar.isBlueSide())
				defendButton.effect.restart();
			else
				holdButton.effect.restart();
		// A blocked hangar restarts neither launch nor return fade; otherwise recalled takes
		// precedence over launching.
		if (!hangar.isBlocked()) {
			if (hangar.isRecalled()) launchButton.effect.restart();
			else if (hangar.isLaunching()) returnButton.effect.restart();
		}
	}

	@Override public void dispose() {
		super.dispose();
		panel.removeWidget(launchButton);
		panel.removeWidget(returnButton);
		panel.removeWidget(defendButton);
		panel.removeWidget(holdButton);
		panel.removeWidget(loadoutButton);
		launchButton.dispose();
		returnButton.dispose();
		defendButton.dispose();
		holdButton.dispose();
		loadoutButton.dispose();
		// Pairs with the setPopupMode call that SquadronButtonListener makes before building the
		// menu.
		BattleScreen.getInstance().clearPopupMode();
		panel.speechTimer = 0;
	}

	@Override public void draw(SpriteBatch batch) {
		super.draw(batch);

		// The title goes 20 right of the left edge and 3 below the top.
		float offsetX = bounds.getCenterX() - bounds.getWidth() / 2.0f;
		float offsetY = bounds.getCenterY() + bounds.getHeight() / 2.0f;
		Graphics.font.setColor(baseColor);
		Graphics.font.draw(batch, title, offsetX + 20, offsetY - 3);
	}
}
