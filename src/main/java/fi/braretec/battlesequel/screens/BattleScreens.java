package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.UpgradeStats;
import com.lorvitro.battlestation.entities.Ship;

import app.building.Activatable;
import app.building.ShuttleBay;
import app.core.BitInterleaver;
import app.core.TouchInput;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.core2.Stoppable;
import app.display.FontCache;
import app.display.ScreenView;
import app.game.GameScreen;
import app.input.GameInputHandler;
import app.input.InputListener;
import app.scroll.ColorFader;
import app.scroll.Screen;
import app.scroll.SpriteActor;
import app.scroll.Updatable;
import app.tactics.MusicManager;
import app.ui.BubbleManager;
import app.ui.EpisodeDialogs;
import app.ui.Handler2;
import app.ui.ListListener;
import app.ui.SelectionBox;
import app.ui.TopBar;
import app.ui.TutorialManager;
import battle.units.HangarBase;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.battlesequel.WaveManager;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.items.BuildController;
import fi.braretec.battlesequel.items.BuildController.ItemManager;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import speech.SpeechBoxCharacter;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

/**
 * Home of the start path's battle screen. Its callers know it as BattleScreen, the name that
 * BattleScreen.java gives the other version's battle screen (built on the fi.braretec framework
 * and kept out of the build), so it lives here as a member class and its users import
 * {@code BattleScreens.BattleScreen}.
 */
public final class BattleScreens {

    private BattleScreens() {
    }

    /**
     * The HUD of the game state, drawn over the battle: the station buttons of StationHud plus the
     * engineering (build and sell), research and reinforcements buttons, the ship command list,
     * the panel of the tapped unit, the queue of speech dialogs and the crew duel of a boarding.
     * The last one built is the shared instance.
     */
    public static final class BattleScreen extends StationHud implements ListListener {
        /**
         * HUD modes kept in {@link #mode}: picking a target for an order, or not.
         */
        static final int MODE_ACTIONS = 0;
        static final int MODE_TARGETING = 1;

        /**
         * The HUD's highlight colour (the speech boxes copy it for their frames), the same colour
         * as StationHud.accentColor.
         */
        public static final Color highlightColor = StationHud.accentColor;

        private static BattleScreen instance;
        private static boolean refreshPending;
        /**
         * MODE_TARGETING while a target is being picked for an order, MODE_ACTIONS otherwise.
         */
        static int mode = MODE_ACTIONS;

        final MusicManager spawner;
        final ScreenView view;
        /**
         * Gets the touches of the HUD first (the game state gives it its top bar).
         */
        public InputListener inputHandler;
        final ShipCommandScreen commandPanel;
        final TargetInfoPanel infoPanel;
        final SelectionBox selectionHighlight;
        /**
         * The unit the player tapped last, shown by infoPanel; null when none is.
         */
        Ship hoveredUnit;
        /**
         * The player's station, set with the station.
         */
        NewStation playerStation;
        /**
         * While set, the next queued dialog waits, and the options dialog does not open.
         */
        boolean dialogLocked;
        /**
         * Set while a ship is picked for capture: the capture button's BattleCallback sets it and
         * the selector's Cancel (ButtonAction kind 3) clears it.
         */
        boolean targeting;
        /**
         * The running process that cancelButton stops (ButtonAction kind 0); nothing assigns it,
         * and nothing puts cancelButton on the stage (see the README's notes).
         */
        Stoppable currentLevel;
        final LabelButton cancelButton;
        /**
         * The capture selector's Cancel, which its Select presses too: BattleCallback puts it on
         * the stage and ButtonAction kind 3 takes it off.
         */
        final LabelButton rotateButton;
        /**
         * Gets the battle's touches: a drag pans the battlefield and a pinch zooms it.
         */
        final TouchInput touchInput;
        /**
         * The build progress under the engineering button, the research of each category beside
         * the research button and the time to the next reinforcement order under its button.
         */
        final ProgressBar buildBar;
        final ProgressBar[] researchBars = new ProgressBar[ItemManager.ItemCategories.values().length];
        final ProgressBar orderBar;

