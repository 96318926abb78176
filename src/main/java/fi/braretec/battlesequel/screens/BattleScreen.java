/*
 * Runs the battle screen on top of the shared base battle screen: it builds and places the HUD
 * widgets, sends touches to the ship panel, entity selection and camera panning, and plays queued
 * dialogs one at a time. Research, the battle view minigame and the ship selector each act as a
 * modal layer, chosen by the researchOpen, battleViewOpen and selectorOpen flags, which gate
 * drawing, input and the per-frame update. setView/resetView strip the controls and
 * refreshControls puts them back, so these calls come in pairs around pauses. Finished waves add
 * credits and save; the end of the battle clears the save and queues a closing dialog.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import fi.braretec.framework.GameState;
import com.lorvitro.battlestation.Lane;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Crew;
import fi.braretec.framework.entity.Entity;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.InstalledItem;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.tutorial.GeezerSpeechBox;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.ai.MusicManager;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.items.ActiveItemDefinition;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.screen.Listener;
import fi.braretec.framework.screen.Screen;
import fi.braretec.utils.MathUtil;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * Screen that shows the playable battle state
 */
public class BattleScreen extends com.lorvitro.battlestation.BattleScreen implements PanelCallback {
   /**
    * Set to the most recently constructed screen and returned by getInstance; refreshPending is
    * static so requestRefresh needs no reference, and the flag is consumed by the next update that
    * is not in research mode.
    */
   private static BattleScreen instance;
   private static boolean refreshPending;

   /**
    * When true, touchUp goes only to shipSelector, drawDialog draws it, onResume clicks
    * cancelButton, and the active dialog neither updates nor counts as active.
    */
   boolean selectorOpen;
   ShipSelector shipSelector;

   /**
    * Set together with battleView and battleCallback in openBattleView; all three are cleared in
    * updateScreen2 once the view reports it is finished.
    */
   boolean battleViewOpen;
   private BattleView battleView;
   private MinigameCallback battleCallback;

   /**
    * Dialog currently on screen, or null; the head of dialogQueue moves here when the start delay
    * has elapsed.
    */
   private Dialog activeDialog;

   NewWave newWave;
   Entity selectedEntity;
   /**
    * True from the first touchDown until touchUp, so dragOrigin is captured only once per gesture
    * and then updated by each drag step.
    */
   private boolean dragStarted;
   /**
    * While true, the active dialog is frozen in updateScreen2 and dialogActive stays false, so no
    * shade is drawn for it.
    */
   private boolean dialogBlocked;
   private boolean selectingTargets;
   private boolean researchOpen;
   /**
    * Update ticks counted before the next queued dialog starts. Enqueuing resets it to 0, so a
    * dialog waits 30 ticks; when a dialog ends with more queued, it is set to 30 so the next one
    * starts on the following tick (30 increments to 31, which is at least 30).
    */
   private int dialogDelay;
   /**
    * True only between refreshControls and the next setView; it decides whether the capture button
    * can be added and whether the progress bars are shown.
    */
   private boolean autoLaunch;
   /**
    * Limits the "No pilots left" speech to the first toggleHangarsAuto after each onEnter.
    */
   private boolean noPilotsWarned;
   /**
    * Recomputed at the end of each non-research update; drives the shade overlay, the text box
    * toggle, dialog drawing and the touch gate in touchUp.
    */
   private boolean dialogActive;

   /**
    * Caps the game over fade at 1.0 instead of 0.3, and makes updateScreen2 reset the time control
    * once elapsedTime passes 1.
    */
   boolean fastForward;
   protected NewStation newStation;
   public GameplayHud hud;

   /**
    * Copy of the accent color so that setting its alpha to 0.7 in the constructor does not affect
    * the shared color; it fills the shade drawn behind active dialogs.
    */
   private final Color overlayTint = new Color(MainMenu.accentColor);
   private TutorialScript tutorialScript;
   private final ResearchResultPopup researchPopup;

   /**
    * stationBar shows station charge, orderBar the order timer, and the three remaining bars show
    * research progress for the energy, projectile and augment categories.
    */
   private final BarIndicator stationBar;
   private final BarIndicator orderBar;
   private final BarIndicator energyBar;
   private final BarIndicator projectileBar;
   private final BarIndicator augmentBar;

   private Vector2 dragOrigin = new Vector2();

   final ShipPanel shipPanel;
   final ShipInfoPopup shipInfo;
   final SelectionTracker selectionTracker;
   /**
    * Created ordered so that removeIndex(0) keeps first-in, first-out order; an unordered libGDX
    * Array would move its last element into the removed slot.
    */
   private final Array<Dialog> dialogQueue;
   TextButton startButton;
   private final EpisodeDialogs episodeDialogs;
   private final EdenSpeechBox edenSpeech;
   private final GeezerSpeechBox geezerSpeech;
   final fi.braretec.framework.screen.Widget researchButton;
   final fi.braretec.framework.screen.Widget reinforcementsButton;
   final TextButton cancelButton;
   private final fi.braretec.framework.screen.Widget captureButton;

