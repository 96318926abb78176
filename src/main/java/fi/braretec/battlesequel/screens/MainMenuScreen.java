/*
 * Shows the game-over results screen and records the outcome of a finished run. The static
 * finishGame works out the score breakdown into the shared resultsPanel, keeps per-episode bests
 * in the save game, saves, and submits to a leaderboard when a signed-in controller exists.
 * onEnter then loads the background, updates statistics and chooses which buttons appear. update
 * drives the optional promo controller and the sign-in panel, and submits the score once if the
 * player signs in while on this screen.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Palette;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Wave;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Battlestation.Leaderboard;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.data.Statistics;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.screen.Screen;
import fi.braretec.utils.MathUtil;

public class MainMenuScreen extends Screen
{
    private Animation background;
    private KickstarterController tutorial;
    /**
     * Static so that finishGame, submitScore and ShareButtonListener all reach the same panel
     * without a screen instance; the constructor replaces it.
     */
    static GameOverPanel resultsPanel;
    private boolean pendingLeaderboardSubmit;
    /**
     * Holds the sign-in state captured on entry; update compares it with the panel's live state to
     * detect a login that happens while this screen is shown.
     */
    private GoogleServicesHelper.googleState googleState;
    /**
     * Stops the sign-in transition from queueing more than one submission per visit.
     */
    private boolean googleLoginJustCompleted;
    private final TextButton menuButton;
    private GooglePlayPanel googlePanel;
    private TextButton rateButton;
    private TextButton shareButton;
    
    public MainMenuScreen()
    {
        this.resultsPanel = new GameOverPanel();
        this.menuButton = new TextButton(240, 350, "menu");
        menuButton.setClickListener(new MenuButtonListener(this));
        addWidget(menuButton);
        
        // The rate and share buttons are created here but added as widgets only in onEnter, for
        // runs that reach wave 10.
        this.rateButton = new TextButton(240, 280, "rate");
        rateButton.setClickListener(new RateButtonListener(this));
        
        this.shareButton = new TextButton(240, 210, "share");
        shareButton.setClickListener(new ShareButtonListener(this));
        
        // The sign-in panel exists only when a controller is present; later code checks
        // googlePanel for null.
        if(Battlestation.controller != null)
            this.googlePanel = new GooglePlayPanel(this);
    }

    @Override
    public void onBackPressed()
    {  
        // A child screen gets the back press first; otherwise back goes to the screen registered
        // as "menu".
        if(hasChild)
            this.child.onBackPressed();
        else
            BaseGame.getInstance().changeScreen("menu");
    }

    
    @Override
    protected void onDispose()
    {
        // background is loaded in onEnter, so this expects onEnter to have run.
        this.background.dispose();
    }

    @Override
    protected void render()
    {
        SpriteBatch batch = graphics.beginBatch();
        
        background.draw(0, 240, 400, batch);
        
        Graphics.setColor(Palette.highlightColor);
        resultsPanel.render(batch);
        
        drawWidgets();
        
        graphics.endBatch();
        
    }
    
    

    @Override
    protected void onEnter()
    {
        // Child screens are updated until none is left, and only then are the results set up.
        while(hasChild)
        {
            updateChild();
        }
        
        background = Library.loadAnimation("menuBG", false);
        
        // Counts every finished game; beaten runs also increase the beaten counter.
        BaseGame.getInstance().getStatistics().increment("games", "finished");
        
        if(resultsPanel.beaten)
            BaseGame.getInstance().getStatistics().increment("games", "beaten");
        
        try
        {
            Statistics stats = BaseGame.getInstance().getStatistics();
            // The best-wave statistic is keyed per episode and compared by wave number in every
            // mode, while the save game keeps scores for non-endless runs.
            String bestName = "best_" + Gameplay.episode.toString();
            int best = stats.getInt("best", bestName);
            if(best < resultsPanel.waveNumber)
                stats.set("best", bestName, Integer.toString(resultsPanel.waveNumber));
        } 
        catch(Exception ex)
        {
            // a failed statistics update leaves the stored best unchanged
        }
        
        // A run ending at wave 12 shows rate and share; wave 9 removes them, so a later visit with
        // a lower wave hides them again.
        if(resultsPanel.waveNumber >= 10)
        {
            addWidget(rateButton);
            addWidget(shareButton);
        }
        else 
        {
            removeWidget(rateButton);
            removeWidget(shareButton);
        }
        
        if(this.googlePanel != null)
        {
            // Because update compares against this snapshot, only a loggedOut to loggedIn change
            // after entry triggers a submission.
            this.googleState = this.googlePanel.getState();
            this.googleLoginJustCompleted = false;
        }
        
    }

    @Override
    protected void onVisibilityChanged(boolean visible, int reFocusCounter)
    {
       
    }

    @Override
    public void playScoreSound()
    {
        MusicManager.playMusic("score", true);
    }

    @Override
    protected void update(float delta)
    {
        // The promo controller is created lazily once the refresh flag is seen, and is then
        // updated every frame.
        if(Battlestation.promoRefreshing && this.tutorial == null) 
            this.tutorial = new KickstarterController(this);
        
        if(this.tutorial != null)
            this.tutorial.update(delta);
        
        if(Battlestation.controller != null)
        {
            if(this.googlePanel != null)
            {
                this.googlePanel.update(delta);
        
                if(!this.googleLoginJustCompleted && googleState == GoogleServicesHelper.googleState.loggedOut
                    && this.googlePanel.getState() == GoogleServicesHelper.googleState.loggedIn)
                {
                    this.googleLoginJustCompleted = true;
                    this.pendingLeaderboardSubmit = true;
                }
            }
            
            // Submission waits for a nonzero wave and still needs isSignedIn; the pending flag is
            // cleared either way.
            if(this.pendingLeaderboardSubmit && resultsPanel.waveNumber > 0)
            {
                this.pendingLeaderboardSubmit = false;
                if(Battlestation.controller.isSignedIn())
                    submitScore();
            }
        }
    }
    
    
    
    private static void submitScore()
    {
        // Reads the static resultsPanel, so finishGame must have filled it first. Non-endless runs
        // above 25000 are dropped before any board is chosen. Endless runs submit the wave number
        // and the others submit the final score. Episode 5 always submits the final score to its
        // single board, including when endless.
        boolean endless = Gameplay.episode.isEndless();
        
        //scores above 25000 are only submitted in endless mode
        if(resultsPanel.finalScore > 25000 && !endless)
            return;
        
        switch(Gameplay.episode)
        {
            case episode1 : 
            {
                if(endless)
                    Battlestation.controller.submitScore(resultsPanel.waveNumber, Leaderboard.Episode1Endless);
                else
                    Battlestation.controller.submitScore(resultsPanel.finalScore, Leaderboard.Episode1);
            } break;
                
            case episode2 : 
            {
                if(endless)
                    Battlestation.controller.submitScore(resultsPanel.waveNumber, Leaderboard.Episode2Endless);
                else
                    Battlestation.controller.submitScore(resultsPanel.finalScore, Leaderboard.Episode2);
            } break;
                
            case episode3 : 
            {
                if(endless)
                    Battlestation.controller.submitScore(resultsPanel.waveNumber, Leaderboard.Episode3Endless);
                else
                    Battlestation.controller.submitScore(resultsPanel.finalScore, Leaderboard.Episode3);
            } break;
                
            case episode4 : 
            {
                if(endless)
                    Battlestation.controller.submitScore(resultsPanel.waveNumber, Leaderboard.Episode4Endless);
                else
                    Battlestation.controller.submitScore(resultsPanel.finalScore, Leaderboard.Episode4);
            } break;
                
            case episode5 : 
            {
                Battlestation.controller.submitScore(resultsPanel.finalScore, Leaderboard.Episode5);
            } break;
        }
    }
    
    
    
    public static void finishGame(Wave wave, boolean beaten)
    {
        // The score is the wave times 100, plus the combined saved credit value divided by 10,
        // plus the combined early-wave value, plus a percentage bonus on that sum. Example: wave
        // 12 gives 1200, a combined value of 5000 gives 500 credits, and an early-wave value of
        // 300 brings the sum to 2000. A 10 percent bonus then adds 200, for a final score of 2200.
        int percent = Battlestation.saveGame.sb;
        
        int credits = MathUtil.combine(Battlestation.saveGame.m1, Battlestation.saveGame.m2) / 10;
        int waveScore = WaveHud.waveNumber * 100;
        
        int normalScore = waveScore + credits;
        
        int waveBonus = MathUtil.combine(Battlestation.saveGame.sc1,Battlestation.saveGame.sc2);
        normalScore += waveBonus;
        
        // The int cast truncates the bonus toward zero: 7 percent of 2010 is 140.7 and becomes
        // 140.
        int bonusScore = (int)(percent * normalScore / 100.0f);
        
        normalScore += bonusScore;
        
        
        resultsPanel.credits = credits;
        
        resultsPanel.bonusScore = bonusScore;
        resultsPanel.earlyWaves = waveBonus;
        resultsPanel.bonusPercent = percent;
        resultsPanel.waveNumber = WaveHud.waveNumber;
        
        resultsPanel.waveScore = WaveHud.waveNumber * 100;
        resultsPanel.beaten = beaten;
        // normalScore already includes bonusScore at this point, so finalScore is the full total.
        resultsPanel.finalScore = normalScore;
        
        // prepare runs after every field is set because it reads beaten and waveNumber to build
        // its strings.
        resultsPanel.prepare(Gameplay.episode);
        
        boolean endless = Gameplay.episode.isEndless();
        
        
        // Endless episodes keep the highest wave reached and the others keep the highest final
        // score. A tie leaves the stored best unchanged, because each test is strictly greater.
        switch(Gameplay.episode)
        {
            case episode1 : 
            {
                if(endless)
                {
                    int previousBest = Battlestation.saveGame.e1be;
                    if(resultsPanel.waveNumber > previousBest)
                        Battlestation.saveGame.e1be = resultsPanel.waveNumber;
                }
                else 
                {
                    if(normalScore > Battlestation.saveGame.e1best)
                        Battlestation.saveGame.e1best = normalScore;
                }
            } break;
                
            case episode2 : 
            {
                if(endless)
                {
                    int previousBest = Battlestation.saveGame.e2be;
                    if(resultsPanel.waveNumber > previousBest)
                        Battlestation.saveGame.e2be = resultsPanel.waveNumber;
                }
                else 
                {
                    if(normalScore > Battlestation.saveGame.e2best)
                        Battlestation.saveGame.e2best = normalScore;
                }
            } break;
                
            case episode3 : 
            {
                if(endless)
                {
                    int previousBest = Battlestation.saveGame.e3be;
                    if(resultsPanel.waveNumber > previousBest)
                        Battlestation.saveGame.e3be = resultsPanel.waveNumber;
                }
                else 
                {
                    if(normalScore > Battlestation.saveGame.e3best)
                        Battlestation.saveGame.e3best = normalScore;
                }
            } break;
                
            case episode4 : 
            {
                if(endless)
                {
                    int previousBest = Battlestation.saveGame.e4be;
                    if(resultsPanel.waveNumber > previousBest)
                        Battlestation.saveGame.e4be = resultsPanel.waveNumber;
                }
                else 
                {
                    if(normalScore > Battlestation.saveGame.e4best)
                        Battlestation.saveGame.e4best = normalScore;
                }
            } break;
                
            case episode5 : 
            {
                if(endless)
                {
                    int previousBest = Battlestation.saveGame.e5be;
                    if(resultsPanel.waveNumber > previousBest)
                        Battlestation.saveGame.e5be = resultsPanel.waveNumber;
                }
                else 
                {
                    if(normalScore > Battlestation.saveGame.e5best)
                        Battlestation.saveGame.e5best = normalScore;
                }
            } break;
        }
        // Saved before any leaderboard call, so bests are stored even without a controller.
        Battlestation.saveGame.save();
        
        if(Battlestation.controller != null)
        {
            if(Battlestation.controller.isSignedIn())
                submitScore();
            
            // Boss unlocking happens only inside the controller check, so without a controller a
            // beaten run unlocks nothing here.
            if(beaten)
                Gameplay.episode.unlockBoss();
        }
    }
    
    @Override
    protected void touchDown2(float x, float y, int pointer, int button)
    {
        
    }

    @Override
    protected void touchUp(float x, float y, int pointer)
    {
        
    }

    @Override
    protected void touchDragged(float x, float y, int pointer, int button)
    {
        
    }
    
}
