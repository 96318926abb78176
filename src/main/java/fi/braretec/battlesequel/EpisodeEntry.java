/*
 * One leaderboard row for an episode, drawing its race icon, name and frame, a normal button, and
 * an endless button when that board exists. The list forwards touches here: down and drag press
 * the button under the touch, and a release on a pressed button fires its listener. onAnimate
 * places everything around the row's animated centre each frame, so it has to run before
 * drawCollapsed.
 */
package fi.braretec.battlesequel;

import fi.braretec.battlesequel.MainGame.Battlestation;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.TextButton;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.screen.BaseListItem;
import fi.braretec.framework.screen.NinePatchWidget;

class EpisodeEntry extends BaseListItem {
	final LeaderboardScreen screen;
	final Battlestation.Leaderboard normalBoard;
	final Battlestation.Leaderboard endlessBoard;
	private final NewWave.Episode episode;
	private NinePatchWidget topicBox;
	private Animation icon;
    private TextButton normalButton;
    private TextButton endlessButton;
	private final String title;
    private float centerX;
    private float centerY;

    public EpisodeEntry(LeaderboardScreen screen, Battlestation.Leaderboard normal,
						Battlestation.Leaderboard endless, NewWave.Episode episode) {
		super(1, 1);
        this.screen = screen;
        this.normalBoard = normal;
        this.endlessBoard = endless;
        this.episode = episode;
		this.icon = Library.loadAnimation(episode.getRacePic(), true);

        topicBox = new NinePatchWidget("topicBox9", 34, 34, 34, 34);
        normalButton = new TextButton(0, 0, "normal");
        normalButton.setListener(new NormalBoardListener(this));

        // A null endless board, which the leaderboard screen passes for episode 5, leaves
        // endlessButton null, and every later use of it checks for null.
        if(endless != null) {
            endlessButton = new TextButton(0, 0, "endless");
            endlessButton.setListener(new EndlessBoardListener(this));
        }
		title = normal.toString();
	}

	@Override
	protected void drawExpanded(SpriteBatch batch) {
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch) {

		// The frame is tinted with the highlight colour, then the batch colour is reset to white
		// so the buttons and the icon draw untinted.
		batch.setColor(BattleScreen.highlightColor);
        topicBox.draw(batch);

        batch.setColor(1, 1, 1, 1);

        if(normalButton != null)
            normalButton.draw(batch);
        if(endlessButton != null)
            endlessButton.draw(batch);

        icon.draw(0, centerX - 140, centerY - 20, 0.6f, 0.6f, 0, batch);
        renderer.queue(episode.getName(), centerX - 170, centerY + 45, Graphics.FONT_DEFAULT, BattleScreen.highlightColor);
	}

	@Override
	public void mouseMoved(int x, int y) {
	}

	@Override
	public void keyPressed(int keycode) {
	}

	/**
	 * Each button is pressed when the touch is inside it and released otherwise, with
	 * setSpeedIgnored given 0.5 when pressed and 0.0 when not. The endless test sits inside the
	 * normalButton check, which the constructor always satisfies.
	 */
	@Override
	public void touchDown(float x, float y, int pointer, int button) {
		if(normalButton != null) {

            if (normalButton.containsPoint(x, y)) {
                normalButton.setSpeedIgnored(0.5f);
                normalButton.setPressed(true);
            } else {
                normalButton.setSpeedIgnored(0.0f);
                normalButton.setPressed(false);
            }

            if (endlessButton != null) {

                if (endlessButton.containsPoint(x, y)) {
                    endlessButton.setSpeedIgnored(0.5f);
                    endlessButton.setPressed(true);
                } else {
                    endlessButton.setSpeedIgnored(0.0f);
                    endlessButton.setPressed(false);
                }
            }
		}

	}

	/**
	 * The touchDown test repeats on every drag, so sliding off a button unpresses it and a later
	 * release there fires nothing.
	 */
	@Override
	public void touchDragged(float x, float y, int pointer) {
        if(normalButton != null) {

            if (normalButton.containsPoint(x, y)) {
                normalButton.setSpeedIgnored(0.5f);
                normalButton.setPressed(true);
            } else {
                normalButton.setSpeedIgnored(0.0f);
                normalButton.setPressed(false);
            }

            if (endlessButton != null) {

                if (endlessButton.containsPoint(x, y)) {
                    endlessButton.setSpeedIgnored(0.5f);
                    endlessButton.setPressed(true);
                } else {
                    endlessButton.setSpeedIgnored(0.0f);
                    endlessButton.setPressed(false);
                }
            }
        }
	}

	/**
	 * A button clicks only if it is still pressed at release, that is, if the last down or drag
	 * point was inside it. Unpressing it first stops a repeated touchUp from clicking again.
	 */
	@Override
	public void touchUp(float x, float y, int pointer, int button) {
        if(normalButton != null) {
            if(normalButton.isPressed()) {
                normalButton.setPressed(false);
                normalButton.setSpeedIgnored(0.5f);
                normalButton.click();
            }

            if(endlessButton != null && endlessButton.isPressed()) {
                endlessButton.setPressed(false);
                endlessButton.setSpeedIgnored(0.5f);
                endlessButton.click();
            }
        }
	}

	/**
	 * The row centre is recomputed from the animated bounds each frame and everything moves with
	 * it. For bounds at (50, 140) sized 370 by 100, the centre is (235, 190), the normal button
	 * goes to (335, 175) and the endless button to (205, 175).
	 */
	@Override
	protected void onAnimate() {
        centerX = animatedBounds.corner.x + animatedBounds.width * 0.5f;
        centerY = animatedBounds.corner.y + animatedBounds.height * 0.5f;

        if(normalButton != null) {
            normalButton.setPosition2(centerX + 100, centerY - 15);
            normalButton.update(Gdx.graphics.getDeltaTime());
            if(endlessButton != null) {
                endlessButton.setPosition2(centerX - 30, centerY - 15);
                endlessButton.update(Gdx.graphics.getDeltaTime());
            }

            topicBox.setOffset((int)centerX, (int)centerY - 6);
            topicBox.setSize(animatedBounds.width + 10, animatedBounds.height + 10);

            if(normalButton.isPressed() && normalButton.animationCallback != null) {
                normalButton.animationCallback.restart();
            }

            if(endlessButton != null) {
                if(endlessButton.isPressed() && endlessButton.animationCallback != null)
                    endlessButton.animationCallback.restart();
            }
        }
	}
	
	/**
	 * Releases the icon loaded in the constructor; the leaderboard screen calls this from
	 * onDispose for each entry.
	 */
	public void dispose() {
        topicBox.markLoaded();
		icon.release();
	}
}