        private final SpriteActor engineeringButton;
        final SpriteActor researchButton;
        final SpriteActor reinforcementsButton;
        private final SpriteActor optionsButton;
        /**
         * Opens the capture selector; shown while a shuttle bay is bound to it.
         */
        private final SpriteActor captureButton;
        private ShipSelector shipSelector;
        private final Array<DialogSequence> dialogQueue = new Array<DialogSequence>(true, 10);
        private DialogSequence activeDialog;
        private int dialogDelay;
        private final EpisodeDialogs episodeDialogs = new EpisodeDialogs();
        private TutorialManager tutorial;
        private DuelScreen duel;
        private MinigameCallback duelCallback;
        private boolean controlsEnabled = true;
        /**
         * The research result popup: a finished research shows the item found, and the battle
         * waits until its close button (resumeGame).
         */
        private final ItemInfoPopup researchPopup = new ItemInfoPopup();
        private boolean researchOpen;

        public BattleScreen(MusicManager spawner, ScreenView view) {
            super(spawner);
            this.spawner = spawner;
            this.view = view;
            // The engineering button takes the place of the station's upgrade button, and
            // research sits 100 to its left, both centred on x 235: a row above Tactics, left of
            // the launch button, so that each is tapped where it is drawn.
            final float y = GameSettings.offsetY / 3.0f + 80.0f;
            stage.remove(upgradeButton);
            engineeringButton = new SpriteActor(285.0f, y, "engineeringButton");
            engineeringButton.setListener(new ButtonAction(this, 5));
            engineeringButton.setVisible(true);
            researchButton = new SpriteActor(185.0f, y, "researchButton");
            researchButton.setListener(new ButtonAction(this, 1));
            researchButton.setVisible(true);
            // Reinforcements sit 80 below the capture button, as in the other version's battle screen.
            reinforcementsButton = new SpriteActor(50.0f + GameSettings.offsetX, y - 20.0f, "reinforcementsButton");
            reinforcementsButton.setListener(new ButtonAction(this, 2));
            reinforcementsButton.setVisible(true);
            optionsButton = new SpriteActor(435.0f - GameSettings.offsetX, 780.0f - GameSettings.offsetY, "optionsButton");
            optionsButton.setListener(new ActionHandler(this, spawner, 5));
            optionsButton.setVisible(true);
            // Back asks whether to exit, so the options open from their own button.
            addActor(optionsButton);
            cancelButton = new LabelButton(260.0f - GameSettings.offsetX, GameSettings.offsetY / 3.0f + 90.0f, "Cancel");
            cancelButton.setListener(new ButtonAction(this, 0));
            rotateButton = new LabelButton(260.0f - GameSettings.offsetX, GameSettings.offsetY / 3.0f + 90.0f, "Cancel");
            rotateButton.setListener(new ButtonAction(this, 3));
            captureButton = new SpriteActor(50.0f + GameSettings.offsetX, GameSettings.offsetY / 3.0f + 140.0f, "captureButton");
            captureButton.setListener(new BattleCallback(this));
            captureButton.setVisible(true);
            touchInput = new TouchInput(view);
            touchInput.enablePan();
            // Sizes as the other version's bars, in the HUD's colour: the build bar 7 by 37, the
            // research bars 4 by 37 and the order bar 37 by 7, lying.
            buildBar = new ProgressBar(StationHud.accentColor);
            buildBar.maxWidth = buildBar.fillWidth = 7.0f;
            buildBar.maxHeight = 37.0f;
            for (int i = 0; i < researchBars.length; i++) {
                researchBars[i] = new ProgressBar(StationHud.accentColor);
                researchBars[i].maxWidth = researchBars[i].fillWidth = 4.0f;
                researchBars[i].maxHeight = 37.0f;
            }
            orderBar = new ProgressBar(StationHud.accentColor);
            orderBar.setHorizontal();
            orderBar.maxWidth = 37.0f;
            orderBar.maxHeight = orderBar.fillHeight = 7.0f;
            commandPanel = new ShipCommandScreen(stage);
            commandPanel.setListener(this);
            // The list button gets its fader, as the other version's battle screen gives it: the
            // list pulses it while it closes.
            ColorFader listFader = new ColorFader(commandPanel.listButton, Side.makeColor(255, 60, 28, 255));
            listFader.setTarget(Side.makeColor(255, 189, 166, 255));
            commandPanel.listButton.setOverlay(listFader);
            commandPanel.listButton.setGroup(listFader);
            selectionHighlight = new SelectionBox();
            infoPanel = new TargetInfoPanel(this);
            instance = this;
        }

