package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.EntityExtension;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.ScreenManager;

public class ShipSelector {

    private final EdenSpeechBox selectionBuilder;
    private final ScreenManager stage;
    final Animation crewIcon;
    Array<BattleEntity> crewList;
    int selectedIndex;
    boolean selectionMade;
    private final TextButton nextButton;
    private final TextButton prevButton;
    private final TextButton selectButton;
    private ShuttleBay shuttleBay;

    public ShipSelector(ScreenManager stage, EdenSpeechBox selectionBuilder, TextButton confirmButton) {
        this.selectionBuilder = selectionBuilder;
        this.stage = stage;
        crewIcon = Library.loadAnimation("shipSelect", false);
        prevButton = new TextButton(240 - 100, Settings2.bufferHeight / 3f + 40, "<");
        prevButton.setClickListener(new PrevShipListener(this));
        prevButton.setAnchor(0.5f, 0.5f);
        nextButton = new TextButton(240 + 100, Settings2.bufferHeight / 3f + 40, ">");
        nextButton.setClickListener(new NextShipListener(this));
        nextButton.setAnchor(0.5f, 0.5f);
        selectButton = new TextButton(240, Settings2.bufferHeight / 3f + 40, "Select");
        selectButton.setClickListener(new SelectShipListener(this, confirmButton));
        selectButton.setAnchor(0.5f, 0.5f);

        selectionBuilder.setPosition(240, 170);
        confirmButton.setPosition(240 + 130, 170 - 40);
    }

    /**
     * Must run before any method that reads crewList. An empty opponent list hides the Select and
     * arrow buttons.
     */
    public void open() {
        selectionMade = false;
        selectedIndex = 0;
        crewList = PlayScreen.entityManager.getOpponents(Side.Blue);
        if (crewList.size > 0) {

            selectionBuilder.showText("Select ship to capture. \n(turns on disable mode)", 300);
            stage.addScreen(selectButton);
            stage.addScreen(prevButton);
            stage.addScreen(nextButton);
        } else {
            selectionBuilder.showText("No ship to capture, cannot board small ships.", 300);
            stage.removeScreen(selectButton);
            stage.removeScreen(prevButton);
            stage.removeScreen(nextButton);
        }

    }

    private void clearHighlights() {
        for (BattleEntity crew : crewList) {
            EntityExtension ex = crew.getListener();
            if (ex != null) {
                final Object payload = ex.getPayload();
                // The identity check works because both sides are the same interned literal. Only
                // ShipHighlight markers are removed; other extensions stay.
                if (payload == "i") {
                    crew.clearListener(ex);
                }
            }
        }
    }

    protected void highlightSelected() {
        clearHighlights();
        // Guards an empty list, where the previous-ship listener can leave selectedIndex at -1.
        if (crewList.size != 0) {
            BattleEntity crew = crewList.get(selectedIndex);
            final Vector2 vector2 = crew.getPosition();
            // Entities larger than 2000 get the icon at double scale.
            final float scale = crew.getSize() > 2000 ? 2 : 1;
            crew.setListener(new ShipHighlight(this, vector2, scale));
        }
    }


    public void render(SpriteBatch batch) {
        selectionBuilder.draw(batch);
    }

    /**
     * After a selection the chosen ship keeps its highlight. setShuttleBay must have been called
     * first, since the target is set on that bay.
     */
    public void close() {
        if (!selectionMade) {
            clearHighlights();
        } else {
            BattleEntity crew = crewList.get(selectedIndex);
            shuttleBay.setTarget(crew);
            crew.setEnabled(false);
        }

        stage.removeScreen(selectButton);
        stage.removeScreen(prevButton);
        stage.removeScreen(nextButton);
    }

    public void setShuttleBay(ShuttleBay shuttleBay) {
        this.shuttleBay = shuttleBay;
    }


    /**
     * Only non-Blue entities already in crewList can be picked, and the first match wins. Touching
     * anything else keeps the current selection.
     */
    public void onTouch(float screenX, float screenY) {
        for (BattleEntity newCrew : PlayScreen.entityManager.getEntitiesAt(Screen.screenX + screenX, Screen.screenY + screenY)) {
            if (newCrew.faction != Side.Blue) {
                for (int i = 0; i < crewList.size; i++) {
                    BattleEntity crew = crewList.get(i);
                    if (newCrew == crew) {
                        selectedIndex = i;
                        highlightSelected();
                        return;
                    }
                }
            }

        }

    }
}
