/*
 * Builds the end-of-game screen. The static recordResult scores the finished game from the save
 * and the final turn, keeps per-episode bests in the save and fills the shared static ResultPanel.
 * prepare later draws that panel over the menu background. onShow loads the background, logs
 * tracker events and shows Rate and Share only from level 10 up. update watches for a sign-in made
 * while the screen is open and then submits the result to the leaderboard. A GameOverScreen must
 * be built before recordResult runs, since its constructor creates resultPanel, and onShow must
 * run before prepare.
 */
package fi.braretec.battlesequel.screens;

import animdata.SpriteAnimation;
import app.core.BitInterleaver;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.core2.MusicManager;
import app.game.GameScreen;
import app.scroll.Screen;
import app.scroll.SpriteActor;
import app.ui.TopBar;
import crypto.Tracker;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.google.example.games.basegameutils.PlayAchievements;
import com.lorvitro.battlestation.LabelButton;

import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.battlesequel.MainGame;

public final class GameOverScreen extends Screen
{
    /**
     * Shared by all instances and by the static methods; each construction replaces it, so
     * recordResult writes into the panel created by the most recently built screen.
     */
    static ResultPanel resultPanel;
    private SpriteActor leaderButton;
    private HexButtonController effects;
    private SpriteAnimation background;
    private GoogleSignInPanel achievementsButton;
    /**
     * Sign-in state captured in onShow, compared in update with the live state to detect a sign-in
     * that happens while this screen is shown.
     */
    private GoogleServicesHelper.googleState googleState;
    /**
     * Keeps the sign-in submission from firing more than once per showing; onShow resets it.
     */
    private boolean loggedInHandled;
    /**
     * Set when a sign-in is detected and cleared once update handles it, whether or not a
     * submission follows.
     */
    private boolean submitPending;
    private LabelButton rateButton;
    private LabelButton shareButton;

    public GameOverScreen() {
        super();
        GameOverScreen.resultPanel = new ResultPanel();
        this.leaderButton = new SpriteActor(240.0f, 100.0f, "leaderButton");
        this.leaderButton.setVisible(true);
        this.leaderButton.setListener(new GameOverScreenListener(this, 0));
        this.addActor(this.leaderButton);
        final SpriteActor next = new SpriteActor(240.0f, 380.0f, "okButton");
        next.setListener(new GameOverListener(0));
        next.setVisible(true);
        this.addActor(next);
        // Rate and Share are created here but added to the stage only by onShow, and only when the
        // level is high enough.
        this.rateButton = new LabelButton(240.0f, 250.0f, "Rate");
        this.rateButton.setListener(new GameOverScreenListener(this, 1));
        this.shareButton = new LabelButton(240.0f, 180.0f, "Share");
        this.shareButton.setListener(new GameOverListener(1));
        // The sign-in panel exists only when achievements are available, so update and onShow test
        // it for null.
        final boolean googleEnabled = MainGame.achievements != null;
        if (googleEnabled) {
            this.achievementsButton = new GoogleSignInPanel(this);
        }
    }
    
