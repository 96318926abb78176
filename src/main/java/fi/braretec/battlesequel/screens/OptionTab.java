/*
 * One tab of an item settings popup: a header text button that selects the tab on its owner, plus
 * a list of option groups. update, render, dispose and the three pointer methods pass through to
 * each group in insertion order.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;

class OptionTab {
    private boolean closing;
    final ItemSettingsPopup owner;
    final com.lorvitro.battlestation.TextButton header;
    private Array<OptionGroup> groups;

    public OptionTab(ItemSettingsPopup owner2, String name) {
        owner = owner2;
        header = new com.lorvitro.battlestation.TextButton(0.0f, 0.0f, name);
        // The header's click listener calls back into the owner to select this tab.
        header.setListener(new ListWindowCloseListener(this));
        owner2.addWidget(header);
        groups = new Array<>();
        header.setPosition2(155.0f, 50.0f);
        header.setColor(Side.makeColor(119, 160, 8, 255));
    }

    public void addGroup(OptionGroup group) {
        groups.add(group);
    }

    public void update(float delta) {
        // While closing is set, the header animation is restarted on every update.
        if (closing) {
            header.animation.restart();
        }
        for (OptionGroup group : groups) {
            group.update(delta);
        }
    }

    public void render(SpriteBatch batch) {
        for (OptionGroup group : groups) {
            group.render(batch);
        }
    }

    /**
     * Every group receives the point, unlike OptionGroup, which stops at its first hit, so each
     * group can fire one action per tap; dragAt and releaseAt behave alike.
     */
    public void tapAt(float x, float y) {
        for (OptionGroup group : groups) {
            group.tapAt(x, y);
        }
    }

    public void dragAt(float x, float y) {
        for (OptionGroup group : groups) {
            group.dragAt(x, y);
        }
    }

    public void releaseAt(float x, float y) {
        for (OptionGroup group : groups) {
            group.releaseAt(x, y);
        }
    }

    public void dispose() {
        for (OptionGroup group : groups) {
            group.dispose();
        }
    }

    public void setClosing(boolean closing2) {
        closing = closing2;
    }
}