        public static BattleScreen getInstance() {
            return instance;
        }

        /**
         * The button list is re-read on the next update.
         */
        public static void requestRefresh() {
            refreshPending = true;
        }

        public final SpeechDialogBuilder newDialogBuilder() {
            return new SpeechDialogBuilder(stage);
        }

        /**
         * Every enqueue restarts the wait, so a burst of dialogs opens about 30 updates after the
         * last one came.
         */
        public final void queueDialog(DialogSequence dialog) {
            dialogDelay = 0;
            dialogQueue.add(dialog);
        }

        /**
         * As queueDialog, wrapped as the other version wraps it: when the dialog opens, touch and
         * the controls are turned on, and when it ends, the battle runs again.
         */
        public final void queueDialogWithCallback(DialogSequence dialog) {
            dialog.setListener(new CallbackAction(this, dialog.getListener(), 0));
            queueDialog(dialog);
        }

        public final void clearDialogs() {
            dialogQueue.clear();
            if (activeDialog != null) {
                activeDialog.dispose();
                activeDialog = null;
            }
        }

        /**
         * A line of the marines' officer.
         */
        public final void showMessage(String text) {
            queueDialog(newDialogBuilder().say(text, Character.Marine).showButtons(false, false));
        }

        public final void showAlert(String text) {
            BubbleManager.addBubble(text, 600.0f);
        }

        /**
         * Told when a boarding party leaves. Fewer than 8 marines left on the station also raises
         * an alert.
         */
        public final void showFinalWarning() {
            showMessage("Boarding party launched.");
            if (station != null && station.getCrew().getAmmo() < 8) {
                showAlert("Marines low!");
            }
        }

        /**
         * Hides the action buttons and the tapped unit's buttons; hidePanel also hides the
         * command list.
         */
        public final void resetActionButtons(boolean hidePanel) {
            stage.remove(engineeringButton);
            stage.remove(researchButton);
            stage.remove(reinforcementsButton);
            stage.remove(launchButton);
            stage.remove(captureButton);
            if (hidePanel) {
                commandPanel.hide();
            }
            if (hoveredUnit != null) {
                infoPanel.setVisible(false);
            }
        }

        /**
         * Brings the action buttons back, those of research and reinforcements only once they are
         * unlocked, and leaves target picking.
         */
        public final void showMainMenu() {
            setSelectingTarget(false);
            refreshButtons();
            commandPanel.show();
            if (hoveredUnit != null) {
                infoPanel.setVisible(true);
            }
            setControlsEnabled(true);
            refreshButtonStates();
        }

        final void refreshButtons() {
            stage.add(engineeringButton);
            stage.add(launchButton);
            SaveGame save = MainGame.saveGame;
            if (save.researchUnlocked == 1) {
                stage.add(researchButton);
            } else {
                stage.remove(researchButton);
            }
            if (save.reinforcementsUnlocked == 1) {
                stage.add(reinforcementsButton);
            } else {
                stage.remove(reinforcementsButton);
            }
        }

        /**
         * Re-reads the station's hangars into the command list and the launch button.
         */
        public final void refreshButtonStates() {
            if (station == null) {
                return;
            }
            // The capture button comes back only when a shuttle bay is bound to the selector and
            // the action buttons show.
            stage.remove(captureButton);
            boolean shuttle = true;
            // A hangar module is a HangarBase.
            for (Object module : station.getModules()) {
                if (module instanceof HangarBase) {
                    commandPanel.addHangarShip((HangarBase) module);
                }
                if (module instanceof ShuttleBay) {
                    ShuttleBay bay = (ShuttleBay) module;
                    bay.setBattleScreen(this);
                    // Only the first shuttle bay is bound to the ship selector.
                    if (shuttle) {
                        if (shipSelector == null) {
                            shipSelector = new ShipSelector(stage, new SpeechBoxCharacter(HeadPosition.Left), rotateButton);
                        }
                        shipSelector.setShuttleBay(bay);
                        if (stage.getWindows().contains(engineeringButton, true)) {
                            stage.add(captureButton);
                        }
                        shuttle = false;
                    }
                }
            }
            updateLaunchButton();
        }

