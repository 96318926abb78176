/*
 * Holds one root button sprite and a list of ActionPopup children. Draw, touch and update calls
 * are passed on to each child in the order it was added. The root sprite name is picked from the
 * given name, with some aliases.
 */
package fi.braretec.battlesequel.screens;

import app.scroll.SpriteActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

final class WidgetGroup {

	private Array<ActionPopup> children;

	final SpriteActor root;

	final ItemConfigScreen screen;


	public WidgetGroup(ItemConfigScreen screen, String name) {
		this.screen = screen;
		// Matching ignores case: "settings" and "targeting" share one sprite, "loadout" maps to
		// "loadoutNappi", and any other name is used as given.
		if (name.equalsIgnoreCase("settings") || name.equalsIgnoreCase("targeting")) {
			name = "settings";
		} else if (name.equalsIgnoreCase("loadout")) {
			name = "loadoutNappi";
		}
		root = new SpriteActor(0, 0, name);
		root.setListener(new ActionHandler(this, screen, 3));
		screen.addActor(root);
		children = new Array<ActionPopup>();
		root.setVisible(true);
	}
	
	public final void dispose() {
		// Each child is cleared but stays in the list.
		for(ActionPopup a : children){
			a.clear();
		}
	}

	public final void draw(SpriteBatch batch) {
		for (ActionPopup g : children) {
			g.draw(batch);
		}
	}

	public final void touchDown(float x, float y) {
		for (ActionPopup g : children) {
			g.handleTap(x, y);
		}
	}

	public final void touchUp(float x, float y) {
		for (ActionPopup g : children) {
			g.handleRelease(x, y);
		}
	}

	public final void touchDragged(float x, float y) {
		for (ActionPopup g : children) {
			g.handlePress(x, y);
		}
	}

	public final void act(float delta) {
		for (ActionPopup g : children) {
			g.update(delta);
		}
	}

	public final void addChild(ActionPopup c) {
		children.add(c);
	}

	public final void setVisible(boolean visible) {
		// Visibility is set through fading on the root only; the children are not changed.
		root.setFading(visible);
	}
}