   /**
    * Builds every widget, bar and helper once, wires button listeners and ColorFade decorators,
    * and publishes this screen as the static instance.
    */
   public BattleScreen(MusicManager musicManager) {
      super(musicManager);
      overlayTint.a = 0.7f;

      // The tutorial script exists only when the tutorial flag is set; every later use checks it
      // for null.
      if (BaseGame.isFlagSet("tutorial", 1)) {
         tutorialScript = new TutorialScript();
      }

      researchPopup = new ResearchResultPopup();

      // The station bar is vertical, 7 by 37; the order bar below is the horizontal counterpart,
      // 37 by 7; the three research bars are thinner, 4 by 37.
      stationBar = new BarIndicator(new Color(1f, 1f, 1f, 1f), true);
      stationBar.offsetX = 7f;
      stationBar.width = 7f;
      stationBar.height = 37f;

      orderBar = new BarIndicator(new Color(1f, 1f, 1f, 1f), true);
      orderBar.offsetY = 7f;
      orderBar.width = 37f;
      orderBar.height = 7f;
      orderBar.setHorizontal(true);

      energyBar = new BarIndicator(new Color(1f, 1f, 1f, 1f), true);
      energyBar.offsetX = 4f;
      energyBar.width = 4f;
      energyBar.height = 37f;

      projectileBar = new BarIndicator(new Color(1f, 1f, 1f, 1f), true);
      projectileBar.offsetX = 4f;
      projectileBar.width = 4f;
      projectileBar.height = 37f;

      augmentBar = new BarIndicator(new Color(1f, 1f, 1f, 1f), true);
      augmentBar.offsetX = 4f;
      augmentBar.width = 4f;
      augmentBar.height = 37f;

      // The panel reports back through this screen's PanelCallback methods, such as onChange and
      // toggleHangarsAuto.
      shipPanel = new ShipPanel(false, stage);
      shipPanel.setCallback(this);
      shipInfo = new ShipInfoPopup(this);
      selectionTracker = new SelectionTracker();

      dialogQueue = new Array<Dialog>(true, 10);

      startButton = new TextButton(240f, 300f, "start");
      startButton.setListener(new ShowDialogAction(this));

      episodeDialogs = new EpisodeDialogs();
      // Assigned before the speech boxes and buttons exist, so getInstance may return a screen
      // whose construction has not finished.
      instance = this;
      edenSpeech = new EdenSpeechBox();
      geezerSpeech = new GeezerSpeechBox();

      // This position is replaced further down by setPosition; the reinforcements and capture
      // buttons are likewise moved after creation.
      researchButton = new fi.braretec.framework.screen.Widget(260 - Settings2.bufferWidth, 30f + Settings2.bufferHeight / 3f, "researchButton");
      researchButton.setListener(new OpenPopupAction(this));

      reinforcementsButton = new fi.braretec.framework.screen.Widget(260 - Settings2.bufferWidth, 30f + Settings2.bufferHeight / 3f, "reinforcementsButton");
      reinforcementsButton.setListener(new OpenReinforcementsAction(this));

      reportButton.setListener(new fi.braretec.battlesequel.screens.OpenBattleReportAction(this, musicManager));
      cancelButton = new TextButton(260 - Settings2.bufferWidth, 90f + Settings2.bufferHeight / 3f, "Cancel");
      cancelButton.setListener(new ResumeGameAction(this));
      cancelButton.setScale(0.5f, 0.5f);

      captureButton = new fi.braretec.framework.screen.Widget(260 - Settings2.bufferWidth, 30f + Settings2.bufferHeight / 3f, "captureButton");
      captureButton.setListener(new PauseGameAction(this));
      optionsButton.setListener(new fi.braretec.battlesequel.screens.NoOpAction(this));

      // The base class's upgrade widget is swapped for an engineering widget with its own
      // listener, and the swap is registered with addWidget so the old one is not drawn.
      removeWidget(upgradeButton);
      upgradeButton = new fi.braretec.framework.screen.Widget(0f, 0f, "engineeringButton");
      upgradeButton.setListener(new fi.braretec.battlesequel.screens.OpenUpgradeAction(this));
      addWidget(upgradeButton);

      // The options widget is taken off the screen; it still got a no-op listener above.
      removeWidget(optionsButton);
      // Research and upgrade sit 100 apart around x 240, at x 190 and x 290, both at
      // bufferHeight/3 + 40.
      researchButton.setPosition(240f - 100f / 2f, Settings2.bufferHeight / 3f + 40f);
      upgradeButton.setPosition(240f + 100f / 2f, Settings2.bufferHeight / 3f + 40f);

      // With xPos 430 and yPos 140, capture sits at bufferWidth + 50 and bufferHeight/3 + 140,
      // while reinforcements and launch share y bufferHeight/3 + 60 on opposite sides.
      float xPos = 480f - 50f;
      float yPos = 40f + 100f;
      captureButton.setPosition(Settings2.bufferWidth + 50f, Settings2.bufferHeight / 3f + yPos);
      reinforcementsButton.setPosition(50f + Settings2.bufferWidth, yPos - 80f + Settings2.bufferHeight / 3f);
      launchButton.setPosition(xPos - Settings2.bufferWidth, yPos - 80f + Settings2.bufferHeight / 3f);

      shipPanel.setPosition(xPos - Settings2.bufferWidth, yPos + Settings2.bufferHeight / 3f);
      // Shifts the panel's select frame left by half its animation length, then 10 right and 42
      // up, rounding both coordinates to whole pixels.
      shipPanel.setSelectFramePosition((int) (shipPanel.getSelectFrame().getX() - shipPanel.getSelectFrame().getAnimationLength() / 2f) + 10, (int) shipPanel.getSelectFrame().getY() + 42);
      // The panel starts hidden; togglePanel decides later from its contents whether to show it.
      panelVisible = false;
      shipPanel.getSelectFrame().setZOrder(1);

      // Each ColorFade instance serves as both the decorator and the animation callback of one
      // widget; the select frame and launch button also get a lighter target color to fade toward.
      fi.braretec.framework.screen.ColorFade y = new fi.braretec.framework.screen.ColorFade(upgradeButton, Side.makeColor(170, 179, 9, 255));
      upgradeButton.setDecorator(y);
      upgradeButton.setAnimationCallback(y);

      y = new fi.braretec.framework.screen.ColorFade(researchButton, Side.makeColor(10, 206, 255, 255));
      researchButton.setDecorator(y);
      researchButton.setAnimationCallback(y);

      y = new fi.braretec.framework.screen.ColorFade(captureButton, Side.makeColor(255, 60, 28, 255));
      captureButton.setDecorator(y);
      captureButton.setAnimationCallback(y);

      y = new fi.braretec.framework.screen.ColorFade(reinforcementsButton, Side.makeColor(255, 60, 28, 255));
      reinforcementsButton.setDecorator(y);
      reinforcementsButton.setAnimationCallback(y);

      y = new fi.braretec.framework.screen.ColorFade(shipPanel.getSelectFrame(), Side.makeColor(255, 60, 28, 255));
      y.setTargetColor(Side.makeColor(255, 189, 166, 255));
      shipPanel.getSelectFrame().setDecorator(y);
      shipPanel.getSelectFrame().setAnimationCallback(y);

      shipPanel.setColor(Side.makeColor(255, 60, 28, 255));

      y = new fi.braretec.framework.screen.ColorFade(launchButton, Side.makeColor(255, 60, 28, 255));
      y.setTargetColor(Side.makeColor(255, 189, 166, 255));
      launchButton.setDecorator(y);
      launchButton.setAnimationCallback(y);

      y = new fi.braretec.framework.screen.ColorFade(reportButton, Side.makeColor(42, 177, 255, 255));
      reportButton.setDecorator(y);
      reportButton.setAnimationCallback(y);

   }

   /**
    * Shortcut for hiding every control and the ship panel, since refreshView(true) passes true for
    * both setView flags.
    */
   final void resetView() {
      refreshView(true);
   }