        final void setControlsEnabled(boolean enabled) {
            controlsEnabled = enabled;
            engineeringButton.setPaused(!enabled);
            researchButton.setPaused(!enabled);
            reinforcementsButton.setPaused(!enabled);
            optionsButton.setPaused(!enabled);
            launchButton.setPaused(!enabled);
        }

        public final void setDialogsBlocked(boolean blocked) {
            dialogLocked = blocked;
        }

        public final void setSelectingTarget(boolean selecting) {
            mode = selecting ? MODE_TARGETING : MODE_ACTIONS;
        }

        public final void showEngineeringButton() {
            stage.add(engineeringButton);
        }

        public final SpriteActor getEngineeringButton() {
            return engineeringButton;
        }

        public final TutorialManager getTutorial() {
            return tutorial;
        }

        /**
         * The capture button (BattleCallback): the battle waits while a ship is picked for the
         * shuttle bay.
         */
        final void openSelector() {
            BaseStationScreen.sellOpened = true;
            resetActionButtons(true);
            // The selector's buttons sit where the tactics button is, which takes no press
            // meanwhile.
            tacticsButton.setPaused(true);
            shipSelector.open();
        }

        /**
         * Cancel (or Select, which presses it; ButtonAction kind 3): the choice, when made, goes
         * to the bay, and the battle runs again.
         */
        final void closeSelector() {
            shipSelector.close();
            tacticsButton.setPaused(false);
            showMainMenu();
        }

        /**
         * Selects a unit as if it had been tapped.
         */
        public final void selectUnit(Ship unit) {
            selectionHighlight.clear();
            hoveredUnit = unit;
            selectionHighlight.attach(unit);
            infoPanel.show(unit);
        }

        public final void clearSelection() {
            selectionHighlight.clear();
            if (hoveredUnit != null) {
                infoPanel.setVisible(false);
                infoPanel.removeButtons();
            }
            hoveredUnit = null;
        }

        public final void addShip(Ship ship) {
            commandPanel.addShipIcon(ship);
        }

        /**
         * The action buttons come back once nothing that hides them is open any more: no duel
         * and no command popup. A story dialog leaves them shown.
         */
        final void resumeIfDone() {
            if (duel == null && commandPanel.infoPopup == null) {
                showMainMenu();
            }
        }

        /**
         * A panel over the battle closed: the battle runs again.
         */
        final void resumeGame() {
            researchOpen = false;
            BaseStationScreen.upgradeOpened = false;
            BaseStationScreen.sellOpened = false;
            resumeIfDone();
        }

        /**
         * A research is done: the battle waits and the popup shows the item found in the
         * category. The level is not shown.
         */
        public final void openResearch(ItemManager.ItemCategories category, int level, Activatable item) {
            researchOpen = true;
            BaseStationScreen.upgradeOpened = true;
            resetActionButtons(true);
            researchPopup.show(category, stage, item);
        }

        /**
         * Ordered marines top the station's marines up to the maximum.
         */
        public final void addReinforcementMarines() {
            UpgradeStats crew = station.getCrew();
            showReinforcements(crew.getMaxAmmo() - crew.getAmmo(), 0);
        }

        /**
         * Ordered pilots top the station's pilots up to the maximum.
         */
        public final void addReinforcementPilots() {
            UpgradeStats crew = station.getCrew();
            showReinforcements(0, crew.getMaxCrew() - crew.getCrew());
        }

        /**
         * The marines order (ReinforcementsPopup.Type 0), as BuildController calls it.
         */
        public final void addFighterWing() {
            addReinforcementMarines();
        }

        /**
         * The pilots order (ReinforcementsPopup.Type 1), as BuildController calls it.
         */
        public final void addBomberWing() {
            addReinforcementPilots();
        }

        /**
         * Only positive counts are added and told; the comma appears only when both came.
         */
        private void showReinforcements(int marines, int pilots) {
            UpgradeStats crew = station.getCrew();
            StringBuilder text = new StringBuilder("Reinforcements have arrived commander!\n");
            if (marines > 0) {
                text.append("Marines:").append(marines);
                crew.addAmmo(marines);
            }
            if (pilots > 0) {
                if (marines > 0) {
                    text.append(", ");
                }
                text.append("Pilots:").append(pilots);
                crew.addCrew(pilots);
            }
            queueDialog(newDialogBuilder().say(text.toString(), Character.Geezer).showButtons(false, false));
        }

