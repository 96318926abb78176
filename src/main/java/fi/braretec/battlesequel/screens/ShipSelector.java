package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;
import animdata.SpriteAnimation;
import app.building.ShuttleBay;
import app.combat.Effect;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.input.GameInputHandler;
import app.scroll.SpriteActor;
import app.scroll.WindowManager;
import speech.SpeechBox;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

public class ShipSelector {

    private final SpeechBox selectionBuilder;
    private final WindowManager stage;
    final SpriteAnimation title;
    Array<Ship> units;
    int selectedIndex;
    boolean selectionMade;
    private final LabelButton nextButton;
    private final LabelButton prevButton;
    private final LabelButton selectButton;
    private ShuttleBay shuttleBay;

    public ShipSelector(WindowManager stage, SpeechBox selectionBuilder, SpriteActor confirmButton) {
        this.selectionBuilder = selectionBuilder;
        this.stage = stage;
        title = GameApplication.engine.getAnimation("shipSelect");
        prevButton = new LabelButton(240 - 100, GameSettings.offsetY / 3f + 40, "<");
        prevButton.setListener(new ClickAction(this, 10));
        nextButton = new LabelButton(240 + 100, GameSettings.offsetY / 3f + 40, ">");
        nextButton.setListener(new ActionRunnable(this, 6));
        selectButton = new LabelButton(240, GameSettings.offsetY / 3f + 40, "Select");
        selectButton.setListener(new CallbackAction(this, confirmButton, 6));

        selectionBuilder.layout(240, 170);
        confirmButton.moveTo(240 + 130, 170 - 40);
    }

    /**
     * Must run before any method that reads units. An empty opponent list hides the Select and
     * arrow buttons.
     */
    public void open() {
        selectionMade = false;
        selectedIndex = 0;
        units = BaseStationScreen.stationData.getOpposingLargeShips(Side.Blue);
        if (units.size > 0) {

            selectionBuilder.setText("Select ship to capture. \n(turns on disable mode)", 300);
            stage.add(selectButton);
            stage.add(prevButton);
            stage.add(nextButton);
        } else {
            selectionBuilder.setText("No ship to capture, cannot board small ships.", 300);
            stage.remove(selectButton);
            stage.remove(prevButton);
            stage.remove(nextButton);
        }

    }

    private void clearHighlights() {
        for (Ship crew : units) {
            Effect ex = crew.getEffect();
            if (ex != null) {
                final Object payload = ex.getState();
                // The identity check works because both sides are the same interned literal. Only
                // PositionedDrawer markers are removed; other effects stay.
                if (payload == "i") {
                    crew.clearEffect();
                }
            }
        }
    }

    protected void moveToSelected() {
        clearHighlights();
        // Guards an empty list, where the previous-ship button can leave selectedIndex at -1.
        if (units.size != 0) {
            Ship crew = units.get(selectedIndex);
            final Vector2 vector2 = crew.getPosition();
            // Ships above level 2000 get the icon at double scale.
            final float scale = crew.getLevel() > 2000 ? 2 : 1;
            crew.setEffect(new PositionedDrawer(this, vector2, scale));
        }
    }

    /**
     * The Select button's first step: close() then hands the chosen ship to the bay.
     */
    static void markSelected(ShipSelector selector) {
        selector.selectionMade = true;
    }


    public void render(SpriteBatch batch) {
        selectionBuilder.draw(batch);
    }

    /**
     * After a selection the chosen ship keeps its highlight and holds fire (the disable mode).
     * setShuttleBay must have been called first, since the target is set on that bay.
     */
    public void close() {
        if (!selectionMade) {
            clearHighlights();
        } else {
            Ship crew = units.get(selectedIndex);
            shuttleBay.setLaunchTarget(crew);
            crew.setPowered(false);
        }

        stage.remove(selectButton);
        stage.remove(prevButton);
        stage.remove(nextButton);
    }

    public void setShuttleBay(ShuttleBay shuttleBay) {
        this.shuttleBay = shuttleBay;
    }


    /**
     * Only non-Blue ships already in units can be picked, and the first match wins. Touching
     * anything else keeps the current selection.
     */
    public void onTouch(float screenX, float screenY) {
        for (Ship newCrew : BaseStationScreen.stationData.findNear((GameInputHandler.offsetX + screenX) * BattleScreen.getInstance().view.getZoom(), (GameInputHandler.offsetY + screenY) * BattleScreen.getInstance().view.getZoom())) {
            if (newCrew.faction != Side.Blue) {
                for (int i = 0; i < units.size; i++) {
                    Ship crew = units.get(i);
                    if (newCrew == crew) {
                        selectedIndex = i;
                        moveToSelected();
                        return;
                    }
                }
            }

        }

    }
}