    /**
     * Scores the finished game and stores it; it must run before the screen is shown so that
     * onShow and prepare see the new values.
     */
    public static void recordResult(final boolean won) {
        final int victory = MainGame.saveGame.sb;
        // A tenth of the value BitInterleaver.interleaveBits builds from the two saved fields,
        // truncated by integer division.
        final int timeBonus = BitInterleaver.interleaveBits(MainGame.saveGame.m1, MainGame.saveGame.m2) / 10;
        int scoreBonus = TopBar.turn * 100 + timeBonus;
        final int shipBonus = BitInterleaver.interleaveBits(MainGame.saveGame.sc1, MainGame.saveGame.sc2);
        scoreBonus += shipBonus;
        // victory is a percentage of the summed bonuses; the product is taken as int before the
        // float division and the cast truncates toward zero, so a negative sb lowers the total.
        // Example: turn 12, an interleaved time value of 3456 and a ship value of 500 with sb 20
        // give timeBonus 345, sum 1200 + 345 + 500 = 2045, victoryBonus (int)(20 * 2045 / 100.0f)
        // = 409 and totalScore 2454.
        final int victoryBonus = (int)(victory * scoreBonus / 100.0f);
        final int totalScore = scoreBonus + victoryBonus;
        GameOverScreen.resultPanel.timeBonus = timeBonus;
        GameOverScreen.resultPanel.shipBonus = shipBonus;
        GameOverScreen.resultPanel.victory = victory;
        // The panel's scoreBonus field receives the victory bonus, not the summed bonuses;
        // levelPoints repeats the turn * 100 part.
        GameOverScreen.resultPanel.scoreBonus = victoryBonus;
        GameOverScreen.resultPanel.level = TopBar.turn;
        GameOverScreen.resultPanel.levelPoints = GameOverScreen.resultPanel.level * 100;
        GameOverScreen.resultPanel.won = won;
        GameOverScreen.resultPanel.totalScore = totalScore;
        // prepare reads level and won, so it has to come after the fields above are filled.
        GameOverScreen.resultPanel.prepare(GameScreen.episode);
        final boolean endless = GameScreen.episode.isEndless();
        // Endless mode keeps the highest level reached, the other modes keep the highest total score.
        switch (GameScreen.episode.ordinal()) {
            case 0: {
                if (endless) {
                    if (MainGame.saveGame.e1be < GameOverScreen.resultPanel.level) {
                        MainGame.saveGame.e1be = GameOverScreen.resultPanel.level;
                        break;
                    }
                    break;
                }
                else {
                    if (MainGame.saveGame.e1best < totalScore) {
                        MainGame.saveGame.e1best = totalScore;
                        break;
                    }
                    break;
                }
            }
            case 1: {
                if (endless) {
                    if (MainGame.saveGame.e2be < GameOverScreen.resultPanel.level) {
                        MainGame.saveGame.e2be = GameOverScreen.resultPanel.level;
                        break;
                    }
                    break;
                }
                else {
                    if (MainGame.saveGame.e2best < totalScore) {
                        MainGame.saveGame.e2best = totalScore;
                        break;
                    }
                    break;
                }
            }
            case 2: {
                if (endless) {
                    if (MainGame.saveGame.e3be < GameOverScreen.resultPanel.level) {
                        MainGame.saveGame.e3be = GameOverScreen.resultPanel.level;
                        break;
                    }
                    break;
                }
                else {
                    if (MainGame.saveGame.e3best < totalScore) {
                        MainGame.saveGame.e3best = totalScore;
                        break;
                    }
                    break;
                }
            }
            case 3: {
                if (endless) {
                    if (MainGame.saveGame.e4be < GameOverScreen.resultPanel.level) {
                        MainGame.saveGame.e4be = GameOverScreen.resultPanel.level;
                        break;
                    }
                    break;
                }
                else {
                    if (MainGame.saveGame.e4best < totalScore) {
                        MainGame.saveGame.e4best = totalScore;
                        break;
                    }
                    break;
                }
            }
            case 4: {
                if (endless) {
                    if (MainGame.saveGame.e5be < GameOverScreen.resultPanel.level) {
                        MainGame.saveGame.e5be = GameOverScreen.resultPanel.level;
                        break;
                    }
                    break;
                }
                else {
                    if (MainGame.saveGame.e5best < totalScore) {
                        MainGame.saveGame.e5best = totalScore;
                        break;
                    }
                    break;
                }
            }
        }
        // The save is written on every call, before any leaderboard work, so bests are kept even
        // without Google services.
        MainGame.saveGame.save();
        final PlayAchievements achievements = MainGame.achievements;
        // Without achievements the method returns here, which also skips the boss unlock below.
        if (achievements == null) {
            return;
        }
        // When the player is not signed in, submission is left to update, which submits after a
        // sign-in made on this screen.
        if (achievements.isSignedIn()) {
            submitLeaderboard();
        }
        if (won) {
            GameScreen.episode.unlockBoss();
        }
    }
    
    /**
     * Sends the level in endless mode or the total score otherwise to the leaderboard of the
     * episode ordinal; callers check isSignedIn first, and it reads resultPanel, so recordResult
     * must have filled it.
     */
    private static void submitLeaderboard() {
        final boolean endless = GameScreen.episode.isEndless();
        // Totals above 25000 are only submitted in endless mode.
        if (GameOverScreen.resultPanel.totalScore <= 25000 || endless) {
            switch (GameScreen.episode.ordinal()) {
                case 0: {
                    if (endless) {
                        MainGame.achievements.setAchievementSteps(GameOverScreen.resultPanel.level, Battlestation.Leaderboard.Episode1Endless);
                        break;
                    }
                    MainGame.achievements.setAchievementSteps(GameOverScreen.resultPanel.totalScore, Battlestation.Leaderboard.Episode1);
                    break;
                }
                case 1: {
                    if (endless) {
                        MainGame.achievements.setAchievementSteps(GameOverScreen.resultPanel.level, Battlestation.Leaderboard.Episode2Endless);
                        break;
                    }
                    MainGame.achievements.setAchievementSteps(GameOverScreen.resultPanel.totalScore, Battlestation.Leaderboard.Episode2);
                    break;
                }
                case 2: {
                    if (endless) {
                        MainGame.achievements.setAchievementSteps(GameOverScreen.resultPanel.level, Battlestation.Leaderboard.Episode3Endless);
                        break;
                    }
                    MainGame.achievements.setAchievementSteps(GameOverScreen.resultPanel.totalScore, Battlestation.Leaderboard.Episode3);
                    break;
                }
                case 3: {
                    if (endless) {
                        MainGame.achievements.setAchievementSteps(GameOverScreen.resultPanel.level, Battlestation.Leaderboard.Episode4Endless);
                        break;
                    }
                    MainGame.achievements.setAchievementSteps(GameOverScreen.resultPanel.totalScore, Battlestation.Leaderboard.Episode4);
                    break;
                }
                case 4: {
                    MainGame.achievements.setAchievementSteps(GameOverScreen.resultPanel.totalScore, Battlestation.Leaderboard.Episode5);
                    break;
                }
            }
        }
    }
    