        /**
         * A capture found no marines to send.
         */
        public final void showNoMarines() {
            showMessage("No Marines left for boarding party. Capture canceled.");
        }

        /**
         * The crew duel of a boarding. The battle waits and its buttons hide until the duel is
         * resolved, and the callback then hears whether the attackers won.
         */
        public final void openBattleView(Ship attacker, Ship defender, MinigameCallback callback) {
            BaseStationScreen.sellOpened = true;
            duel = new DuelScreen(stage, attacker, defender);
            duelCallback = callback;
            resetActionButtons(true);
        }

        @Override
        public void setStation(com.lorvitro.battlestation.entities.Station station) {
            super.setStation(station);
            playerStation = (NewStation) station;
            refreshButtonStates();
        }

        /**
         * A new wave arrives: its number goes to the achievements, research is offered from wave
         * 2 and reinforcements after wave 10, the episode's dialog for the wave is queued and one
         * banner announces the wave.
         */
        public final void enterLevel(WaveManager wave, NewWave.Episode episode) {
            setWave(wave);
            // The top bar shows the number of the wave, the level the score counts.
            TopBar.setTurn(wave.budget);
            episode.unlockWaveAchievement(wave.budget);
            SaveGame save = MainGame.saveGame;
            if (save.researchUnlocked != 1 && wave.budget > 1) {
                // While the tutorial runs, research waits for wave 4.
                if (tutorial == null || wave.budget > 3) {
                    offer("Commander, research laboratory is now online. Research available!", Character.Scientist, researchButton, 1);
                    save.researchUnlocked = 1;
                }
            } else if (save.reinforcementsUnlocked != 1 && wave.budget > 10) {
                offer("Commander, Comm link to earth established. Reinforcements available!", Character.Geezer, reinforcementsButton, 0);
                save.reinforcementsUnlocked = 1;
            }
            refreshButtons();
            refreshButtonStates();
            DialogSequence dialog = episodeDialogs.openEpisode(wave, episode, stage);
            if (dialog != null) {
                queueDialog(dialog);
            }
            if (wave.budget >= 50 && !episode.isEndless()) {
                showAlert("Final Wave!");
            } else {
                showAlert("Next Wave!");
            }
        }

        /**
         * An offer (mode 1 research, 0 reinforcements): when it opens, only its button shows,
         * with a hint; the button's first tap runs its own action and ends the offer, which then
         * gives the button its own action back. Neither Continue nor Back ends it.
         */
        private void offer(String text, Character speaker, SpriteActor button, int mode) {
            if (station != null && station.getHealth() > 0) {
                DialogSequence dialog = newDialogBuilder().say(text, speaker).showButtons(false, true);
                dialog.hideContinueButton();
                Updatable own = button.getListener();
                button.setListener(mode == 1 ? new OneShotAction(own, dialog) : new UpgradeAction(this, own, dialog, mode));
                dialog.setListener(new TransitionListener(this, dialog.getListener(), own, mode));
                queueDialog(dialog);
            }
        }

        /**
         * A wave is cleared: 250 credits are added and the game is saved.
         */
        public final void onVictory(WaveManager wave) {
            SaveGame save = MainGame.saveGame;
            BitInterleaver credits = BitInterleaver.splitBits(BitInterleaver.interleaveBits(save.m1, save.m2) + 250);
            save.m1 = credits.evenBits;
            save.m2 = credits.oddBits;
            save.saveTheGame(playerStation, wave);
            BaseStationScreen.stationData.serialize();
            BuildController.save();
            WaveManager.saveWaves();
            // The archive is stored as it is (saveArchive would empty it first, as a new game
            // does).
            SaveArchive.reloadArchiveList();
            showAlert("Wave " + wave.budget + " done \nCredits +250\nGame saved");
        }

        /**
         * The last wave is cleared and no enemy is left: the game is won, and StationHud ends it
         * a second later through startWave.
         */
        public final void startNewGame() {
            levelWon = true;
        }

