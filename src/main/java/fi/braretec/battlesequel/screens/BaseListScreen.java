/*
 * Runs a vertical scrolling list panel whose buttons live on a shared WindowManager stage and are
 * also tracked in buttons, so hide and show can take them off and put them back as a group. Touch
 * events go to scrollList first; the screen then tracks drag state and pauses the upgrade boxes of
 * ship icons scrolled out of view. A long drag pauses plain buttons, and the next update after
 * touchUp unpauses them. Each update eases the list toward targetPos, offset by 100 unless
 * closing. Subclasses fill the list in onRefresh.
 */
package fi.braretec.battlesequel.screens;

import app.geom.Rectangle;
import app.scroll.Effect;
import app.scroll.ScrollList;
import app.scroll.SpriteActor;
import app.scroll.WindowManager;
import app.ui.ListListener;
import app.core2.GameApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BoxFrame;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.screen.ScrollList.FillStrategy;

public abstract class BaseListScreen {

    private final boolean mirrored;
    private final Array<SpriteActor> buttons;
    private final WindowManager stage;
    protected final SpriteActor listButton;
    protected final ScrollList scrollList;
    public boolean visible;
    protected boolean hidden;
    ListListener listener;
    private boolean dragged;
    private BoxFrame frame;
    boolean closing;
    protected Color tint;
    protected int targetPos;
    private Color highlightColor;

    protected int scrollOffset;
    private float lastY;
    // Buttons that a long drag paused; update unpauses them after the release has been handled.
    private final Array<SpriteActor> dragPaused = new Array<SpriteActor>();
    private boolean released;

    /**
     * Builds a list 70 wide and 496 tall at (15, 200), with a hit rectangle of 500 instead of 496,
     * 50x50 items spaced 14 apart and filled from the bottom; the list button sits at the same
     * corner and is tracked in buttons so hide and show move it too.
     */
    public BaseListScreen(WindowManager stage) {
        this.mirrored = false;
        this.stage = stage;
        this.buttons = new Array();
        Color accent = StationHud.accentColor;
        this.tint = new Color(accent);
        highlightColor = new Color(accent);

        Rectangle viewBounds = new Rectangle(15.0F, 200.0F, 70.0F, 496.0F);
        Rectangle hitBounds = new Rectangle(15.0F, 200.0F, 70.0F, 500.0F);
        scrollList = new ScrollList(viewBounds, hitBounds, FillStrategy.FromBottom);
        scrollList.setOriginX(-0.0F);
        scrollList.setPosition(15.0F, 200.0F);
        scrollList.setItemSpacingY(14.0F);
        scrollList.setItemSize(50.0F, 50.0F);
        scrollList.resetFade();
        scrollList.setFastDrag();

        listButton = new SpriteActor(15.0F, 200.0F, "listButton");
        listButton.setListener(new ClickAction(this, 14));
        stage.add(listButton);
        visible = true;
        // The frame shares viewBounds, so it outlines exactly the visible list area.
        this.frame = new BoxFrame(viewBounds, Side.makeColor(40, 40, 40, 40));

        buttons.add(listButton);
    }

    protected final void addButton(SpriteActor button) {
        // Adding the same instance twice returns here, so a button is never added to the stage or
        // to buttons twice.
        if (buttons.contains(button, true)) {
            return;
        }
        buttons.add(button);
        stage.add(button);
        if (button instanceof LabelButton) {
            ((LabelButton) button).setButtonColor(highlightColor);
        }
        button.setZOrder(GameApplication.random.nextInt(500) + 20);
        stage.disposeAll();
    }


    public final void refresh() {
        // Each ShipIconButton in the list is pressed and then unselected before the subclass hook
        // runs; other list content is left untouched.
        for (Effect item : scrollList.getContent()) {
            if (item instanceof ShipIconButton) {
                ShipIconButton icon = (ShipIconButton) item;
                icon.onPress();
                icon.unselect();
            }
        }
        onRefresh();
    }

    public abstract void onRefresh();


    public final void hide() {
        // Buttons leave the stage but stay in buttons, so show can add the same set back; draw
        // also returns early while hidden.
        for (SpriteActor button : buttons) {
            stage.remove(button);
        }
        hidden = true;
    }