   /**
    * Takes all HUD buttons off the screen and turns autoLaunch off, so the bars hide on the next
    * update; doTheThings also hides the ship panel. The selected entity stays selected and only
    * its info buttons are hidden. refreshControls undoes this.
    */
   public void setView(boolean moveToStandard, boolean doTheThings) {
      panelVisible = false;
      counterVisible = false;
      autoLaunch = false;
      removeWidget(upgradeButton);
      removeWidget(optionsButton);
      removeWidget(launchButton);
      removeWidget(researchButton);
      removeWidget(captureButton);
      removeWidget(reinforcementsButton);

      if (doTheThings) {
         shipPanel.hide();
      }
      if (selectedEntity != null) {
         shipInfo.setButtonsVisible(false);
      }
   }

   public void refreshView(boolean toStandard) {
      setView(toStandard, toStandard);
   }

   /**
    * togglePanel sets the panel from its contents, then the launch button and counter are removed
    * anyway, so after this call the launch button is gone even when the panel still has icons.
    */
   private void closeShipPanel() {
      togglePanel();
      removeWidget(launchButton);
      counterVisible = false;
   }

   /**
    * While the game is frozen or paused this only closes the panel. Otherwise it re-adds the
    * upgrade button, plus research and reinforcements when their unlock flags equal 1, brings back
    * the info buttons and ends target selection.
    */
   public void refreshControls() {
      if (GameState.isFrozen() || GameState.isPaused()) {
         closeShipPanel();
      } else {
         addWidget(upgradeButton);
         if (Battlestation.saveGame.researchUnlocked == 1) {
            addWidget(researchButton);
         }
         if (Battlestation.saveGame.reinforcementsUnlocked == 1) {
            addWidget(reinforcementsButton);
         }
         if (selectedEntity != null) {
            shipInfo.setButtonsVisible(true);
         }

         panelVisible = false;
         // autoLaunch must be true before refreshBattleState runs, because that call adds the
         // capture button only when autoLaunch is set.
         autoLaunch = true;
         refreshBattleState();

         setSelectingTargets(false);
      }
   }

   /**
    * Shows the panel, its launch button and the counter when the panel holds any icon; otherwise
    * hides all three.
    */
   private void togglePanel() {
      if (!shipPanel.isEmpty()) {

         shipPanel.show();
         counterVisible = true;
         addWidget(launchButton);
      } else {
         shipPanel.hide();
         removeWidget(launchButton);
         counterVisible = false;
      }
   }

   /**
    * Handles a finished wave: it shows the reward text, adds 250 credits and saves. The credit
    * total is kept in two fields; they are combined, 250 is added, and the sum is split back into
    * the low and high fields.
    */
   @Override
   public void launchWave(Wave h) {
      currentWave = h;
      message = "Wave " + h.waveNumber + " done \nCredits +250";
      messageWidth = new GlyphLayout(Graphics.font, message).width / 2f;
      // "Game saved" is appended only when the battle is not already won.
      if (!victory) {
         message += "\nGame saved";
      }
      TextBoxManager.addTextBox(message, 240f, 600f);

      MathUtil i = MathUtil.split(MathUtil.combine(Battlestation.saveGame.creditsLow, Battlestation.saveGame.creditsHigh) + 250);
      Battlestation.saveGame.creditsLow = i.first;
      Battlestation.saveGame.creditsHigh = i.second;
      // Persists the game, then entities, items, wave plans and the archive, in that order, after
      // the credits are updated so the saved total includes the reward.
      Battlestation.saveGame.saveTheGame((NewStation) station, (NewWave) h);
      GameState.entityManager.save();
      ItemManager.save();
      NewWave.savePlans();
      ArchiveManager.saveArchive();
   }

   /**
    * Called at the end of a battle so a finished run cannot be resumed from the save.
    */
   @Override
   protected void notifyBattleEnd() {
      Battlestation.saveGame.clearGame();
   }

   /**
    * Works as the back action and undoes only the topmost layer, in this priority: child screen,
    * ship selector, battle view, research, panel selection, selected entity, active dialog. Only
    * when none of these applies does it ask to exit (dialog id 987) and pause the game.
    */
   @Override
   public void onResume() {
      if (hasChild) {
         child.onBackPressed();
      } else if (selectorOpen) {
         cancelButton.click();
      } else if (battleViewOpen) {
         battleView.abort();
      } else if (researchOpen) {
         researchPopup.close();
      } else if (shipPanel.hasSelection()) {
         shipPanel.closeMenu();
         shipPanel.deselect();
         shipPanel.resetScroll();
      } else if (selectedEntity != null) {
         selectedEntity = null;
         shipInfo.removeButtons();
      } else if (activeDialog != null) {
         activeDialog.advance();
      } else {
         transitionTo("Exit to main menu?", 987, new ConfirmScreen());
         GameState.pause();
      }
   }

