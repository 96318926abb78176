/*
 * Dialog screen that lists the leaderboards of the five episodes in a vertical scroll list, with a
 * close button. The constructor builds the list and settles it, and onUpdate advances it.
 * drawDialog draws the background, panel, list, heading and widgets in one batch. Touch input is
 * passed to the list with y flipped, and disposing the screen releases each entry's icon.
 */
package fi.braretec.battlesequel;

import fi.braretec.battlesequel.MainGame.Battlestation;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BaseScreen;
import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.BoxPanel;
import com.lorvitro.battlestation.StationPopup;
import com.lorvitro.battlestation.TextButton;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.ScreenLayout;
import fi.braretec.framework.screen.ScrollList;

public class LeaderboardScreen extends DialogScreen {
    private final BoxPanel modelView;
    private final Animation background;
    private final ScrollList list;
    private final TextButton closeButton;
    private float elapsedTime;

    public LeaderboardScreen() {
        super(null, null, null);

        background = Library.loadAnimation("menuBG", false);
        modelView = new BoxPanel(new Rectangle2(50, 140, 380, 600), BaseScreen.overlayColor);

        closeButton = new TextButton(400, 50, "close");
        closeButton.setListener(new CloseListener(this));
        closeButton.setScale(0.5f, 0.5f);

        addWidget(closeButton);

        Rectangle2 bound = new Rectangle2(50, 140, 380, 550);
        // bound is in layout units, while visible is the same area passed through the width and
        // height scaling of Settings2.
        Rectangle2 visible = new Rectangle2(Settings2.scaleWidthX(50), Settings2.scaleHeightY(140), Settings2.scaleWidthX(380), Settings2.scaleHeightY(550));

        list = new ScrollList(bound, visible, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
        list.setOrigin(0, 0);
        list.setOffset(50, 140);
        list.setItemSpacing(5, 20);
        list.setItemSize(370, 100);
        list.setScaling(false, 0.95f);

        list.addItem(new EpisodeEntry(this, Battlestation.Leaderboard.Episode1, Battlestation.Leaderboard.Episode1Endless, NewWave.Episode.episode1));
        list.addItem(new EpisodeEntry(this, Battlestation.Leaderboard.Episode2, Battlestation.Leaderboard.Episode2Endless, NewWave.Episode.episode2));
        list.addItem(new EpisodeEntry(this, Battlestation.Leaderboard.Episode3, Battlestation.Leaderboard.Episode3Endless, NewWave.Episode.episode3));
        list.addItem(new EpisodeEntry(this, Battlestation.Leaderboard.Episode4, Battlestation.Leaderboard.Episode4Endless, NewWave.Episode.episode4));

        // Episode 5 has no endless board, so its row shows only the normal button.
        list.addItem(new EpisodeEntry(this, Battlestation.Leaderboard.Episode5, null, NewWave.Episode.episode5));

        // Runs 40 list updates of 0.017 s, about 0.68 s of list time, so the first frame shows the
        // list after those steps and not at its starting positions.
        for (int i = 0; i < 40; i++) list.update(0.017f);
    }

    @Override
    public void drawDialog() {
        SpriteBatch batch = graphics.beginBatch();

        // The layering follows the drawing order: background, then panel, list, heading and
        // finally the widgets. The batch colour is reset to white after the panel so the list
        // draws untinted.
        background.draw(0, 240, 400, batch);
        modelView.draw(batch);
        batch.setColor(1, 1, 1, 1);

        list.draw(batch);
        // The shared font is set to orange for the heading and then back to the highlight colour,
        // so text drawn later with that font uses the highlight colour.
        Graphics.FONT_DEFAULT.setColor(StationPopup.colorOrange);
        Graphics.FONT_DEFAULT.draw(batch, "Open leaderboard", 130, 730);
        Graphics.FONT_DEFAULT.setColor(BattleScreen.highlightColor);

        drawWidgets();

        graphics.endBatch();
    }

    @Override
    protected void onUpdate(float delta) {
        modelView.update(delta);
        elapsedTime += delta;

        list.update(delta);
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        // Only EpisodeEntry items are disposed, and each releases its icon.
        for(ScreenLayout l : list) {
            if(l instanceof EpisodeEntry) {
                ((EpisodeEntry)l).dispose();
            }
        }
    }

    @Override
    protected void onTouchDown(float x, float y, int pointer, int button) {
        // The y value is subtracted from the screen height before the list sees it. Drag and up use
        // the same step so all three agree.
        list.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button);
    }

    @Override
    public void touchDragged(float x, float y, int pointer) {
        list.touchDragged(x, Gdx.graphics.getHeight() - y, pointer);
    }

    @Override
    protected void onTouchUp(float x, float y, int pointer, int button) {
        list.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button);
    }
}