        /**
         * The end of the game, won or lost: the result is recorded for the score screen, and the
         * game state finishes into it once the last words are spoken.
         */
        @Override
        protected void startWave(Wave wave, boolean won) {
            MainGame.saveGame.clearGame();
            MainGame.saveGame.save();
            GameOverScreen.recordResult(won);
            SpeechDialogBuilder builder = newDialogBuilder();
            Character enemy = enemyOf(GameScreen.episode);
            if (won) {
                builder.say("Commander, enemy forces are retreating. No more incoming waves, threat neutralized.", Character.Eden);
                builder.say(WON_WORDS[GameScreen.episode.ordinal()], enemy);
                builder.say("The mothership has been defeated. Good job, Commander!", Character.Geezer);
            } else {
                builder.say("Warning, Station core critical. Overload immediate.", Character.Eden);
                builder.say(LOST_WORDS[GameScreen.episode.ordinal()], enemy);
                builder.say("Oh the humanity! Game over, Commander. Noooooooo!", Character.Geezer);
            }
            DialogSequence dialog = builder.showButtons(false, true);
            dialog.setListener(new GameEndListener());
            clearDialogs();
            queueDialog(dialog);
            // An open order menu would hold the words back: it closes as its Cancel closes it.
            if (commandPanel.menuOpen) {
                commandPanel.cancelMenu();
            }
            resetActionButtons(true);
        }

        /**
         * The enemy's last words, by episode, when the game is won and when it is lost.
         */
        private static final String[] WON_WORDS = {
            "Our travels are over, it's time to move on!",
            "Our blood is spilled, but the clan lives on in spirit!",
            "Our voices are silenced, but our songs echo in the galaxy!",
            "Our light is extinguished, but still reflected in the stars!",
            "You may live for now, until we meet again!"};
        private static final String[] LOST_WORDS = {
            "The Wanderers continue to roam the galaxy unhindered!",
            "The Trolgars have seized this sector for the clan!",
            "Our Songs of victory are prevalent, Shriiiiek!",
            "Humans are not worthy of our presense. Your struggle will not be archived for generations, but forgotten.",
            "Pitiful human, your light will be estinguished and hearts filled with darkness!"};

        private static Character enemyOf(NewWave.Episode episode) {
            switch (episode) {
                case episode2:
                    return Character.Troll;
                case episode3:
                    return Character.Siren;
                case episode4:
                    return Character.Celestial;
                case episode5:
                    return Character.Unknown;
                default:
                    return Character.Wanderer;
            }
        }

        /**
         * A game that has not finished the tutorial runs it (again) from its start; the ship list
         * starts empty.
         */
        @Override
        protected void onShow() {
            super.onShow();
            // setStation and loadGame then list this battle's own hangars and ships.
            commandPanel.clear();
            if (tutorial == null && GameApplication.isFirstTime("tutorial")) {
                tutorial = new TutorialManager();
                tutorial.reset();
            }
        }

        /**
         * The game state is left: dialogs, the duel and the selection go.
         */
        public final void stop() {
            clearDialogs();
            // The tutorial lasts one battle; the next one starts it again while it is unfinished.
            tutorial = null;
            if (duel != null) {
                duel.removeActors();
                duel = null;
                duelCallback = null;
            }
            clearSelection();
            // The screen is left as the other states leave theirs, so that the next battle's
            // show() shows it again: StationHud.onShow closes a popup left open (the options'
            // or the pause popup's "new") and resets the end of the last game.
            exit();
        }

        /**
         * Back closes the topmost layer: the child screen, the duel, the command popup, the
         * selection, the dialog other than an offer; with none open it asks whether to exit to the
         * main menu.
         */
        @Override
        public void load() {
            if (transitioning) {
                activeChild.load();
            } else if (targeting) {
                rotateButton.restart();
            } else if (duel != null) {
                duel.NewGame();
            } else if (researchOpen) {
                researchPopup.close();
            } else if (commandPanel.infoPopup != null) {
                commandPanel.onRefresh();
            } else if (hoveredUnit != null) {
                clearSelection();
            } else if (activeDialog != null) {
                if (!(activeDialog.getListener() instanceof TransitionListener)) {
                    activeDialog.finish();
                }
            } else {
                // The battle waits while the player is asked; onPop hears the answer.
                BaseStationScreen.upgradeOpened = true;
                push("Exit to main menu?", 987, new MessageDialog());
            }
        }