   /**
    * Research mode draws only the popup and buttons. Otherwise the layers go from bottom to top:
    * selector or battle view backdrop, ship panel, entity info, dialog shade, buttons, game over
    * text, launch counter, tutorial, then battle view or dialog, and finally the shape layer of
    * the panel and the bars.
    */
   @Override
   protected void drawDialog() {
      if (researchOpen) {
         final SpriteBatch batch = graphics.beginBatch();
         researchPopup.draw(batch);
         drawButtons();
         graphics.endBatch();
      } else {

         if (selectorOpen) {
            final SpriteBatch batch = graphics.beginBatch();
            shipSelector.draw(batch);
            graphics.endBatch();
         } else if (battleViewOpen) {
            graphics.beginBatch();
            graphics.endBatch();
            graphics.setAlpha(0.4f);
         }

         SpriteBatch batch = graphics.beginBatch();
         shipPanel.draw(batch);
         if (selectedEntity != null) {
            shipInfo.draw(batch);
         }

         // With shading enabled, the batch is ended so the shape renderer can fill the area inside
         // the buffers with the tinted overlay, then the batch is restarted for the draws that
         // follow. Without shading, the floating text boxes are switched off while a dialog plays
         // instead.
         if (dialogActive) {
            if (GameState.shadeEnabled) {
               batch.end();
               Gdx.gl20.glEnable(GL20.GL_BLEND);
               graphics.shapes.begin();

               graphics.shapes.fillRect(Settings2.bufferWidth, Settings2.bufferHeight, Settings2.virtualWidth - Settings2.bufferWidth, Settings2.virtualHeight - Settings2.bufferHeight, overlayTint);
               graphics.shapes.end();
               batch.begin();
            } else {
               TextBoxManager.setEnabled(false);
            }
         } else {
            // Text boxes come back as soon as no dialog is active, so a dialog with shading off
            // suppresses them only while it runs.
            TextBoxManager.setEnabled(true);
         }

         drawButtons();
         Graphics.font.setColor(overlayColor);

         // Fades in the game over text with alpha equal to elapsedTime, capped at 0.3 normally or
         // 1.0 in fast forward; at elapsedTime 0.5 this gives 0.3 normally and 0.5 in fast
         // forward.
         if (station.getHealth() <= 0) {
            graphics.endBatch();
            float alpha = elapsedTime;
            if (fastForward) {
               if (alpha > 1.0f) {
                  alpha = 1.0f;
               }
            } else {
               if (alpha > 0.3f) {
                  alpha = 0.3f;
               }
            }
            graphics.setAlpha(alpha);
            batch = graphics.beginBatch();

            // Half the text width is subtracted from 240 so that "Game Over" is centered
            // horizontally at y 750.
            messageWidth = new GlyphLayout(Graphics.font, "Game Over").width / 2f;
            Graphics.font.setColor(StationPopup.orange);
            Graphics.font.draw(batch, "Game Over", 240f - messageWidth, 750f);
         }

         // The counter is right-aligned to the left edge of the launch button, 2 units in and 15
         // units up, and takes the button's current fade color.
         if (counterVisible) {
            Graphics.font.setColor(launchButton.getColor());
            Graphics.font.draw(batch, counterText, launchButton.getX() - counterWidth + 2f, launchButton.getY() + 15f);
         }

         if (tutorialScript != null) {
            tutorialScript.draw(batch);
         }

         if (battleViewOpen) {
            battleView.draw(batch);
         } else if (dialogActive) {
            activeDialog.draw(batch);
         }

         graphics.endBatch();

         // overlayAlpha rises at 5 per second while paused and falls at the same rate afterwards;
         // at 60 frames per second each frame moves it about 0.083, so a full fade takes about 12
         // frames.
         boolean paused = GameState.isPaused();
         if (paused || overlayAlpha > 0) {
            if (paused) {
               if (overlayAlpha < 1) {
                  overlayAlpha += Gdx.graphics.getDeltaTime() * 5f;
               }
            } else {
               overlayAlpha -= Gdx.graphics.getDeltaTime() * 5f;
            }
         }

         // The panel's shape layer is drawn after the sprite batch ends, so it sits above
         // everything drawn in the batch.
         shipPanel.draw(graphics.shapes);

         // The bars are drawn only when no wave is being triggered, and each copies its button's
         // current color so it fades with it. The three research bars sit 8 apart (x + 9, 17, 25)
         // under the research button.
         if (!waveTriggered) {
            graphics.shapes.begin();

            stationBar.color = upgradeButton.getColor();
            stationBar.draw(graphics.shapes, upgradeButton.getX() + 19f, upgradeButton.getY() - 16f);

            energyBar.color = researchButton.getColor();
            energyBar.draw(graphics.shapes, researchButton.getX() + 9f, researchButton.getY() - 16f);

            projectileBar.color = researchButton.getColor();
            projectileBar.draw(graphics.shapes, researchButton.getX() + 17f, researchButton.getY() - 16f);

            augmentBar.color = researchButton.getColor();
            augmentBar.draw(graphics.shapes, researchButton.getX() + 25f, researchButton.getY() - 16f);

            orderBar.color = reinforcementsButton.getColor();
            orderBar.draw(graphics.shapes, reinforcementsButton.getX() - 18f, reinforcementsButton.getY() - 24f);

            graphics.shapes.end();
         }
      }
   }

   /**
    * The victory flag makes this run only once: the save is cleared and stored, and the victory
    * message is set and measured for centering.
    */
   @Override
   public void onVictory() {
      if (!victory) {
         Battlestation.saveGame.clearGame();
         Battlestation.saveGame.save();
         waveDone = false;
         victory = true;
         message = "You Saved Humanity!";
         messageWidth = new GlyphLayout(Graphics.font, message).width / 2f;
      }
   }

   /**
    * Closes the battle: it clears the save, reports the score, then queues a three-line dialog of
    * Eden, the episode's enemy and Geezer. The enemy line depends on the episode and on win or
    * loss; an episode outside the five cases leaves it empty. BattleEndListener is notified as the
    * dialog progresses.
    */
   @Override
   protected void launchWave(Wave wave, boolean victory) {
      Battlestation.saveGame.clearGame();
      Battlestation.saveGame.save();
      ScoreReporter.report(wave, victory);

      Character character = characterForEpisode();
      FloatingDialogBuilder builder = createBuilder();
      if (!victory) {
         String words = "";
         switch (Gameplay.episode) {
            case episode1:
               words = "The Wanderers continue to roam the galaxy unhindered!";
               break;
            case episode2:
               words = "The Trolgars have seized this sector for the clan!";
               break;
            case episode3:
               words = "Our Songs of victory are prevalent, Shriiiiek!";
               break;
            case episode4:
               words = "Humans are not worthy of our presense. Your struggle will not be archived for generations, but forgotten.";
               break;
            case episode5:
               words = "Pitiful human, your light will be estinguished and hearts filled with darkness!";
               break;
         }
         builder.addSpeech("Warning, Station core critical. Overload immediate.", Character.Eden);
         builder.addSpeech(words, character);
         builder.addSpeech("Oh the humanity! Game over, Commander. Noooooooo!", Character.Geezer);
      } else {
         String words = "";
         switch (Gameplay.episode) {
            case episode1:
               words = "Our travels are over, it's time to move on!";
               break;
            case episode2:
               words = "Our blood is spilled, but the clan lives on in spirit!";
               break;
            case episode3:
               words = "Our voices are silenced, but our songs echo in the galaxy!";
               break;
            case episode4:
               words = "Our light is extinguished, but still reflected in the stars!";
               break;
            case episode5:
               words = "You may live for now, until we meet again!";
               break;
         }

         builder.addSpeech("Commander, enemy forces are retreating. No more incoming waves, threat neutralized.", Character.Eden);
         builder.addSpeech(words, character);
         builder.addSpeech("The mothership has been defeated. Good job, Commander!", Character.Geezer);
      }
      Dialog dialog = builder.buildWithPositions(true, true);
      dialog.setProgressListener(new fi.braretec.battlesequel.screens.BattleEndListener(this));
      addDialog(dialog);
   }

   @Override
   protected void touchDown(float x, float y, int pointer, int button) {
      // y is mirrored against the screen height before conversion, in the same way as in
      // touchDragged and touchUp.
      y = Gdx.graphics.getHeight() - y;
      // Screen pixels become virtual coordinates, and the cursor moves to world space by adding
      // the camera offset.
      x = Settings2.toVirtualX(x);
      y = Settings2.toVirtualY(y);
      GameState.cursor.moveTo(cameraX + x, cameraY + y);

      if (shipPanel.visible) {
         shipPanel.touchDown(x, y, pointer, button);
      }

      // Only the first pointer of a gesture sets the drag origin; later touchDowns before touchUp
      // leave it unchanged.
      if (!dragStarted) {
         dragOrigin.x = x;
         dragOrigin.y = y;
         dragStarted = true;
      }
   }