    @Override
    protected void onTouchDragged2(final float offsetX, final float offsetY, final int pointer) {
    }
    
    @Override
    protected void onTouchUp2(final float offsetX, final float offsetY, final int pointer, final int button) {
    }
    
    @Override
    protected void onTouchDown2(final float offsetX, final float offsetY, final int pointer, final int button) {
    }
    
    /**
     * Draws one frame in a single batch: background first, then the result panel, then stage
     * actors on top.
     */
    @Override
    public void prepare() {
        final SpriteBatch batch = Screen.renderer.beginBatch();
        this.background.drawAt(240.0f, 400.0f, batch);
        GameOverScreen.resultPanel.render(batch);
        this.drawStage();
        Screen.renderer.endBatch();
    }
    
    /**
     * While a transition runs the call goes to the active child; otherwise the application
     * switches to its menu state.
     */
    @Override
    public void load() {
        if (this.transitioning) {
            this.activeChild.load();
        }
        else {
            GameApplication.getInstance().selectMenuState();
        }
    }
    
    @Override
    protected void update(final float delta) {
        // HexButtonController is built lazily once MainGame.ready2 turns true, then updated every
        // frame.
        if (MainGame.ready2 && this.effects == null) {
            this.effects = new HexButtonController(this, GameSettings.offsetX + 90, GameSettings.offsetY + 110);
        }
        if (this.effects != null) {
            this.effects.update(delta);
        }
        // Everything below depends on Google services, so without achievements only the effects
        // are updated.
        if (MainGame.achievements == null) {
            return;
        }
        if (this.achievementsButton != null) {
            this.achievementsButton.updateState(delta);
            // Submit once when the player signs in while this screen is shown.
            if (!this.loggedInHandled && this.googleState == GoogleServicesHelper.googleState.loggedOut && GoogleServicesHelper.state == GoogleServicesHelper.googleState.loggedIn) {
                this.loggedInHandled = true;
                this.submitPending = true;
            }
        }
        // level > 0 waits for a recorded result; until then submitPending stays set and the check
        // repeats each frame.
        if (this.submitPending && GameOverScreen.resultPanel.level > 0) {
            this.submitPending = false;
            if (MainGame.achievements.isSignedIn()) {
                submitLeaderboard();
            }
        }
    }
    
    @Override
    protected void onShow() {
        // Runs finishTransition until no transition remains, so setup starts from a settled
        // screen.
        while (this.transitioning) {
            this.finishTransition();
        }
        // Fetched here rather than in the constructor, which is why prepare relies on onShow
        // having run.
        this.background = GameApplication.engine.getAnimation("menuBG");
        GameApplication.getInstance().getTracker().trackEvent("games","finished");
        if (GameOverScreen.resultPanel.won) {
            GameApplication.getInstance().getTracker().trackEvent("games","beaten");
        }
        // Keeps the highest level per episode in the tracker under "best_" plus the episode name;
        // any tracker exception is swallowed so showing the screen carries on.
        try {
            final Tracker tracker = GameApplication.getInstance().getTracker();
            final String label = "best_" + GameScreen.episode.toString();
            final int best = tracker.getValue("best",label);
            if (best < GameOverScreen.resultPanel.level) {
                tracker.setValue("best",label,Integer.toString(GameOverScreen.resultPanel.level));
            }
        }
        catch (Exception ex) {}
        // Below level 10 the buttons are removed, so ones added on an earlier showing do not
        // remain.
        if (GameOverScreen.resultPanel.level >= 10) {
            this.addActor(this.rateButton);
            this.addActor(this.shareButton);
        }
        else {
            this.removeActor(this.rateButton);
            this.removeActor(this.shareButton);
        }
        // Snapshots the current sign-in state and re-arms detection for this showing.
        if (this.achievementsButton != null) {
            this.googleState = GoogleServicesHelper.state;
            this.loggedInHandled = false;
        }
    }
    
    @Override
    protected void unload() {
    }
    
    @Override
    protected void onPop(final boolean isCurrent, final int screenResult) {
    }
    
    /**
     * Restarts the menu music with a fade-in at the configured volume each time the screen
     * resumes.
     */
    @Override
    public void resume() {
        MusicManager.playFadeIn("menu", true, GameSettings.musicVolume);
    }
}
