/*
 * Places a text button on a screen that opens the tutorial when clicked. A SmoothPoint whose
 * listener is the button is stepped by update. The constructor registers the button with the
 * screen.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.TextButton;

import fi.braretec.framework.screen.Screen;

public class TutorialButton {

	final Screen screen;
	private TextButton button;
	private SmoothPoint bubble;

	public TutorialButton(Screen s, float x, float y, String text) {
		screen = s;
		button = new TextButton(x, y, text);
		button.setListener(new TutorialButtonListener(this));
		bubble = new SmoothPoint();
		// The point starts with its position equal to its target, both at (x, y).
		bubble.listener = button;
		bubble.targetX = x;
		bubble.targetY = y;
		bubble.x = x;
		bubble.y = y;

		s.addWidget(button);
	}

	public void update(float delta) {
		bubble.update(delta);
	}
}