   /**
    * Pans the camera by the distance moved since the previous drag point, then moves the origin to
    * this point so each step is incremental. Dragging 10 units right gives dx = -10; movements
    * under 0.3 units on an axis count as 0.
    */
   @Override
   protected void touchDragged(float x, float y, int pointer) {
      y = Gdx.graphics.getHeight() - y;
      x = Settings2.toVirtualX(x);
      y = Settings2.toVirtualY(y);
      // Panning is allowed when the panel has a selection or is not itself being dragged, so
      // dragging a panel icon does not also scroll the view.
      boolean canPan = shipPanel.hasSelection();
      if (!canPan) {
         if (shipPanel.isDragging()) {
            canPan = false;
         } else {
            canPan = true;
         }
      }

      if (dragStarted && canPan) {
         float dx = dragOrigin.x - x;
         float dy = dragOrigin.y - y;

         Gameplay.moveCamera(
                 Math.abs(dx) < 0.3f ? 0 : dx,
                 Math.abs(dy) < 0.3f ? 0 : dy);
         dragOrigin.x = x;
         dragOrigin.y = y;
      }

      if (shipPanel.visible) {
         shipPanel.touchDragged(x, y, pointer);
      }
   }

   public void setDialogBlocked(boolean blocked) {
      dialogBlocked = blocked;
   }

   /**
    * Id 987 is the exit confirmation from onResume: yes switches to the menu, no resumes. Id 3245
    * closes an expanded panel, or otherwise restores and refreshes controls only when no dialog or
    * research is open. Every other id, 987 included, refreshes controls; the report button is
    * always shown again.
    */
   @Override
   protected void onDialogClosed(boolean yes, int dialogId) {
      super.onDialogClosed(yes, dialogId);
      if (dialogId == 987) {
         if (yes) {
            BaseGame.getInstance().switchTo("menu");
         } else {
            GameState.resume();
         }
      }
      if (dialogId == 3245) {
         if (shipPanel.isExpanded()) {
            closeShipPanel();
         } else {
            if (activeDialog == null && !researchOpen) {
               GameState.restore();
               refreshControls();
            }
         }
      } else {
         refreshControls();
      }
      GameplayHud.setVisible(true, reportButton);
   }

   /**
    * Hides the controls and the report button while the confirmation is up; onDialogClosed shows
    * them again.
    */
   @Override
   public void transitionTo(String title, int dialogId, Screen nextScreen) {
      super.transitionTo(title, dialogId, nextScreen);
      resetView();
      GameplayHud.setVisible(false, reportButton);
   }

   /**
    * The HUD always sees the release. Nothing else does while the battle view or research is open,
    * and the selector consumes it when open. Otherwise the release is handled only when no dialog
    * is active or the game is running, and the stage did not consume it.
    */
   @Override
   protected void touchUp(float x, float y, int pointer, int button) {
      dragStarted = false;
      y = Gdx.graphics.getHeight() - y;
      x = Settings2.toVirtualX(x);
      y = Settings2.toVirtualY(y);
      hud.touchUp(x, y, pointer, button);
      if (!battleViewOpen && !researchOpen) {
         if (selectorOpen) {
            shipSelector.onTouch(x, y);
         } else if ((!dialogActive || !GameState.isPaused() && !GameState.isFrozen()) && !stage.isConsumed()) {
            // In target selection, every entity under the touch point is offered to the panel.
            if (selectingTargets) {
               shipPanel.touchUp(x, y, pointer, button);
               Array<Entity> entities = GameState.entityManager.entitiesAt(x + cameraX, y + cameraY);
               for (Entity entity : entities) {
                  shipPanel.select(entity);
               }
            } else {
               if (shipPanel.visible) {
                  if (!shipPanel.contains(x, y)) {
                     shipPanel.deselect();
                  }
                  shipPanel.touchUp(x, y, pointer, button);
               }
               // Picks the first entity under the point that is not the current selection, so
               // tapping two overlapping entities A and B alternates A, B, A. If the only entity
               // there is already selected, it stays selected and its info is shown again.
               Array<Entity> entities = GameState.entityManager.entitiesAt(cameraX + x, cameraY + y);
               if (entities.size > 0) {
                  if (selectedEntity != null) {
                     selectionTracker.clear();
                     shipInfo.removeButtons();
                  }
                  for (Entity entity : entities) {
                     if (entity != selectedEntity) {
                        selectedEntity = entity;
                        break;
                     }
                  }
                  // Entities the panel accepts become panel selections rather than tracked
                  // selections, so selectedEntity is cleared and the info popup is not shown.
                  if (shipPanel.select(selectedEntity)) {
                     if (shipPanel.hasSelection()) {
                        shipPanel.collapse();
                     }
                     selectedEntity = null;
                     return;
                  }
                  selectionTracker.track(selectedEntity);
                  shipInfo.show(selectedEntity);
                  return;
               }
               // A tap on empty space clears the selection, unless it lands inside the info popup
               // frame.
               if (selectedEntity != null && !shipInfo.frame.contains(x, y)) {
                  selectionTracker.clear();
                  shipInfo.removeButtons();
                  selectedEntity = null;
               }
            }
         }
      }
   }

   /**
    * Rebuilds the panel from the station's items. A hijack counts as present if any entity owned
    * by the blue side now reports another side, checked in blue entities, all entities and lane
    * deployments. Hangars are registered; shuttle bays are bound to this screen.
    */
   public void refreshBattleState() {
      boolean shuttle = true;
      // The capture button is removed first so that it returns only when the conditions below hold
      // on this pass.
      removeWidget(captureButton);
      boolean enemiesPresent = false;
      for (Entity entity : GameState.entityManager.getEntitiesOf(Side.Blue)) {
         if (entity.getSide() != Side.Blue) { // one of our own entities has been taken over
            enemiesPresent = true;
         }
      }
      if (!enemiesPresent) { // hijacking
         for (Entity entity : GameState.entityManager.getAllEntities()) {
            if (entity.owner == Side.Blue && entity.getSide() != Side.Blue) {
               enemiesPresent = true;
            }
         }
      }
      if (!enemiesPresent) { // hijacking
         for (Lane lane : GameState.entityManager.getLanes()) {
            for (Entity entity : lane.getDeployed()) {
               if (entity.owner == Side.Blue && entity.getSide() != Side.Blue) {
                  enemiesPresent = true;
               }
            }
         }
      }
      for (InstalledItem item : station.getItems()) {
         if (item.getItem() == Item.Hangar) {

            // updateHangarState runs only when addHangarIcon returns non-null for this hangar.
            if (shipPanel.addHangarIcon((Hangar) item) != null) {
               updateHangarState();
            }
         }
         if (item instanceof ShuttleBay) {
            ShuttleBay bay = (ShuttleBay) item;
            shipPanel.onShuttleBay(bay);
            bay.setScreen(this);
            // Only the first shuttle bay, and only when no hijack was found, gets the ship
            // selector (created lazily once) and, in autoLaunch mode, the capture button.
            if (!enemiesPresent && shuttle) {
               if (shipSelector == null) {
                  shipSelector = new ShipSelector(stage, edenSpeech, cancelButton);
               }
               shipSelector.setShuttleBay(bay);
               if (autoLaunch) {
                  addWidget(captureButton);
               }
               shuttle = false;
            }
         }
      }

      togglePanel();
      onChange();
   }