        @Override
        public void prepare() {
            SpriteBatch batch = Screen.renderer.beginBatch();
            commandPanel.draw(batch);
            if (hoveredUnit != null) {
                infoPanel.draw(batch);
            }
            // Under the stage, so that the popup's close button is drawn on it.
            if (researchOpen) {
                researchPopup.draw(batch);
            }
            if (targeting) {
                shipSelector.render(batch);
            }
            drawStage();
            // The number of fighters waiting in the hangars sits on the launch button.
            FontCache.getDefaultFont().setColor(StationHud.accentColor);
            FontCache.getDefaultFont().draw(batch, countText, launchButton.getX() - countHalfWidth, launchButton.getY() + 15.0f);
            if (tutorial != null) {
                tutorial.draw(batch);
            }
            if (duel != null) {
                duel.draw(batch);
            } else if (activeDialog != null) {
                activeDialog.draw(batch);
            }
            Screen.renderer.endBatch();
            // The progress bars stand by their buttons while these show, until the game ends.
            if (!waveEnded) {
                ShapeRenderer shapes = Screen.renderer.effects;
                shapes.resetTransform();
                buildBar.draw(shapes, engineeringButton.getX() + 19.0f, engineeringButton.getY() - 16.0f);
                // The research bars are 4 wide and 8 apart.
                for (int i = 0; i < researchBars.length; i++) {
                    researchBars[i].draw(shapes, researchButton.getX() + 9.0f + 8.0f * i, researchButton.getY() - 16.0f);
                }
                orderBar.draw(shapes, reinforcementsButton.getX() - 18.0f, reinforcementsButton.getY() - 24.0f);
                shapes.end();
            }
        }

        @Override
        protected void update(float delta) {
            if (station == null) {
                return;
            }
            super.update(delta);
            if (refreshPending) {
                refreshPending = false;
                refreshButtonStates();
            }
            if (duel != null) {
                duel.update(delta);
                if (duel.isResolved()) {
                    // The result is read before the duel is taken down, and the callback hears it
                    // afterwards.
                    duel.applyLosses();
                    boolean won = duel.isVictory();
                    duel.removeActors();
                    MinigameCallback callback = duelCallback;
                    duel = null;
                    duelCallback = null;
                    if (callback != null) {
                        callback.onResult(won);
                    }
                    BaseStationScreen.sellOpened = false;
                    showMainMenu();
                }
            } else if (activeDialog != null) {
                // Dialogs wait while a ship is picked for capture.
                if (!dialogLocked && !targeting) {
                    activeDialog.update(delta);
                    if (activeDialog.isDone()) {
                        activeDialog = null;
                        if (dialogQueue.size > 0) {
                            // The next queued dialog opens on the very next idle update.
                            dialogDelay = 30;
                        }
                    }
                }
            } else if (dialogQueue.size > 0 && !dialogLocked && !commandPanel.menuOpen && !targeting) {
                // A queued dialog waits about 30 idle updates before it opens.
                dialogDelay++;
                if (dialogDelay >= 30) {
                    activeDialog = dialogQueue.removeIndex(0);
                    // The dialog's listener hears that it opens, as the other version's onStart;
                    // one already ended (an offer whose button was tapped first) only closes.
                    if (activeDialog.getListener() != null && !activeDialog.finished) {
                        activeDialog.getListener().confirm();
                    }
                }
            }
            if (hoveredUnit != null) {
                // A unit that has been destroyed is no longer shown.
                if (hoveredUnit.getHealth() <= 0) {
                    clearSelection();
                } else {
                    infoPanel.update(delta);
                }
            }
            commandPanel.update(delta);
            // A finished tutorial keeps running for the rest of the battle: the hints that the
            // player's first bolter and shuttle bay bring, and the late hint, come after it.
            if (tutorial != null) {
                tutorial.update(delta);
            }
            Array<SpriteActor> shown = stage.getWindows();
            buildBar.setVisible(playerStation.buildingFound && shown.contains(engineeringButton, true));
            buildBar.setVerticalFraction(playerStation.buildProgress);
            ItemManager.ItemCategories[] categories = ItemManager.ItemCategories.values();
            for (int i = 0; i < researchBars.length; i++) {
                researchBars[i].setVisible(shown.contains(researchButton, true));
                researchBars[i].setProgress(categories[i].getRpDone(), categories[i].getRp());
            }
            orderBar.setVisible(shown.contains(reinforcementsButton, true));
            orderBar.setProgress(BuildController.tickCounter, BuildController.buildDelay);
        }