    public void draw(SpriteBatch batch0) {
        if (!visible || hidden) {
            return;
        }
        // The tint colours only the frame; the colour is reset to opaque white so list items draw
        // in their own colours.
        batch0.setColor(tint);

        frame.draw(batch0);
        batch0.setColor(1f, 1f, 1f, 1f);
        scrollList.draw(batch0);
    }

    public final void show() {
        for (SpriteActor button : buttons) {
            stage.add(button);
        }
        hidden = false;
    }

    public final void setFrameColor(Color color) {
        this.frame.setColor(color);
    }

    public final void reset() {
        // Clearing closing makes isOpen true again before the list is refreshed.
        this.closing = false;
        refresh();
    }

    public final boolean isOpen() {
        return !closing;
    }

    public final boolean isDragged() {
        return dragged;
    }

    protected final void removeButton(SpriteActor button) {
        buttons.removeValue(button, true);
        stage.remove(button);
    }

    public final void setListener(ListListener listener) {
        this.listener = listener;
    }

    public final void close() {
        this.closing = true;
    }

    public void touchDown(float x, float y, int pointer, int button) {
        scrollList.onTouchDown(x, y, pointer, button);
        // lastY is set only here, so drag distance is always measured from where the touch went
        // down.
        lastY = y;
        dragged = false;
        for (Effect i : scrollList) {
            if (i instanceof ShipIconButton) {
                // Icons outside the visible window get their upgrade box paused; visible ones are
                // unpaused.
                boolean pause = !scrollList.isVisible(i);
                ((ShipIconButton) i).upgradeBox.setPaused(pause);
            }
        }
    }

    public void touchDragged(float x, float y, int pointer) {
        scrollList.onTouchDragged(x, y, pointer);
        if (scrollList.isInside(x, y)) {
            dragged = true;
        }
        // Example: down at y 300 and dragged to 320 gives deltaY 20, above 15, so the pause branch
        // runs.
        float deltaY = Math.abs(lastY - y);
        // A long vertical drag pauses every plain button except the list button
        if (deltaY > 15.0F) {
            for (SpriteActor b : buttons) {
                // Buttons that are already paused are skipped, so repeated drag events add no
                // duplicates and buttons paused by other code are not unpaused on release.
                if (b != this.listButton && !(b instanceof LabelButton) && !b.getPaused()) {
                    b.setPaused(true);
                    dragPaused.add(b);
                }
            }
        } else {
            for (Effect i : scrollList) {
                if (i instanceof ShipIconButton) {
                    boolean pause = !scrollList.isVisible(i);
                    ((ShipIconButton) i).upgradeBox.setPaused(pause);
                }
            }
        }
    }

    public void touchUp(float x, float y, int pointer, int button) {
        scrollList.onTouchUp(x, y, pointer, button);
        dragged = false;
        // Unpausing is deferred to the next update, so the release itself is handled while the
        // buttons are still paused.
        released = true;
        for (Effect i : scrollList) {
            if (i instanceof ShipIconButton) {
                boolean pause = !scrollList.isVisible(i);
                ((ShipIconButton) i).upgradeBox.setPaused(pause);
            }
        }
    }

    public void update(float dt) {
        if (released) {
            released = false;
            for (SpriteActor b : dragPaused) b.setPaused(false);
            dragPaused.clear();
        }

        if (this.closing) {
            // While closing, the list button's group is told to hide on every frame.
            this.listButton.getGroup().onHide();
        }
        float startY = this.scrollOffset;
        float targetX = this.targetPos;
        if (this.closing) {
            visible = true;
        }
        else {
            // Slide the list 100 units away from its target while not closing
            if (mirrored) {
                targetX -= 100;
            }
            else {
                targetX += 100;
            }
        }

        float curX = scrollList.getScrollX();
        float curY = scrollList.getScrollY();

        // Each frame closes a fraction dt*10 of the remaining gap, so motion slows near the
        // target; target 100, current 0 and dt 0.02 give dx 20.
        float dx = (targetX - curX) * dt * 10f;
        curX += dx;
        curY = android.support.v4.app.Easing.stepAtSpeed(startY, curY, dt, 10f, curY);
        if (!this.closing) {
            if (visible) {
                // Once a step falls under 0.1 while open, visible turns false, so draw stops and
                // scrollList.update is skipped until closing sets visible again.
                if (Math.abs(dx) < 0.1f) {
                    visible = false;
                }
            }
        }
        scrollList.setPosition(curX, curY);
        if (visible) {
            scrollList.update(dt);
        }
    }
}
