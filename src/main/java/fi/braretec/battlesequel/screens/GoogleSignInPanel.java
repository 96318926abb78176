/*
 * Keeps one Google-related button on a parent screen to match the sign-in state: the pad button in
 * the error and loggedIn states, the Google button when loggedOut. The constructor picks the first
 * button and adds it. updateState must then be called every frame. It re-reads the sign-in state;
 * on a change it hands the old button to the shadow smoother and slides the new one in with the
 * main smoother. Both smoothers advance only inside updateState.
 */
package fi.braretec.battlesequel.screens;

import com.google.example.games.basegameutils.PlayAchievements;

import app.core2.GameSettings;
import fi.braretec.battlesequel.MainGame;
import app.ui.PositionSmoother;
import app.scroll.Screen;
import app.scroll.SpriteActor;

public final class GoogleSignInPanel {

    /**
     * The button being slid away by shadowSmoother after a state change; it stays null until the
     * first change.
     */
    private SpriteActor previousButton;
    private SpriteActor padButton = new SpriteActor(900.0f, 0.0f, "googlePad");
    final Screen parentPanel;
    private SpriteActor googleButton;
    private SpriteActor activeButton;
    private PositionSmoother mainSmoother;
    private PositionSmoother shadowSmoother;
    /**
     * The state seen on the previous updateState call, used to detect changes.
     */
    private GoogleServicesHelper.googleState lastState;

    public GoogleSignInPanel(Screen parent) {
        this.parentPanel = parent;
        this.padButton.setListener(new ActionRunnable(this, 2));
        this.padButton.setVisible(true);
        this.googleButton = new SpriteActor(900.0f, 0.0f, "googleButton");
        this.googleButton.setVisible(true);
        this.googleButton.setListener(new ClickAction(this, 4));
        // error stays only when MainGame.achievements is null.
        GoogleServicesHelper.state = GoogleServicesHelper.googleState.error;
        PlayAchievements achievements = MainGame.achievements;
        if (achievements != null) {
            if (achievements.isSignedIn()) {
                GoogleServicesHelper.state = GoogleServicesHelper.googleState.loggedIn;
            } else {
                GoogleServicesHelper.state = GoogleServicesHelper.googleState.loggedOut;
            }
        }
        // Both error and loggedIn show the pad button; only loggedOut shows the Google (sign-in)
        // button. With no default case, an unlisted state would leave activeButton null here.
        switch (GoogleServicesHelper.state) {
            case error: {
                this.activeButton = this.padButton;
                break;
            }
            case loggedIn: {
                this.activeButton = this.padButton;
                break;
            }
            case loggedOut: {
                this.activeButton = this.googleButton;
                break;
            }
        }
        this.mainSmoother = new PositionSmoother();
        this.shadowSmoother = new PositionSmoother();
        this.mainSmoother.target = this.activeButton;
        // The shadow's target x of 700 lies 300 px right of the main target x of 400. Both
        // subtract offsetX, so with offsetX 20 they become 680 and 380.
        this.shadowSmoother.targetX = 700 - GameSettings.offsetX;
        this.mainSmoother.targetX = 400 - GameSettings.offsetX;
        this.mainSmoother.targetY = (float) (110 + GameSettings.offsetY);
        // The main smoother starts at the shadow's target x and glides to 400, so the first button
        // slides in from the right.
        this.mainSmoother.smoothX = 700 - GameSettings.offsetX;
        this.mainSmoother.smoothY = (float) (110 + GameSettings.offsetY);
        this.lastState = GoogleServicesHelper.state;
        if (this.activeButton != null) {
            parent.addActor(this.activeButton);
        }
    }

    /**
     * Moves the resting point. The main y jumps at once through smoothY while the main x still
     * glides, and the shadow follows only in y.
     */
    public final void setPosition(float x, float y) {
        this.mainSmoother.targetY = y;
        this.mainSmoother.targetX = x;
        this.shadowSmoother.targetY = y;
        this.mainSmoother.smoothY = y;
    }

    public final void updateState(float delta) {
        PlayAchievements achievements = MainGame.achievements;
        if (achievements != null) {
            if (achievements.isSignedIn()) {
                GoogleServicesHelper.state = GoogleServicesHelper.googleState.loggedIn;
            } else {
                GoogleServicesHelper.state = GoogleServicesHelper.googleState.loggedOut;
            }
        }
        // Buttons are swapped only when the state changes; on later frames with the same state
        // only the smoothers advance.
        if (GoogleServicesHelper.state != this.lastState) {
            this.lastState = GoogleServicesHelper.state;
            this.previousButton = this.activeButton;
            switch (GoogleServicesHelper.state) {
                case error: {
                    this.activeButton = this.padButton;
                    break;
                }
                case loggedIn: {
                    this.activeButton = this.padButton;
                    break;
                }
                case loggedOut: {
                    this.activeButton = this.googleButton;
                    break;
                }
            }
            // The old button slides out while the new one slides in from the shadow's start.
            this.shadowSmoother.smoothX = this.mainSmoother.smoothX;
            this.shadowSmoother.targetY = this.mainSmoother.targetY;
            this.shadowSmoother.smoothY = this.mainSmoother.smoothY;
            this.shadowSmoother.target = this.previousButton;
            this.mainSmoother.target = this.activeButton;
            // The new button starts from the shadow's target x, which setPosition never changes,
            // so it glides in from 700 - offsetX.
            this.mainSmoother.smoothX = this.shadowSmoother.targetX;
            if (this.activeButton != null) {
                this.parentPanel.addActor(this.activeButton);
                // Puts the button at its start point before the first smoothing step.
                this.activeButton.moveTo(this.mainSmoother.smoothX, this.mainSmoother.smoothY);
            }
        }
        this.mainSmoother.smooth(delta);
        this.shadowSmoother.smooth(delta);
    }
}