   /**
    * Per-frame logic. Research mode updates only its popup. Otherwise it applies deferred
    * refreshes, finishes the battle view, advances or starts dialogs, and updates selection,
    * panel, tutorial and bar values.
    */
   @Override
   protected void updateScreen2(float deltaTime) {
      super.updateScreen2(deltaTime);
      // In fast forward, the time control is reset once elapsedTime passes 1.
      if (fastForward && elapsedTime > 1) {
         BaseGame.getInstance().getTimeControl().reset();
      }
      if (researchOpen) {
         researchPopup.update(deltaTime);
         dialogActive = false;
      } else {
         if (refreshPending) {
            refreshPending = false;
            refreshBattleState();
         }
         if (battleViewOpen) {
            battleView.update(deltaTime);
            // The result is read before close, sent to the callback, then all battle view state is
            // cleared; restore runs before refreshControls, whose paused or frozen check decides
            // whether controls return.
            if (battleView.isFinished()) {
               boolean win = battleView.isWon();
               battleView.close();
               battleCallback.onResult(win);
               battleView = null;
               battleCallback = null;
               battleViewOpen = false;
               refreshPending = true;
               GameState.restore();
               refreshControls();
            }
         } else if (activeDialog != null) {
            if (!selectorOpen) {
               if (!dialogBlocked) {
                  activeDialog.update(deltaTime);
                  if (activeDialog.isDone()) {
                     // With nothing queued, controls come back only if the dialog asks to resume;
                     // with more queued, the delay is primed so the next dialog starts on the next
                     // tick.
                     if (dialogQueue.size == 0) {
                        if (activeDialog.shouldResume()) {
                           refreshControls();
                           onChange();
                        }
                     } else {
                        dialogDelay = 30;
                     }
                     activeDialog = null;
                  }
               }
            }
         } else {
            if (dialogQueue.size > 0) {
               // A queued dialog waits until the panel is neither animating nor expanded, then for
               // 30 ticks. It calls its listener's onStart and is resized to 240 by 600 for
               // placement 1 when the game is running.
               if (!shipPanel.isAnimating()) {
                  if (!shipPanel.isExpanded()) {
                     dialogDelay++;
                     if (dialogDelay >= 30) {
                        activeDialog = dialogQueue.removeIndex(0);
                        ProgressListener listener = activeDialog.getProgressListener();
                        if (listener != null) {
                           listener.onStart();
                        }
                        if (!GameState.isPaused() && !GameState.isFrozen() && activeDialog.getPlacement() == 1) {
                           activeDialog.resize(240, 600);
                        }
                     }
                  }
               }
            }
         }

         if (selectedEntity != null) {
            shipInfo.update(deltaTime);
            // The selection is dropped once health goes below zero; a health of exactly 0 keeps
            // it.
            if (selectedEntity.getHealth() < 0) {
               selectedEntity = null;
               shipInfo.removeButtons();
            }
         }
         shipPanel.update(deltaTime);

         if (tutorialScript != null) {
            tutorialScript.update(deltaTime);
         }

         // The station bar shows charge progress only while the station is charging and autoLaunch
         // is on.
         if (newStation.charging) {
            stationBar.setValue(newStation.chargeProgress);
            stationBar.setVisible(autoLaunch);
         } else {
            stationBar.setVisible(false);
         }

         // Each research bar shows research points done out of the category total; the order bar
         // shows ticks out of the order interval.
         energyBar.setVisible(autoLaunch);
         energyBar.setProgress(fi.braretec.battlesequel.items.ItemManager.ItemCategories.Energy.getRpDone(), fi.braretec.battlesequel.items.ItemManager.ItemCategories.Energy.getRp());
         projectileBar.setVisible(autoLaunch);
         projectileBar.setProgress(fi.braretec.battlesequel.items.ItemManager.ItemCategories.Projectile.getRpDone(), fi.braretec.battlesequel.items.ItemManager.ItemCategories.Projectile.getRp());
         augmentBar.setVisible(autoLaunch);
         augmentBar.setProgress(ItemManager.ItemCategories.Augments.getRpDone(), ItemManager.ItemCategories.Augments.getRp());
         orderBar.setVisible(autoLaunch);
         orderBar.setProgress(ItemManager.orderTicks, ItemManager.orderInterval);
         dialogActive = activeDialog != null && !dialogBlocked && !selectorOpen && !battleViewOpen && !shipPanel.isExpanded();
      }
   }

   /**
    * Fast forward is turned off on leaving. A completed tutorial is finished and dropped; an
    * unfinished one is suspended so onEnter can resume it.
    */
   @Override
   protected void onExit() {
      super.onExit();
      fastForward = false;
      if (tutorialScript != null) {
         if (tutorialScript.isComplete()) {
            tutorialScript.finish();
            tutorialScript = null;
         } else {
            tutorialScript.suspend();
         }
      }
   }

   /**
    * Discards any leftover dialog and battle view, clears entity and panel selection, and sets the
    * research and reinforcements buttons from their unlock flags, where 0 removes and any other
    * value adds.
    */
   @Override
   protected void onEnter() {
      super.onEnter();
      fastForward = false;
      if (activeDialog != null) {
         activeDialog.dispose();
         activeDialog = null;
      }
      if (battleViewOpen) {
         battleViewOpen = false;
         battleView.dispose();
         battleView = null;
      }

      selectedEntity = null;
      shipInfo.removeButtons();
      shipPanel.reset();

      shipPanel.clear();
      if (Battlestation.saveGame.reinforcementsUnlocked == 0) {
         removeWidget(reinforcementsButton);
      } else {
         addWidget(reinforcementsButton);
      }
      if (Battlestation.saveGame.researchUnlocked == 0) {
         removeWidget(researchButton);
      } else {
         addWidget(researchButton);
      }
      if (tutorialScript != null) {
         tutorialScript.resume();
      }
      GameplayHud.setVisible(true, reportButton);
      noPilotsWarned = false;
   }

