/*
 * Lists the player's ships and hangars in a scroll list during a battle and turns a chosen action
 * into orders for the selected ships. An action starts through startActions, called by the
 * show...Menu methods among others, which resets the shared state and sets a pending flag and
 * buttons. The player then picks panels through updateSelection or drags a marker, and
 * confirmAction gives each selected ship its order and sends the battle screen back to its main
 * menu. resetState clears the pending flags, menuOpen and targetShip together, so callers set them
 * after startActions. Touch events track a drag point that update copies into the marker each
 * frame, and a timed crew message hides the list button while it runs.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

import animdata.SpriteAnimation;
import app.assets.TextMeasure;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.input.GameInputHandler;
import app.scroll.Effect;
import app.scroll.NinePatch;
import app.scroll.Toggle;
import app.scroll.WindowManager;
import app.ui.TextBubble;
import app.ui.BubbleManager;
import app.ui.EffectBubble;
import battle.units.HangarBase;
import dialogue.CrewSpeech;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;

import java.util.Iterator;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

public final class ShipCommandScreen extends BaseListScreen {
    private ShipPanel.Actions actions;
    private final LabelButton attackButton;

    /**
     * Set by startActions for the Attack and Defend ordinals; while either is set, openShipPanel
     * takes every ship tap and a release does not clear moved.
     */
    private boolean attackPending;
    private boolean defendPending;

    /**
     * While true, update copies dragPosition into dragOrigin each frame so the marker follows the
     * touch; touchUp clears it after a confirmed tap.
     */
    boolean dragging;
    /**
     * The marker point drawn during a move or jump and read by confirmAction; it is only refreshed
     * in update, so it can lag dragPosition by one frame.
     */
    private Vector2 dragOrigin;
    private Vector2 dragPosition;
    /**
     * Where the current touch went down; a drag more than 5 px from it in either axis sets moved.
     */
    private Vector2 pressPosition;

    private boolean hyperspacePending;
    private NinePatch hudBox;
    private final LabelButton leftButton;

    /**
     * Set only by the attack and defend menu methods; while true, draw shows the HUD box, the
     * select icon and the prompt.
     */
    boolean menuOpen;
    private boolean moved;
    private boolean movePending;
    private final LabelButton moveButton;

    private final LabelButton rightButton;
    private TextBubble selectIcon;
    /**
     * The ships the current action will order, removed by identity; confirmAction sets it to null,
     * so a second confirm returns at once.
     */
    private Array<Ship> selectedShips;
    SpriteAnimation shipSelectSkin;
    SpriteAnimation shipSelectSkinAlt;
    private SpriteAnimation shipSelectSkinHover;
    private final LabelButton cancelButton;
    /**
     * The open ship or hangar box. Its onShow() closes it.
     */
    TopicBox infoPopup;
    /**
     * The ship to attack or protect; the menu methods set it after startActions, because
     * resetState clears it.
     */
    private Ship targetShip;
    private CrewSpeech blueText;
    /**
     * Seconds the crew message stays up: showMessage sets 3, update counts down, and onRefresh
     * sets -1 to hide it at once.
     */
    float repeatTimer;

    public ShipCommandScreen(WindowManager windows) {
        super(windows);
        hudBox = new NinePatch("box9", 16, 16, 16, 16);
        dragOrigin = new Vector2();
        pressPosition = new Vector2();
        dragPosition = new Vector2();
        blueText = new CrewSpeech(HeadPosition.Left, 2);
        shipSelectSkin = GameApplication.engine.getAnimation("shipSelect");
        shipSelectSkinAlt = GameApplication.engine.getAnimation("shipSelect");
        shipSelectSkinHover = GameApplication.engine.getAnimation("shipSelect");

        // The arrow, attack and move buttons share one row at a third of the vertical offset plus
        // 40; the arrow and attack buttons are only put on screen by startActions and the menu
        // methods.
        leftButton = new LabelButton(140, GameSettings.offsetY / 3.0F + 40.0F, "<");
        leftButton.setListener(new ButtonActionListener(this, 0));
        rightButton = new LabelButton(340, GameSettings.offsetY / 3.0F + 40.0F, ">");
        rightButton.setListener(new ScreenAction(this, 0));
        attackButton = new LabelButton(240, GameSettings.offsetY / 3.0F + 40.0F, "Attack");
        attackButton.setListener(new ButtonActionListener(this, 1));
        cancelButton = new LabelButton(0, 0, "Cancel");
        cancelButton.setListener(new ScreenAction(this, 1));
        moveButton = new LabelButton(240, GameSettings.offsetY / 3.0F + 40.0F, "Move");
        moveButton.setListener(new ButtonActionListener(this, 2));
        Toggle toggle = moveButton.getGroup();
        // The move button's old group is read first and handed to the ActionHandler that replaces
        // it.
        moveButton.setGroup(new ActionHandler(this, toggle, 13));
    }

    /**
     * Shows a crew message 295 px wide on the given screen for 3 seconds, placed by where the open
     * info box is.
     */
    static void showMessage(ShipCommandScreen screen, String message) {
        screen.repeatTimer = 3.0F;
        screen.blueText.setText(message, 295.0F);
        TopicBox target = screen.infoPopup;
        // The centre of the info box picks the height: below 400 the text goes to 600, otherwise
        // to 170, as it also does with no box open. A box at y 200 and 100 high has centre 250, so
        // the text sits at 600.
        float targetY = (target != null && target.box.getPosY() + target.box.getHeight() / 2 < 400 ? 600 : 170);
        screen.blueText.layout(240.0F, targetY);
    }

    /**
     * Toggles one panel in or out of the selection: a ship panel adds or removes its own ship, a
     * hangar panel every fighter of its hangar, each removed by identity.
     */
    static void updateSelection(ShipCommandScreen screen, ShipPanelBase toggle) {
        if (toggle.selected) {
            toggle.deselect();
            toggle.onSelected(false);
            if (toggle instanceof ShipSelectionScreen) {
                screen.selectedShips.removeValue(((ShipSelectionScreen) toggle).ship, true);
            } else if (toggle instanceof HangarPanel) {
                HangarBase hangar = ((HangarPanel) toggle).hangar;
                for (Ship ship : hangar.getFighters()) {
                    screen.selectedShips.removeValue(ship, true);
                }
            }
            return;
        }

        // During a defend order ship panels can't be picked, only hangars, matching
        // buildSelectList(false), which marks hangar panels alone; deselecting above is allowed in
        // every mode.
        if (screen.actions != ShipPanel.Actions.HudDefendShip || !(toggle instanceof ShipSelectionScreen)) {
            toggle.select();
            toggle.onSelected(true);
            if (toggle instanceof ShipSelectionScreen) {
                screen.selectedShips.add(((ShipSelectionScreen) toggle).ship);
            } else if (toggle instanceof HangarPanel) {
                HangarBase hangar = ((HangarPanel) toggle).hangar;
                for (Ship ship : hangar.getFighters()) {
                    screen.selectedShips.add(ship);
                }
            }
        }
    }

    /**
     * Clears the action flags, menu, target and the five action buttons; selectedShips, dragging
     * and the list button are left for callers to handle.
     */
    private void resetState() {
        menuOpen = false;
        targetShip = null;
        actions = null;
        removeButton(leftButton);
        removeButton(rightButton);
        removeButton(attackButton);
        removeButton(moveButton);
        removeButton(cancelButton);
        attackPending = false;
        defendPending = false;
        movePending = false;
        hyperspacePending = false;
    }

    /**
     * Switches on the ordinal, so the cases follow ShipPanel.Actions: 0 Attack, 1 Defend, 2 Move,
     * 3 Rally, 4 HyperSpace. Both Hud values fall to default and set no pending flag; only the
     * selection and action are stored.
     */
    final void startActions(ShipPanel.Actions categoryId, Array<Ship> units) {
        resetState();
        selectedShips = units;
        actions = categoryId;
        switch (categoryId.ordinal()) {
            case 0:
                addButton(leftButton);
                addButton(rightButton);
                addButton(attackButton);
                attackPending = true;

                BattleScreen.getInstance().resetActionButtons(false);
                BattleScreen.getInstance().setDialogsBlocked(true);
                break;
            case 1:
                defendPending = true;
                addButton(leftButton);
                addButton(rightButton);
                addButton(attackButton);

                BattleScreen.getInstance().resetActionButtons(false);
                BattleScreen.getInstance().setDialogsBlocked(true);
                break;
            case 2:
                movePending = true;
                // Move and the ordinal 4 case both start a drag at once and relabel the move
                // button; only Move also blocks dialogs.
                moveButton.setLabel("move");
                dragging = true;

                BattleScreen.getInstance().resetActionButtons(true);
                BattleScreen.getInstance().setDialogsBlocked(true);
                break;
            case 3:
                // Ordinal 3 raises hyperspacePending only: no buttons and no drag yet, though the
                // next touchDown starts one.
                hyperspacePending = true;
                break;
            case 4:
                movePending = true;
                moveButton.setLabel("Jump");
                dragging = true;

                BattleScreen.getInstance().resetActionButtons(true);
                break;
            default:
                break;
        }
    }

    /**
     * Issues the stored action to every selected ship and returns the battle screen to its main
     * menu; with no action or no selection it does nothing.
     */
    final void confirmAction() {
        if (actions == null) return;
        if (selectedShips == null) return;

        switch (actions.ordinal()) {
            // Attack and Defend give the ships no orders here; they only close the menu.
            case 0:
                BattleScreen.getInstance();
                BaseStationScreen.sellOpened = false;
                BattleScreen.getInstance().showMainMenu();
                break;

            case 1:
                BattleScreen.getInstance();
                BaseStationScreen.sellOpened = false;
                BattleScreen.getInstance().showMainMenu();
                break;

            case 2:
                for (Iterator<Ship> it = selectedShips.iterator(); it.hasNext(); ) {
                    Ship ship = it.next();
                    // The target is the dragged point shifted by the input offset, times the zoom,
                    // as the battle screen's taps. For example, dragOrigin (100, 200) with offset
                    // (50, 0) at zoom 1 gives (150, 200).
                    ship.moveTo((dragOrigin.x + GameInputHandler.offsetX) * BattleScreen.getInstance().view.getZoom(), (dragOrigin.y + GameInputHandler.offsetY) * BattleScreen.getInstance().view.getZoom());
                }

                BattleScreen.getInstance();
                BaseStationScreen.sellOpened = false;
                BattleScreen.getInstance().showMainMenu();
                break;

            case 4:
                for (Iterator<Ship> it = selectedShips.iterator(); it.hasNext(); ) {
                    Ship ship = it.next();
                    // The HyperSpace ordinal fires at the same converted marker point that Move
                    // sends its ships to.
                    ship.fireAt((dragOrigin.x + GameInputHandler.offsetX) * BattleScreen.getInstance().view.getZoom(), (dragOrigin.y + GameInputHandler.offsetY) * BattleScreen.getInstance().view.getZoom());
                }

                BaseStationScreen.sellOpened = false;
                BattleScreen.getInstance().showMainMenu();
                BattleScreen.getInstance();
                break;

            case 5:
                // HudAttackShip: the switch runs on the ordinal, so showAttackMenu's Attack comes
                // here.
                for (Iterator<Ship> it = selectedShips.iterator(); it.hasNext(); ) {
                    Ship ship = it.next();
                    ship.target(targetShip);
                }

                BattleScreen.getInstance();
                BaseStationScreen.sellOpened = false;
                BattleScreen.getInstance().showMainMenu();
                BattleScreen.getInstance().setSelectingTarget(false);
                break;

            case 6:
                for (Iterator<Ship> it = selectedShips.iterator(); it.hasNext(); ) {
                    Ship ship = it.next();
                    // HudDefendShip: each selected ship follows the ship being protected.
                    ship.follow(targetShip);
                }

                BattleScreen.getInstance();
                BaseStationScreen.sellOpened = false;
                BattleScreen.getInstance().showMainMenu();
                BattleScreen.getInstance().setSelectingTarget(false);
                break;

            // Ordinal 3 lands here and gives no orders, but the cleanup below still runs.
            default:
                break;
        }

        // The list button that buildSelectList removed comes back, and the selection is dropped.
        BubbleManager.clearAll();
        addButton(listButton);
        selectedShips = null;
    }

    /**
     * Marks the panels the player may pick with a Select bubble and sets up the HUD box; canDefend
     * lets ship panels in besides hangars, and panels scrolled out of view get no mark.
     */
    private void buildSelectList(boolean canDefend) {
        float iconY = targetPos + 35;
        float buttonY = scrollList.getScrollY() + 310.0F;

        BubbleManager.clearAll();
        EffectBubble effectBubble = BubbleManager.addEffectBubble("Select", iconY - 5.0F, buttonY);
        effectBubble.show();
        // The previous clone is disposed before a new one replaces it, so each menu keeps a single
        // select icon.
        if (selectIcon != null) {
            selectIcon.dispose();
        }
        selectIcon = effectBubble.clone();

        for (Iterator<Effect> effectiterator = scrollList.iterator(); effectiterator.hasNext(); ) {
            Effect et = effectiterator.next();
            // The selection starts empty, so no entry stays lit from a panel opened before.
            if (et instanceof ShipIconButton) {
                ((ShipIconButton) et).deselect();
            }
            if (et instanceof HangarPanel || (et instanceof ShipSelectionScreen && canDefend)) {
                ShipIconButton button = (ShipIconButton) et;
                // Marks sit 50 px left of iconY, at the height of the panel's button.
                float x = iconY - 50.0F;
                float y = button.upgradeBox.getY();

                if (scrollList.isVisible(et)) {
                    effectBubble.addEffect(x, y);
                }
            }
        }

        hudBox.setPosition(220, 440);
        hudBox.setSize(310, 160);
        // Removed while the menu is open; confirmAction adds it back.
        removeButton(listButton);
    }

    void updateCapacity() {
        // Seven entries fit without scrolling: with seven or fewer the list is locked and its
        // offset reset, so a shrunk list is not left scrolled; eight or more turn scrolling on.
        if (scrollList.getItemCount() > 7) {
            scrollList.setEnabled(true);
        } else {
            scrollList.setEnabled(false);
            scrollList.resetOffset();
        }
    }

    /**
     * Empties the list, each entry leaving as a dead ship's entry leaves, and drops the selected
     * ships: a battle lists only its own ships and hangars.
     */
    public final void clear() {
        while (scrollList.getItemCount() > 0) {
            // removeItem hands back the entry, whose widget button goes too; each entry must be an
            // AbstractUpgradeScreen or the cast throws.
            removeButton(((AbstractUpgradeScreen) scrollList.removeItem(scrollList.getFirstItem())).widget);
        }
        selectedShips = null;
        updateCapacity();
    }

    /**
     * Adds one panel per hangar: for a hangar already listed (same object) it returns null and
     * changes nothing, so callers must allow for null.
     */
    public final HangarPanel addHangarShip(HangarBase hangar) {
        Iterator<Effect> iterator = scrollList.iterator();
        while (iterator.hasNext()) {
            Effect et = iterator.next();
            if (et instanceof ShipPanelBase) {
                ShipPanelBase spanel = (ShipPanelBase) et;
                if (spanel.shipType == ShipPanel.Type.Hangar && ((HangarPanel) spanel).hangar == hangar) {
                    return null;
                }
            }
        }
        HangarPanel panel = new HangarPanel(this, hangar);
        scrollList.addItem(panel);
        updateCapacity();
        // New panels start 100 px below the list's scroll point.
        panel.setPosition(scrollList.getScrollX(),
                scrollList.getScrollY() - 100);

        // Advance the list a few frames so the new panel settles in place.
        int i = 0;
        while (i < 10) {
            scrollList.update(0.016F);
            i++;
        }
        return panel;
    }

    public final void addShipIcon(Ship ship) {
        // Only Side.Blue ships get a panel; other factions return at once, as does a ship that is
        // already listed.
        if (ship.faction != Side.Blue) {
            return;
        }

        Iterator<Effect> iterator = scrollList.iterator();
        while (iterator.hasNext()) {
            Effect et = iterator.next();
            if (et instanceof ShipPanelBase) {
                ShipPanelBase spanel = (ShipPanelBase) et;
                if (spanel.shipType == ShipPanel.Type.Ship && ((ShipSelectionScreen) spanel).ship == ship) {
                    return;
                }
            }
        }

        String desiredIcon = "missileShipIcon";
        // A ship whose faction differs from getSide counts as captured; that test runs first, so a
        // captured battleship still gets the captured icon, while cruisers and unlisted types keep
        // the default name.
        boolean captured = ship.faction != ship.getSide();
        if (captured) {
            desiredIcon = "capturedShipIcon";
        } else if (ship instanceof Battleship) {
            desiredIcon = "battleshipIcon";
        } else if (!(ship instanceof Cruiser)) {
            if (ship instanceof Destroyer) {
                desiredIcon = "carrierIcon";
            } else if (ship instanceof Capital) {
                desiredIcon = "capitalIcon";
            }
        }

        ShipSelectionScreen panel = new ShipSelectionScreen(this, desiredIcon, ship);
        scrollList.addItem(panel);
        updateCapacity();
        panel.setPosition(scrollList.getScrollX(),
                scrollList.getScrollY() - 100);
        // Registers on the ship a lifecycle callback bound to this screen and the new panel.
        ship.addLifecycle(new CallbackAction(this, panel, 8));

        int i = 0;
        while (i < 10) {
            scrollList.update(0.016F);
            i++;
        }
    }

    /**
     * Opens the pick list for an attack on target, where ship and hangar panels may both be
     * chosen. startActions runs first because its resetState would clear menuOpen and targetShip,
     * which are set only after it.
     */
    public final void showAttackMenu(Ship target) {
        // Raised while the menu is open; the HudAttackShip confirm and cancelMenu lower it again.
        BaseStationScreen.sellOpened = true;

        Array<Ship> units = new Array();
        selectedShips = units;

        startActions(ShipPanel.Actions.HudAttackShip, units);
        menuOpen = true;
        targetShip = target;

        addButton(attackButton);
        attackButton.setLabel("Attack");
        // Attack and Cancel sit side by side at y 400, 150 px apart.
        attackButton.moveTo(150, 400);
        cancelButton.moveTo(300, 400);
        addButton(cancelButton);

        BattleScreen.getInstance().resetActionButtons(false);
        buildSelectList(true);
    }

    public final void cancelMenu() {
        BaseStationScreen.sellOpened = false;
        BattleScreen.getInstance().showMainMenu();

        BubbleManager.clearAll();
        resetState();
    }

    /**
     * Works as showAttackMenu does, but labels the button Protect, closes an open info box first,
     * turns on target selection in the battle screen and offers hangars only.
     */
    public final void showDefendMenu(Ship target) {
        Array<Ship> units = new Array();
        selectedShips = units;

        startActions(ShipPanel.Actions.HudDefendShip, units);
        menuOpen = true;
        targetShip = target;

        if (infoPopup != null) {
            infoPopup.onShow();
            infoPopup = null;
        }
        BattleScreen.getInstance().setSelectingTarget(true);

        addButton(attackButton);
        attackButton.setLabel("Protect");
        attackButton.moveTo(150, 400);
        cancelButton.moveTo(300, 400);
        addButton(cancelButton);

        BattleScreen.getInstance().resetActionButtons(false);
        buildSelectList(false);
    }

    /**
     * The ship itself is the whole selection; the HyperSpace ordinal starts a drag with the Jump
     * label, and a still tap then confirms at the marker.
     */
    public final void showHyperspaceMenu(Ship target) {
        if (infoPopup != null) {
            infoPopup.onShow();
            infoPopup = null;
        }
        Array<Ship> units = new Array();
        units.add(target);
        startActions(ShipPanel.Actions.HyperSpace, units);
    }

    public final void resetButtons() {
        cancelButton.setLabel("Cancel");
        attackButton.setLabel("Attack");
        blueText.clearHead();
    }

    /**
     * Handles a ship tapped in the battle and returns true when the tap is taken: always while an
     * action is pending, and whenever the ship is found as a hangar fighter or on its own panel,
     * the first matching panel in list order winning. A box already open for that hangar or unit
     * is left as it is; false means no panel holds the ship.
     */
    public final boolean openShipPanel(Ship ship) {
        if (movePending || hyperspacePending || attackPending || defendPending) {
            return true;
        }

        Iterator<Effect> iterator = scrollList.iterator();
        while (iterator.hasNext()) {
            Effect et = iterator.next();
            if (et instanceof HangarPanel) {
                HangarPanel panel = (HangarPanel) et;
                HangarBase hangar = panel.hangar;

                for (Iterator<? extends Ship> it = hangar.getFighters().iterator(); it.hasNext(); ) {
                    Ship s2 = it.next();
                    if (s2 == ship) {
                        if (infoPopup != null && (infoPopup instanceof HangarInfoPopup) && ((HangarInfoPopup) infoPopup).hangar == hangar) {
                            return true;
                        }
                        // Press the panel's button with the flag cleared, then restore it.
                        boolean invisible = panel.upgradeBox.getPaused();
                        panel.upgradeBox.setPaused(false);
                        panel.upgradeBox.restart();
                        panel.upgradeBox.setPaused(invisible);

                        return true;
                    }
                }
            } else if (et instanceof ShipSelectionScreen) {
                ShipSelectionScreen panel = (ShipSelectionScreen) et;
                if (panel.ship == ship) {
                    if (infoPopup != null && (infoPopup instanceof UnitMenu) && ((UnitMenu) infoPopup).unit == ship) {
                        return true;
                    }
                    boolean invisible = panel.upgradeBox.getPaused();
                    panel.upgradeBox.setPaused(false);
                    panel.upgradeBox.restart();
                    panel.upgradeBox.setPaused(invisible);
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isOverUi(float screenX, float screenY) {
        // With an info box open only points inside it count; otherwise every point counts while
        // any action is pending, and none when idle.
        return infoPopup != null ? infoPopup.box.contains(screenX, screenY) : movePending || hyperspacePending || attackPending || defendPending;
    }

    @Override
    public final void onRefresh() {
        // Dialogs are unblocked even when no action blocked them; an open info box is closed and
        // the station state reset, and -1 hides any message at once.
        resetState();
        BattleScreen.getInstance().setDialogsBlocked(false);

        if (infoPopup != null) {
            BaseStationScreen.reset();
            BaseStationScreen.sellOpened = false;
            infoPopup.onShow();
            infoPopup = null;
        }

        repeatTimer = -1.0F;
    }

    @Override
    public final void draw(SpriteBatch batch) {
        super.draw(batch);
        if (infoPopup != null) {
            // update keeps the list button hidden while a box or message is up, so it is made
            // visible for this one draw call and hidden again; under a box it is drawn here only
            // when no message runs.
            if (repeatTimer <= 0.0F) {
                listButton.setVisible(true);
                listButton.draw(batch);
                listButton.setVisible(false);
            }
            infoPopup.draw(batch);
        }

        if (repeatTimer > 0.0F) {
            listButton.setVisible(true);
            listButton.draw(batch);
            listButton.setVisible(false);
            blueText.draw(batch);
        }

        // A drag action draws the marker at dragOrigin and a prompt 700 px up, centred at x 240 by
        // subtracting half the text width. Ordinal 3 gets the marker with no text, as its action
        // is neither HyperSpace nor Move.
        if (movePending || hyperspacePending) {
            shipSelectSkinHover.drawAt(dragOrigin.x, dragOrigin.y, batch);
            BitmapFont fontYellow = MainGame.fontSet.getFont(Texts.Font.Font1);
            float fontHeight = MainGame.fontSet.getFontOffset(Texts.Font.Font1).y;
            fontYellow.setColor(StationHud.accentColor);

            if (actions == ShipPanel.Actions.HyperSpace) {
                String msg = MainGame.fontSet.getText(875);
                fontYellow.draw(batch, msg, 240.0F - TextMeasure.measure(fontYellow, msg).width / 2.0F, fontHeight + 700.0F);
            } else if (actions == ShipPanel.Actions.Move) {
                String msg = MainGame.fontSet.getText(876);
                fontYellow.draw(batch, msg, 240.0F - TextMeasure.measure(fontYellow, msg).width / 2.0F, fontHeight + 700.0F);
            }
        } else if (menuOpen) {
            // menuOpen is only set by the two menu methods, and both call buildSelectList, so
            // selectIcon exists here.
            batch.setColor(tint);
            hudBox.draw(batch);
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);

            selectIcon.draw(batch);
            BitmapFont fontYellow = MainGame.fontSet.getFont(Texts.Font.Font1);
            float fontHeight = MainGame.fontSet.getFontOffset(Texts.Font.Font1).y;

            if (actions == ShipPanel.Actions.HudDefendShip) {
                // The prompt starts at (100, 500) and wraps to a width of fontHeight + 300.
                fontYellow.draw(batch,
                        MainGame.fontSet.getText(877), 100.0F, 500.0F, fontHeight + 300.0F, Align.left, true);
            } else if (actions == ShipPanel.Actions.HudAttackShip) {
                fontYellow.draw(batch,
                        MainGame.fontSet.getText(878), 100.0F, 500.0F, fontHeight + 300.0F, Align.left, true);
            }
        }
    }

    @Override
    public final void touchDown(float screenX, float screenY, int pointer, int button) {
        super.touchDown(screenX, screenY, pointer, button);
        // In a drag action each press moves the marker and restarts dragging, even after a
        // confirmed tap cleared it.
        if (movePending || hyperspacePending) {
            dragPosition.x = screenX;
            dragPosition.y = screenY;
            dragging = true;
        }

        pressPosition.x = screenX;
        pressPosition.y = screenY;
    }

    @Override
    public final void touchDragged(float screenX, float screenY, int pointer) {
        super.touchDragged(screenX, screenY, pointer);
        if (movePending || hyperspacePending) {
            dragPosition.x = screenX;
            dragPosition.y = screenY;
        }

        // A press at (100, 100) dragged to (104, 106) is 6 px off in y, so it counts as moved.
        if (Math.abs(pressPosition.x - screenX) > 5.0F || Math.abs(pressPosition.y - screenY) > 5.0F) {
            moved = true;
        }
    }

    @Override
    public final void touchUp(float screenX, float screenY, int pointer, int button) {
        super.touchUp(screenX, screenY, pointer, button);
        if (movePending || hyperspacePending) {
            dragPosition.x = screenX;
            dragPosition.y = screenY;

            // A release within 5 px of the press confirms; confirmAction reads dragOrigin, which
            // holds the point copied by the last update, not this release point. A longer drag
            // only moves the marker, so the player can aim first and tap after.
            if (!moved) {
                confirmAction();
                onRefresh();
                dragging = false;
            }
        }

        // moved is cleared after every release except while attack or defend is pending, when it
        // carries into the next gesture.
        if (!attackPending && !defendPending) {
            moved = false;
        }
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        // The list button shows only with no info box and no running message; on the frame a
        // message runs out it is shown again, even under an open box.
        boolean isGuiHovered = true;

        if (infoPopup != null) {
            infoPopup.update(dt);
            isGuiHovered = false;
        }

        if (repeatTimer > 0.0F) {
            repeatTimer -= dt;
            isGuiHovered = repeatTimer <= 0.0F;
        }

        listButton.setVisible(isGuiHovered);
        if (dragging) {
            dragOrigin.x = dragPosition.x;
            dragOrigin.y = dragPosition.y;
        }
    }

    public final boolean isMessageShowing() {
        return repeatTimer > 0.0F;
    }

    public final boolean hasActiveTarget() {
        return infoPopup != null;
    }

    /**
     * Places the open unit box's buttons on it, below its crew rows, 70 px left and right of its
     * centre: move and the main button above, launch and return under them, and defend at the
     * left beside the crew rows. A deployable box places its main button itself.
     */
    final void updatePositions() {
        // A null popup fails the instanceof test too, so this returns when no box is open.
        if (!(infoPopup instanceof UnitMenu)) {
            return;
        }
        UnitMenu menu = (UnitMenu) infoPopup;
        float x = menu.box.getPosX();
        float y = menu.box.getPosY();
        menu.moveButton.moveTo(x - 70, y - 5);
        if (!menu.deployable) {
            menu.mainButton.moveTo(x + 70, y - 5);
        }
        menu.launchButton.moveTo(x - 70, y - 60);
        menu.returnButton.moveTo(x + 70, y - 60);
        menu.defendButton.moveTo(x - 70, y + 60);
    }

    /**
     * The start path's copy of the ship-panel kinds, the first commit's separate ShipPanel$Actions
     * and ShipPanel$Type files. The other version's ShipPanel, which nests the same two enums, is
     * kept out of the build; this member class keeps the callers' spelling ShipPanel.Actions and
     * ShipPanel.Type (other files import it).
     */
    static final class ShipPanel {

        private ShipPanel() {
        }

        /**
         * addHangarShip and addShipIcon compare these to find panels already listed.
         */
        enum Type {
            Hangar, Shuttle, Ship
        }

        /**
         * startActions and confirmAction switch on these ordinals, so inserting or reordering
         * constants changes which case runs.
         */
        public enum Actions {
            Attack, Defend, Move, Rally, HyperSpace, HudAttackShip, HudDefendShip,
        }
    }
}
