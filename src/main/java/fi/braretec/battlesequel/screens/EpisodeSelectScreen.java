/*
 * Shows one episode as an item in the selection popup: title, score or lock text, race icon, and
 * story, endless and play/unlock buttons. The constructor builds the buttons. updateState then
 * reads the save-game unlock flags and assigns the play or unlock listener and the endless
 * listener and alpha. The touch handlers press whichever button is under the pointer, and touchUp
 * clicks any button still pressed. onAnimate lays out the buttons and sets centerX/centerY each
 * frame; drawCollapsed reads those values. endlessMode is toggled by the endless listener and
 * handed to the episode in startEpisode.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.TextButton;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.BaseListItem;
import fi.braretec.framework.screen.NinePatchWidget;

class EpisodeSelectScreen extends BaseListItem {


    /**
     * The listeners reach the popup through this field to open secondary or purchase popups.
     */
    final SelectLevelPopup popup;

    private NinePatchWidget panelBox;
    private TextButton playButton, endlessButton, storyButton;

    /**
     * The text is built once here, so a later change to the episode score does not show until a
     * new screen is made.
     */
    private final String bestScoreText;
    final NewWave.Episode episode;
    private final String title;
    private final Animation icon;
    /**
     * tint3 is a copy of the given colour, while accentColor keeps the caller's own reference.
     */
    private final Color tint3, accentColor;
    final SelectLevelPopup.IAP iap;
    /**
     * Set by updateState and shown by StorySelectListener.
     */
    String description;
    /**
     * Chooses between the play and unlock button and between the score text and the locked text.
     */
    private boolean unlocked;

    /**
     * Computed in onAnimate; both stay 0 until the first animate call.
     */
    private float centerX, centerY;
    /**
     * Shown as the best wave reached while endless mode is on.
     */
    private final int bestScore;

    boolean endlessMode = false;

    public EpisodeSelectScreen(SelectLevelPopup screen, NewWave.Episode episode, SelectLevelPopup.IAP iap, int bestEpisodeScore, int bestScore, Color tint) {
        super(1f, 1f);
        this.panelBox = new NinePatchWidget("topicBox9", 34, 34, 34, 34);
        this.popup = screen;
        this.tint3 = new Color(tint);
        this.episode = episode;
        this.iap = iap;
        this.title = episode.getName();
        this.accentColor = tint;

        this.bestScoreText = "Best Episode Score: " + bestEpisodeScore;
        this.bestScore = bestScore;


        // episode5 gets no endless button, so endlessButton stays null and every later use checks
        // for null.
        if(episode != NewWave.Episode.episode5) {
            this.endlessButton = new TextButton(0, 0, "Endless");

            // updateState, called next, always replaces this listener with either the checkbox
            // listener or the locked listener.
            endlessButton.setListener(new EndlessToggleListener(this));
        }
        // updateState must run after endlessButton exists so it can set that button's listener and
        // alpha. The story button is created afterwards and is not touched by updateState.
        updateState();
        icon = Library.loadAnimation(episode.getRacePic(), true);
        this.storyButton = new TextButton(0, 0, "Story");
        storyButton.setListener(new StorySelectListener(this));


    }

    /**
     * Computes whether the episode is unlocked or not and re-initialises the UI
     */
    public void updateState() {
        //checking whether this screen should contain a play button or a buy button
        unlocked = false;
        // This flag decides whether the endless button is enabled. For episodes 2 to 4 it equals
        // unlocked. Episode 1 needs any of the e2u, e3u or e4u flags to be nonzero. Episode 5
        // leaves it false.
        boolean saveNeeded = false;
        switch (episode) {
            case episode1:
                unlocked = true;
                this.description = "It was the first contact with an alien race for humans, right after humans had started to explore new territories. The wanderers attacked immediately without warning. The reasons for the attack remained unknown.";
                // endless mode of the first episode is unlocked once episode 2, 3 or 4 is bought
                if(Battlestation.saveGame.e2u != 0 || Battlestation.saveGame.e3u != 0 || Battlestation.saveGame.e4u != 0) {
                    saveNeeded = true;
                }
                break;
            case episode2:
                if (Battlestation.saveGame.e2u != 0) unlocked = true;
                this.description = "When humans arrived to this sector they were approached by a new race.Their ships were a mixture of old and new technology. They demanded humans to give up their resources, when humans refused a conflict arose.";
                saveNeeded = unlocked;
                break;
            case episode3:
                if (Battlestation.saveGame.e3u != 0) unlocked = true;
                this.description = "They sang to humans in their dreams. Their appearance was welcoming at first, but they quickly turned and captured many human ships. The stories of what happened to human males were disturbing. It was time to make a stand.";
                saveNeeded = unlocked;
                break;
            case episode4:
                if (Battlestation.saveGame.e4u != 0) unlocked = true;
                this.description = "Both races were fascinated by each other and the celestials were unlike any other race the humans had ever seen. Although the celestials were extremely advanced, they acted like the humans were a cure they had been waiting for. Humans couldn't watch their own disappear anymore, a line needed to be drawn.";
                saveNeeded = unlocked;
                break;
            case episode5:
                if (Battlestation.saveGame.e5u != 0) unlocked = true;
                this.description = "It was the start of a new age and the discovery of a new unknown threat. Never before had humans encountered such a powerful race, emerging from the darkness with a will to destroy everything in its path. It was time for the Last Stand against a superior adversary.";
                break;
            default:
                break;
        }


        // A new button is made on every call, placed at 0,0 until the next onAnimate moves it, so
        // calling updateState again after a purchase swaps in a fresh button.
        if (unlocked) {
            playButton = new TextButton(0, 0, "play");
            playButton.setListener(new StartEpisodeListener(this));
        } else {
            playButton = new TextButton(0, 0, "unlock");
            playButton.setListener(new UnlockEpisodeListener(this));
        }

        if (endlessButton != null) {
            // Enabled endless buttons are drawn at full alpha with the toggle listener. Locked
            // ones are drawn at 0.4 alpha with a listener that explains the lock or offers the
            // purchase.
            if(saveNeeded) {
                endlessButton.setListener(new EndlessCheckboxListener(this));
                Color c = endlessButton.getColor();
                c.a = 1.f;
                endlessButton.setColor(c);
            } else {
                endlessButton.setListener(new LockedEndlessListener(this));
                Color c = endlessButton.getColor();
                c.a = .4f;
                endlessButton.setColor(c);
            }
        }
    }

    /**
     * Starts the selected episode and moves on to the next screen.
     */
    final void startEpisode() {
        // The order matters: the episode gets the endless choice and is published to Gameplay
        // before the crew selection screen is built and the transition starts.
        popup.startingEpisode = true;
        this.episode.setEndless(endlessMode);
        Gameplay.episode = episode;
        CrewSelectScreen s = new CrewSelectScreen(popup.owner);
        popup.transitionTo("", 23, s);
    }

    /**
     * Each button under the point is marked pressed and given setSpeedIgnored(1/2); every other
     * button is reset to unpressed and 0.
     */
    @Override
    public void touchDown(float stageX, float stageY, int pointer, int button) {

        // if one of the buttons gets clicked, the button is marked pressed to indicate a click event.
        if (playButton != null) {
            if (playButton.containsPoint(stageX, stageY)) {
                playButton.setSpeedIgnored(1 / 2f);
                playButton.setPressed(true);
            } else {
                playButton.setSpeedIgnored(0);
                playButton.setPressed(false);
            }
            if (storyButton.containsPoint(stageX, stageY)) {
                storyButton.setSpeedIgnored(1 / 2f);
                storyButton.setPressed(true);
            } else {
                storyButton.setSpeedIgnored(0);
                storyButton.setPressed(false);
            }
            if (endlessButton != null) {
                if (endlessButton.containsPoint(stageX, stageY)) {
                    endlessButton.setSpeedIgnored(1 / 2f);
                    endlessButton.setPressed(true);
                } else {
                    endlessButton.setSpeedIgnored(0);
                    endlessButton.setPressed(false);
                }
            }
        }

    }

    /**
     * This repeats the touchDown test while dragging. Moving off a button unpresses it, so
     * releasing there clicks nothing.
     */
    @Override
    public void touchDragged(float x, float y, int pointer) {
        if (playButton != null) {
            if (playButton.containsPoint(x, y)) {
                playButton.setSpeedIgnored(1 / 2f);
                playButton.setPressed(true);
            } else {
                playButton.setSpeedIgnored(0);
                playButton.setPressed(false);
            }
            if (storyButton.containsPoint(x, y)) {
                storyButton.setSpeedIgnored(1 / 2f);
                storyButton.setPressed(true);
            } else {
                storyButton.setSpeedIgnored(0);
                storyButton.setPressed(false);
            }
            if (endlessButton != null) {
                if (endlessButton.containsPoint(x, y)) {
                    endlessButton.setSpeedIgnored(1 / 2f);
                    endlessButton.setPressed(true);
                } else {
                    endlessButton.setSpeedIgnored(0);
                    endlessButton.setPressed(false);
                }
            }
        }
    }

    /**
     * The release point is ignored; only the pressed state decides the click. For example, press
     * on play, drag onto story, release: touchDragged moved the press to story, so only story
     * clicks.
     */
    @Override
    public void touchUp(float x, float y, int pointer, int button) {
        if (playButton != null) {
        // if any of the buttons is marked pressed, indicate that it has been clicked
            if (playButton.isPressed()) {
                playButton.setPressed(false);
                playButton.setSpeedIgnored(1 / 2f);
                playButton.click();
            }
            if (storyButton.isPressed()) {
                storyButton.setPressed(false);
                storyButton.setSpeedIgnored(1 / 2f);
                storyButton.click();
            }
            if (endlessButton != null && endlessButton.isPressed()) {
                endlessButton.setPressed(false);
                endlessButton.setSpeedIgnored(1 / 2f);
                endlessButton.click();
            }
        }
    }

    @Override
    protected void drawExpanded(SpriteBatch batch) {
    }

    @Override
    protected void drawCollapsed(SpriteBatch batch) {
        // The panel is tinted, then the batch colour is reset to white so the buttons and icon are
        // drawn without the tint.
        batch.setColor(tint3);
        this.panelBox.draw(batch);
        batch.setColor(1, 1, 1, 1);
        if (playButton != null) playButton.draw(batch);
        if (endlessButton != null) endlessButton.draw(batch);
        storyButton.draw(batch);

        // middle is the top edge of the bounds, and the text lines are placed downward from it.
        final float middle = bounds.position.y + bounds.height;
        renderer.drawText(title,
                -200 + centerX,
                middle - 5,
                Fonts.GraphicsL, tint3);

        // Unlocked episodes show either the endless best wave or the episode score, depending on
        // endlessMode. Locked episodes show the purchase prompt.
        if (unlocked) {
            if(endlessMode) {
                renderer.drawTextWrapped("The game will never end. Best wave reached: " + bestScore, centerX - 70, middle-40, 300, Fonts.GraphicsL, tint3);
            } else {
                renderer.drawTextWrapped(bestScoreText, centerX - 60, middle-40, 250, Fonts.GraphicsL, tint3);
            }
        }
        else {
            renderer.drawTextWrapped("Locked. If you like the game, unlock by purchasing and support this game!", centerX - 70, middle-45, 250, Fonts.GraphicsL, tint3);
        }

        icon.draw(0, centerX - 140, middle-90, batch);
    }

    /**
     * Positions and updates the clickable buttons of the screen
     */
    @Override
    protected void onAnimate() {
        centerX = bounds.position.x + bounds.width / 2;
        centerY = bounds.position.y + bounds.height / 2;

        // This is 15% of the height above the bottom edge: with y = 100 and height = 200, the
        // buttons sit at 100 + 200 - 170 = 130.
        final float y = bounds.position.y + bounds.height - bounds.height * .85f;

        // The buttons are spaced 140 apart around the centre: play on the right, endless in the
        // middle, story on the left.
        playButton.setPosition(centerX + 140, y);
        playButton.update(Gdx.graphics.getDeltaTime());
        if(this.playButton.isPressed() && this.playButton.animationCallback != null) this.playButton.animationCallback.play();

        if (endlessButton != null) {
            endlessButton.setPosition(centerX + 0, y);
            endlessButton.update(Gdx.graphics.getDeltaTime());
            // The endless animation keeps playing while endlessMode is on, not only while the
            // button is pressed. Unlike the other buttons, its callback is not null-checked.
            if (endlessButton.isPressed()) {
                this.endlessButton.animationCallback.play();
            } else if(endlessMode) {
                this.endlessButton.animationCallback.play();
            }

        }

        storyButton.setPosition(centerX - 140, y);
        storyButton.update(Gdx.graphics.getDeltaTime());
        if(this.storyButton.isPressed() && this.storyButton.animationCallback != null) this.storyButton.animationCallback.play();

        // The panel is centred 6 below the bounds centre and is 10 larger in each dimension than
        // the bounds.
        panelBox.setOffset((int) centerX, (int) centerY - 6);
        panelBox.setSize(bounds.width + 10, bounds.height+10);

    }


    @Override
    public void mouseMoved(int x, int y) {

    }

    @Override
    public void keyPressed(int keycode) {

    }




}