   /**
    * refreshBattleState reads the base station field, so it can run before newStation is assigned;
    * the station must be a NewStation for the cast to succeed.
    */
   @Override
   public void onStationChanged(Station station) {
      super.onStationChanged(station);
      refreshBattleState();
      newStation = (NewStation) station;
   }

   /**
    * Defers a refreshBattleState to the next non-research update, which is usable from code that
    * has no screen reference.
    */
   public static void requestRefresh() {
      refreshPending = true;
   }

   /**
    * Pauses the game and hides the controls; updateScreen2 then polls the view until it finishes
    * and passes the win flag to the callback.
    */
   public void openBattleView(Entity entity, Entity enemy, MinigameCallback callback) {
      battleView = new BattleView(stage, entity, enemy);
      battleCallback = callback;
      battleViewOpen = true;
      GameState.pause();
      resetView();
   }

   public static BattleScreen getInstance() {
      return instance;
   }

   /**
    * Updates the HUD and achievements for the wave and may queue one unlock offer. Research is
    * offered from wave 2 without the tutorial or from wave 4 with it, on each such wave while
    * research is locked. Reinforcements are considered only after research is unlocked, and only
    * after wave 10.
    */
   public void onNewWave(NewWave wave, NewWave.Episode episode) {
      GameplayHud.setWave(wave.waveNumber);
      episode.unlockWaveAchievement(wave.waveNumber);
      if (Battlestation.saveGame.researchUnlocked != 1 && wave.waveNumber > 1) {
         if (tutorialScript == null) {
            offerResearch();
         } else if (wave.waveNumber > 3) {
            offerResearch();
         }
      } else if (Battlestation.saveGame.reinforcementsUnlocked != 1 && wave.waveNumber > 10) {
         offerReinforcements();
      }
      refreshBattleState();
      newWave = wave;

      // The episode dialog keeps its own listener, wrapped in a ForwardingListener, and is queued
      // with a fresh delay.
      Dialog dialog = episodeDialogs.createDialog(wave, episode, stage);
      if (dialog != null) {
         ProgressListener listener = dialog.getProgressListener();
         dialog.setProgressListener(new ForwardingListener(this, listener));
         dialogQueue.add(dialog);
         dialogDelay = 0;
      }
      // Banner priority: final wave (except in endless episodes), then preplanned "Double Wave",
      // then spawning (red when the wave has ships, plain "Empty wave" otherwise), and "Next Wave"
      // in every other case.
      if (wave.isFinal && !Gameplay.episode.isEndless()) {
         TextBoxManager.addTextBox("Final Wave!", 240f, 600f).setTextColor(Color.RED).setBorderColor(Color.RED);
      } else if (wave.preplanned) {
         TextBoxManager.addTextBox("Double Wave!", 240f, 600f).setTextColor(Color.RED).setBorderColor(Color.RED);
      } else if (wave.getSpawning()) {
         if (!wave.isEmpty()) {
            TextBoxManager.addTextBox("Jump points opening", 240f, 600f).setTextColor(Color.RED).setBorderColor(Color.RED);
         } else {
            TextBoxManager.addTextBox("Empty wave", 240f, 600f);
         }
      } else {
         TextBoxManager.addTextBox("Next Wave!", 240f, 600f);
      }
   }

   /**
    * Queued only while the player station is alive. The dialog cannot be closed or skipped; the
    * reinforcements button gets a ConfirmDialogAction wrapping its previous listener and this
    * dialog, and the dialog's progress listener also receives the previous listener.
    */
   private void offerReinforcements() {
      if (GameState.playerStation.getHealth() > 0) {
         FloatingDialogBuilder builder = new FloatingDialogBuilder(stage);
         builder.addSpeech("Commander, Comm link to earth established. Reinforcements available!", Character.Geezer);
         Dialog dialog = builder.buildWithPositions(false, true);
         ProgressListener listener = dialog.getProgressListener();

         dialog.setClosable(false);
         Listener previous = reinforcementsButton.getListener();
         reinforcementsButton.setListener(new fi.braretec.battlesequel.screens.ConfirmDialogAction(this, previous, dialog));
         dialog.setProgressListener(new ReinforcementsAction(this, listener, previous));
         dialog.setSkippable(false);
         dialogQueue.add(dialog);
         dialogDelay = 0;
      }
   }

   /**
    * Same pattern as offerReinforcements, with the Scientist as speaker: the research button's
    * listener is wrapped together with this dialog, and the dialog cannot be closed or skipped.
    */
   private void offerResearch() {
      if (GameState.playerStation.getHealth() > 0) {
         FloatingDialogBuilder builder = new FloatingDialogBuilder(stage);
         builder.addSpeech("Commander, research laboratory is now online. Research available!", Character.Scientist);
         Dialog dialog = builder.buildWithPositions(false, true);
         dialog.getButton();
         dialog.setClosable(false);
         Listener previous = researchButton.getListener();
         researchButton.setListener(new fi.braretec.battlesequel.screens.OneTimeItemAction(this, previous, dialog));
         ProgressListener listener = dialog.getProgressListener();
         dialog.setProgressListener(new fi.braretec.battlesequel.screens.ResearchAction(this, listener, previous));
         dialog.setSkippable(false);
         dialogQueue.add(dialog);
         dialogDelay = 0;
      }
   }

   /**
    * Requests enough marines to fill ammo to its maximum; with a maximum of 20 and 14 held, 6
    * arrive. addReinforcementPilots does the same for power.
    */
   public void addReinforcementMarines() {
      Crew crew = station.getCrew();
      showReinforcements(crew.getAmmoMax() - crew.getAmmo(), 0);
   }

   public void addReinforcementPilots() {
      Crew crew = station.getCrew();
      showReinforcements(0, crew.getPowerMax() - crew.getPower());
   }

   /**
    * Adds each positive count to the crew and names it in the speech. A zero count is neither
    * applied nor listed; (6, 0) yields the heading followed by "Marines:6", and ", " appears only
    * when both counts are positive.
    */
   private void showReinforcements(int marines, int pilots) {
      Crew crew = station.getCrew();
      FloatingDialogBuilder builder = new FloatingDialogBuilder(stage);
      StringBuilder text = new StringBuilder();
      text.append("Reinforcements have arrived commander!\n");
      boolean added = false;
      if (marines > 0) {
         text.append("Marines:" + marines);
         added = true;
         crew.addAmmo(marines);
      }
      if (pilots > 0) {
         if (added) {
            text.append(", ");
         }
         text.append("Pilots:" + pilots);
         crew.addPower(pilots);
      }
      builder.addSpeech(text.toString(), Character.Geezer);
      dialogQueue.add(builder.buildWithPositions(false, false));
      dialogDelay = 0;
   }