        /**
         * A child screen (build and sell, research, reinforcements, options) closed.
         */
        @Override
        protected void onPop(boolean success, int resultId) {
            // OK on the exit question (987): the battle is saved as a pause saves it, and the
            // menu's Continue resumes it.
            if (resultId == 987 && success) {
                MainGame.saveGame.save();
                GameApplication.getInstance().selectMenuState();
            }
            BaseStationScreen.upgradeOpened = false;
            BaseStationScreen.sellOpened = false;
            showMainMenu();
        }

        @Override
        protected void unload() {
            clearDialogs();
            clearSelection();
        }

        /**
         * Press.
         */
        @Override
        protected void onTouchDown2(float x, float y, int pointer, int button) {
            if (inputHandler != null) {
                inputHandler.onTouchDown(x, y, pointer, button);
            }
            commandPanel.touchDown(x, y, pointer, button);
            touchInput.onTouchDown(x, y, pointer, button);
            // A touch on a pickup collects it (the pickups lie in the world, scrolled and zoomed
            // by the camera).
            BaseStationScreen.selectedModule.collectAt((x + GameInputHandler.offsetX) * view.getZoom(), (y + GameInputHandler.offsetY) * view.getZoom());
        }

        /**
         * A drag pans the battlefield, and a pinch zooms it, except over the command list.
         */
        @Override
        protected void onTouchDragged2(float x, float y, int pointer) {
            if (inputHandler != null) {
                inputHandler.onTouchDragged(x, y, pointer);
            }
            commandPanel.touchDragged(x, y, pointer);
            if (!commandPanel.isDragged()) {
                touchInput.onTouchDragged(x, y, pointer);
            }
        }

        /**
         * The scroll steps of ZoomController (the screen passes the scroll amount here).
         */
        @Override
        protected void onKeyDown(int amount) {
            touchInput.onScroll(amount);
        }

        /**
         * Release: a tap on a unit selects it, or presses its entry of the command list; a tap
         * on empty space drops the selection.
         */
        @Override
        protected void onTouchUp2(float x, float y, int pointer, int button) {
            if (inputHandler != null) {
                inputHandler.onTouchUp(x, y, pointer, button);
            }
            commandPanel.touchUp(x, y, pointer, button);
            touchInput.onTouchUp(x, y, pointer, button);
            // A release that pressed a button of the HUD (the stage took it, as the other
            // version's stage.isConsumed() tells) selects nothing.
            if (duel != null || researchOpen || !controlsEnabled || commandPanel.isOverUi(x, y) || stage.isPending()) {
                return;
            }
            // While a ship is picked for capture, a tap on one picks it.
            if (targeting) {
                shipSelector.onTouch(GameInputHandler.touchWorldX, GameInputHandler.touchWorldY);
                return;
            }
            // The touch is on the screen; the units are in the world, scrolled and zoomed by the
            // camera.
            Array<Ship> ships = BaseStationScreen.stationData.findNear((GameInputHandler.touchWorldX + GameInputHandler.offsetX) * view.getZoom(), (GameInputHandler.touchWorldY + GameInputHandler.offsetY) * view.getZoom());
            if (ships.size > 0) {
                Ship ship = ships.first();
                if (!commandPanel.openShipPanel(ship)) {
                    selectUnit(ship);
                }
            } else {
                clearSelection();
            }
        }

        /**
         * Ends the game state once the last words of the game are spoken, so it moves on to the
         * score.
         */
        private static final class GameEndListener implements Handler2 {
            @Override
            public void select(int item) {
            }

            @Override
            public void cancel() {
                GameApplication.getInstance().getCurrentState().requestFinish();
            }

            @Override
            public void confirm() {
            }
        }
    }
}