   public void launchBoardingParty() {
      showMessage("Boarding party launched.");
      // With fewer than 8 marines left, a red "Marines low!" box is placed 30 units below y = 730
      // - bufferHeight.
      if (station.getCrew().getAmmo() < 8) {
         float y = 730f - Settings2.bufferHeight;
         TextBoxManager.addTutorialBox("Marines low!", 215f, y - 30f).setBounds(260f - 40f, y, 90f, 0.4f).setTextColor(Color.RED).setBorderColor(Color.RED);
      }
   }

   /**
    * Queues a one-line Marine speech that neither pauses the game nor restores controls when it
    * ends.
    */
   public void showMessage(String msg) {
      FloatingDialogBuilder builder = new FloatingDialogBuilder(stage);
      builder.addSpeech(msg, Character.Marine);
      dialogQueue.add(builder.buildWithPositions(false, false));
      dialogDelay = 0;
   }

   public void notifyMessage(String msg) {

   }

   /**
    * The red "No Pilots" box is shown on every call, while the spoken warning is queued only once
    * per screen entry.
    */
   @Override
   public void toggleHangarsAuto() {
      super.toggleHangarsAuto();

      float y = 730f - Settings2.bufferHeight;
      TextBoxManager.addTutorialBox("No Pilots", 260f + 20f, y - 30f).setBounds(260f + 20f, y, 90f, 0.4f).setTextColor(Color.RED).setBorderColor(Color.RED);
      if (!noPilotsWarned) {
         noPilotsWarned = true;
         FloatingDialogBuilder builder = new FloatingDialogBuilder(stage);
         builder.addSpeech("No pilots left for fighters.", Character.Geezer);
         dialogQueue.add(builder.buildWithPositions(false, false));
         dialogDelay = 0;
      }
   }

   public void showNoMarines() {
      showMessage("No Marines left for boarding party. Capture canceled.");
   }

   /**
    * Resetting the delay on each enqueue also restarts the 30-tick wait of any dialog already
    * waiting at the head of the queue.
    */
   public void addDialog(Dialog dialog) {
      dialogDelay = 0;
      dialogQueue.add(dialog);
   }

   /**
    * Queues the dialog with its progress listener wrapped in a ShowStationAction that keeps the
    * original listener.
    */
   public void addDialogWithCallback(Dialog dialog) {
      dialogDelay = 0;
      dialogQueue.add(dialog);
      ProgressListener listener = dialog.getProgressListener();
      dialog.setProgressListener(new ShowStationAction(this, listener));
   }

   /**
    * A panel selection made during target selection cancels it: the flag clears, controls return
    * and the game resumes.
    */
   @Override
   public void onChange() {
      if (shipPanel.hasSelection() && selectingTargets) {
         cancelJump();
      }
   }

   private void cancelJump() {
      selectingTargets = false;
      refreshControls();
      GameState.resume();
   }

   public void setSelectingTargets(boolean selecting) {
      this.selectingTargets = selecting;
   }

   public void addShipIcon(Entity e) {
      shipPanel.addShipIcon(e);
   }

   public void clearShipSelection() {
      shipPanel.deselect();
   }

   /**
    * Drops only the queued dialogs, not the one playing; controls are restored afterwards only
    * when there is no tutorial script.
    */
   public void resetWaveView() {
      dialogQueue.clear();
      if (tutorialScript == null) {
         resetView();
         refreshControls();
      } else {
         resetView();
      }
   }

   public FloatingDialogBuilder createBuilder() {
      return new FloatingDialogBuilder(stage);
   }

   /**
    * Maps each of the five episodes to its enemy speaker; any other value falls back to Wanderer.
    */
   private Character characterForEpisode() {
      Character character;
      switch (Gameplay.episode) {
         case episode1:
            character = Character.Wanderer;
            break;
         case episode2:
            character = Character.Troll;
            break;
         case episode3:
            character = Character.Siren;
            break;
         case episode4:
            character = Character.Celestial;
            break;
         case episode5:
            character = Character.Unknown;
            break;
         default:
            character = Character.Wanderer;
            break;
      }
      return character;
   }

   /**
    * Crew chatter is dropped whenever any dialog is already queued, so it never piles up behind
    * scripted dialogs.
    */
   public void notifyCrewSpeech(String msg) {
      if (dialogQueue.size == 0) {
         Character enemy = characterForEpisode();
         FloatingDialogBuilder builder = new FloatingDialogBuilder(stage);
         builder.addSpeech(msg, enemy);
         dialogQueue.add(builder.buildWithPositions(false, false));
         dialogDelay = 0;
      }
   }

   /**
    * researchOpen is set before the view is stripped and the game paused, so the next update
    * already runs in research mode.
    */
   public void openResearch(ItemManager.ItemCategories cat, int width, ActiveItemDefinition callback) {
      researchOpen = true;
      refreshView(true);
      GameState.pause();
      researchPopup.open(cat, width, stage, callback);
   }

   /**
    * Undoes openResearch in reverse: it clears the flag, resumes and restores the game state, then
    * puts the controls back.
    */
   public void closeResearch() {
      researchOpen = false;
      GameState.resume();
      GameState.restore();
      refreshControls();
   }

   /**
    * Queues an unskippable Captain speech whose button reads "jump"; its listener is wrapped in a
    * SelectEntityAction holding the arriving entity.
    */
   public void showCavalry(Entity entity) {
      FloatingDialogBuilder builder = new FloatingDialogBuilder(stage);
      builder.addSpeech("The Cavalry is here! Select location to jump in", Character.Captain);
      Dialog dialog = builder.buildWithPositions(false, true);
      dialog.getButton().setText("jump");
      ProgressListener listener = dialog.getProgressListener();
      dialog.setProgressListener(new fi.braretec.battlesequel.screens.SelectEntityAction(this, listener, entity));
      dialog.setSkippable(false);
      dialogQueue.add(dialog);
      dialogDelay = 0;
   }

   /**
    * Puts the upgrade widget back on the screen.
    */
   public void hideCaptureButton() {
      addWidget(upgradeButton);
   }

   public fi.braretec.framework.screen.Widget getUpgradeButton() {
      return upgradeButton;
   }

   public TutorialScript getTutorialScript() {
      return tutorialScript;
   }
}
