/*
 * Runs the battle screen's side panel, which lists the player's ships and fighter squadrons and
 * turns taps into fleet orders. An order starts in startAction or in startAttack, startDefend or
 * startHyperSpace, which set a mode flag and the selected entities. Touch handlers then pick a
 * target from the targets list or a map location into cursor, and executeAction sends the order to
 * the selected entities. populate and reset clear the mode again. update and draw share
 * speechTimer and popup, which decide whether the list button takes touches and which overlays are
 * drawn.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.EntityExtension;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.tutorial.SpeechBox;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.screens.dialogue.PilotSpeechBox;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.screen.Effect;
import fi.braretec.framework.screen.NinePatchWidget;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.ScreenLayout;
import fi.braretec.framework.screen.ScreenManager;

public class ShipPanel extends ScrollPanel {

	private NinePatchWidget selectFrame = new NinePatchWidget("box9", 16, 16, 16, 16); 
	/**
	 * Location chosen in move or jump mode, in screen coordinates; executeAction adds
	 * Screen.screenX/screenY to turn it into a world position.
	 */
	private Vector2 cursor = new Vector2();
	/**
	 * Where the current touch began; touchDragged compares against it to set dragged once the
	 * finger moves more than 5 pixels on either axis.
	 */
	private Vector2 pressPos = new Vector2();
	private Vector2 mousePos = new Vector2();
	private boolean dragged;

	
	private PilotSpeechBox speechBox = new PilotSpeechBox(SpeechBox.HeadPosition.Left);
	Animation shipSelectIdle = Library.loadAnimation("shipSelect", false);
	Animation shipSelectHover = Library.loadAnimation("shipSelect", false);
	private Animation selectAnimation = Library.loadAnimation("shipSelect", false);
	
	/**
	 * Seconds left for the pilot speech box; any value above zero means a message is showing and
	 * touch is blocked, and populate sets it to -1.
	 */
	float speechTimer;
	TopicPanel popup;

	private final TextButton scrollLeftButton;
	private final TextButton scrollRightButton;
	private final TextButton attackButton;

	private final TextButton cancelButton;
	private final TextButton moveButton;

	private boolean attacking;
	private boolean defending;
	private boolean jumping;
	boolean moving;
	private boolean rallying;

	/**
	 * Candidate targets for Attack and Defend orders; targetIndex picks the current one and must
	 * be a valid index whenever an order is issued.
	 */
	Array<BattleEntity> targets;
	int targetIndex;
	
	private Actions action;
	private Array<BattleEntity> selected;
	/**
	 * Single entity named by startAttack or startDefend, used only by the HudAttackShip and
	 * HudDefendShip branches of executeAction.
	 */
	private BattleEntity target;
	private TimedTextBox hudPanel;
	boolean hudVisible;
	
	public ShipPanel(boolean touchActive, ScreenManager manager) {
		super(touchActive, manager);
		
		scrollLeftButton = new TextButton(140, Settings2.bufferHeight / 3f + 40, "<");
		scrollLeftButton.setClickListener(new ShipPanelPrevListener(this));
		scrollRightButton = new TextButton(340, Settings2.bufferHeight / 3f + 40, ">");
		scrollRightButton.setClickListener(new ShipPanelNextListener(this));
		attackButton = new TextButton(240, Settings2.bufferHeight / 3f + 40, "Attack");
		attackButton.setClickListener(new ShipPanelClearListener(this));
		cancelButton = new TextButton(0, 0, "Cancel");
		cancelButton.setClickListener(new ShipPanelStartListener(this));
		moveButton = new TextButton(240, Settings2.bufferHeight / 3f + 40, "move");
		moveButton.setClickListener(new ShipPanelRefreshListener(this));

		Effect effect = moveButton.getEffect();
		moveButton.setClickListener(new ShipPanelDelegateCallback(this, effect));

	}

	/**
	 * Converts an entity's world position to whole-pixel screen coordinates, then shifts it back
	 * inside fixed bounds. For example, with bufferWidth 0, maxX is 430; an entity at screen x 400
	 * gives 400 + 100 = 500 > 430, so x moves by 430 - 500 = -70 to 330. Each axis is adjusted at
	 * most once, on whichever side it overflows.
	 */
	final Vector2 getScreenPosition(BattleEntity entity) {
		Vector2 pos = new Vector2();
		Vector2 entityPos = entity.getPosition();
		pos.x = (int) (entityPos.x - Screen.screenX);
		pos.y = (int) (entityPos.y - Screen.screenY);

		// keep a 100 pixel margin inside the visible area
		int maxX = 430 - Settings2.bufferWidth;
		int minX = 50 + Settings2.bufferWidth;
		int maxY = 770 + Settings2.bufferHeight;
		int minY = 20 -Settings2.bufferHeight;
		if (pos.x + 100 > maxX) {
			pos.x += maxX - (pos.x + 100);
		} else if (pos.x - 100 < minX) {
			pos.x += minX - (pos.x - 100);
		}
		if (pos.y + 100 > maxY) {
			pos.y += maxY - (pos.y + 100);
		} else if (pos.y - 100 < minY) {
			pos.y += minY - (pos.y - 100);
		}

		return pos;
	}

	/**
	 * Sends the stored action to every selected entity, shows the confirmation message, resumes
	 * play and ends the order. It then clears the text boxes, adds the list button back and drops
	 * targets and selected. It does nothing when no action or selection is set.
	 */
	final void executeAction() {		
		if (action == null || selected == null) {
			return;
		}
		switch(action) {
		case Attack: {
			// Only the first Fighter found in the selection passes the target to its hangar; after
			// that, i is 1 and the hangar command is skipped for later fighters. Every selected
			// entity still gets render(target).
			if (targets != null) {
				BattleEntity target = targets.get(targetIndex);
				int i = 0;
				for (BattleEntity entity : selected) {
					entity.render(target);
					if (!(entity instanceof Fighter) || i == 1) {
						continue;
					}
					i = 1;
					((Fighter) entity).getHangar().setCommand(Hangar.Command.Attack, target);
				}	
			}
			BattleScreen.getInstance().showMessage("Attacking target!");
			PlayScreen.unsuspend();
			BattleScreen.getInstance().endOrder();
		}
		break;
		case Defend: {
			if (targets != null) {
				BattleEntity target =  targets.get(targetIndex);
				int i = 0;
				for (BattleEntity entity : selected) {
					entity.drawItems(target);
					if (!(entity instanceof Fighter) || i == 1) {
						continue;
					}
					i = 1;
					((Fighter) entity).getHangar().setCommand(Hangar.Command.Defend, target);
				}
			}
			BattleScreen.getInstance().showMessage("Defending target!");
			PlayScreen.unsuspend();
			BattleScreen.getInstance().endOrder();
		}
		break;
		case Move: {
			// Cursor is in screen space, so the camera offset is added to give the world point
			// that each selected ship moves to.
			for (BattleEntity entity : selected) {
				entity.moveTo(cursor.x + Screen.screenX,  cursor.y + Screen.screenY);
			}
			BattleScreen.getInstance().showMessage("Moving to position Commander!");
			PlayScreen.unsuspend();
			BattleScreen.getInstance().endOrder();
		}
		break;
		case HyperSpace: {
			 for (BattleEntity entity : selected) {
				entity.jumpTo(cursor.x + Screen.screenX,  cursor.y + Screen.screenY);
			}
			 PlayScreen.unsuspend();
			 BattleScreen.getInstance().endOrder();
			 BattleScreen.getInstance().showMessage("Opening jump point Commander!");
		}
		break;
		case HudAttackShip: {
			for (BattleEntity ship : selected) {
				ship.render(target);
			}
			BattleScreen.getInstance().showMessage("Attacking target!");
			PlayScreen.unsuspend();
			BattleScreen.getInstance().endOrder();
			BattleScreen.getInstance().setShipSelect(false);
		}
		break;
		case HudDefendShip: {
			for (BattleEntity ship : selected) {
				ship.drawItems(target);
			}
			BattleScreen.getInstance().showMessage("Defending target!");
			PlayScreen.unsuspend();
			BattleScreen.getInstance().endOrder();
			BattleScreen.getInstance().setShipSelect(false);
		}
		break;
		default:
			break;
		}
		TextBoxManager.disposeAll();
		addButton(listButton);
		targets = null;
		selected = null;
	}

	/**
	 * Clears the mode flags, the HUD target and the action, and takes the order buttons off the
	 * panel. It leaves selected, targets and moving unchanged.
	 */
	private void reset() {
		hudVisible = false;
		target = null;
		action = null;
		this.clearButtons();
		defending = false;
		jumping = false;
		rallying = false;
		attacking = false;
	}

	/**
	 * Reset runs first so flags from an earlier order never mix with the new one. Move sets
	 * jumping as well as moving, so draw and the touch handlers treat a move exactly like a jump.
	 * HudAttackShip and HudDefendShip take the default branch; their callers do their own setup.
	 */
	private void startAction(Actions action, Array<BattleEntity> entities) {
		reset();
		selected = entities;
		this.action = action;
		switch(action) {
		case Attack:
			showTargetButtons();
			attacking = true;
			BattleScreen.getInstance().setLocationSelect(false);
			BattleScreen.getInstance().setOrderActive(true);
			break;
		case Defend:
			defending = true;
			showTargetButtons();
			BattleScreen.getInstance().setLocationSelect(false);
			BattleScreen.getInstance().setOrderActive(true);
			break;
		case Move:
			jumping = true;
			moveButton.setText("move");
			moving = true;
			BattleScreen.getInstance().setLocationSelect(true);
			BattleScreen.getInstance().setOrderActive(true);
			break;
		case Rally:
			rallying = true;
			break;
		case HyperSpace:
			jumping = true;
			moveButton.setText("Jump");
			moving = true;
			BattleScreen.getInstance().setLocationSelect(true);
			break;
		default:
			break;
		}
	}

	private void showTargetButtons() {
		addButton(scrollLeftButton);
		addButton(scrollRightButton);
		addButton(attackButton);
	}

	private void clearButtons() {
		removeButton(scrollLeftButton);
		removeButton(scrollRightButton);
		removeButton(attackButton);
		removeButton(moveButton);
		removeButton(cancelButton);
	}

	/**
	 * Removes the attack or defend marker listener from every candidate target, so only one target
	 * shows a marker at a time. Listeners with any other payload are kept.
	 */
	private void clearOrders() {
		if (targets == null) {
			return;
		}
		for (BattleEntity target : targets) {
			EntityExtension extension = target.getListener();
			if (extension != null) {
				if (extension.getPayload() == "attack" || extension.getPayload() == "def") {
					target.clearListener(extension);
				}
			}
		}
	}

	/**
	 * Marks targets[targetIndex] with an attack icon or a defend icon, depending on the active
	 * mode. It requires targets to be non-null whenever attacking or defending is set.
	 */
	final void issueTargetOrder() {
		clearOrders();
		if (attacking) {
			BattleEntity target = targets.get(targetIndex);
			Vector2 position = target.getPosition();
			target.setListener(new AttackIconRenderer(this, position));
		} else if (defending) {
			BattleEntity target = targets.get(targetIndex);
			Vector2 position = target.getPosition();
			target.setListener(new DefaultIconRenderer(this, position));
		}
	}

	/**
	 * Shows a line of speech for 3 seconds, wrapped at 295 pixels. When an open popup's topic box
	 * sits below y 400, the box goes up to y 600 so the two do not overlap; otherwise it sits at y
	 * 170.
	 */
	private void showMessage(String text) {
		speechTimer = 3f;
		speechBox.setTextWrapped(text, 295);
		float y = popup != null && popup.topicBox.getY() < 400 ? 600 : 170;
		speechBox.layoutAt(240, y);
	}


	public boolean isActive() {
		return speechTimer > 0;
	}

	@Override
	public void populate() {
		// Puts the panel back in its idle state: any order mode ends, and an open popup is closed
		// and play resumes.
		reset();
		BattleScreen.getInstance().setOrderActive(false);
		if (this.popup != null) {
			PlayScreen.clearFlags();
			PlayScreen.unsuspend();
			this.popup.close();
			this.popup = null;
		}
		speechTimer = -1;
	}

	@Override
	public void update(float dt) {
		super.update(dt);

		// The list button takes touches only while no popup is open and no speech is running. When
		// the speech timer crosses zero during this frame, touch is turned back on even if a popup
		// is open. For example, with 0.01 s left and dt 0.016, the timer goes to -0.006 and
		// touchEnabled becomes true.
		boolean touchEnabled = true;
		if (popup != null) {
			popup.update(dt);
			touchEnabled = false;
		}

		if (speechTimer > 0) {
			speechBox.setScale(dt);
			speechTimer -= dt;
			if (speechTimer <= 0) {
				touchEnabled = true;
			}
			else {
				touchEnabled = false;
			}
		}

		listButton.setActive(touchEnabled);
		// While a location is being chosen, the selection marker follows the last touch point.
		if (moving) {
			cursor.x = mousePos.x;
			cursor.y = mousePos.y;
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		if (popup != null) {
			// The list button is switched active only for drawing so it shows in its normal look,
			// then switched back off so it still ignores touches.
			if (speechTimer <= 0) {
				listButton.setActive(true);
				listButton.draw(batch);
				listButton.setActive(false);
			}
			popup.draw(batch);
		}
		if (speechTimer > 0) {
			listButton.setActive(true);
			listButton.draw(batch);
			listButton.setActive(false);
			speechBox.draw(batch);
		}
		// Outside jump, move and rally modes, draw only the HUD selection overlay, if it is
		// visible, and return. The cursor marker below is drawn only while a location is being
		// chosen.
		if (!jumping && !rallying) {
			if (hudVisible) {
				batch.setColor(backgroundTint);
				selectFrame.draw(batch);
				batch.setColor(1f, 1f, 1f, 1f);
				hudPanel.draw(batch);
				if (action == Actions.HudDefendShip) {
					Graphics.drawTextWrapped(batch, "Select fighters to protect ship", 100, 500, 300);
				}
				else if (action == Actions.HudAttackShip) {
					Graphics.drawTextWrapped(batch, "Select ships \nto attack target", 100, 500, 300);
				}
			}
			return;
		}
		selectAnimation.draw(0, cursor.x, cursor.y, batch);
		if (action == Actions.HyperSpace) {
			Graphics.drawText(batch, "select jump location", 100, 700);
		}
		else if (action == Actions.Move) {
			Graphics.drawText(batch, "select move location", 100, 700);
		}
	}

	/**
	 * Adds one squadron button per hangar and returns null when that hangar already has a button.
	 * Stepping the list ten times by 0.016 s, about 0.16 s in total, lets the new item, placed 100
	 * pixels below the list, settle into place at once.
	 */
	public SquadronButton addHangarIcon(Hangar hangar) {
		for (ScreenLayout layout : scrollList.getItems()) {
			if (!(layout instanceof ShipButtonBase)) {
				continue;
			}
			ShipButtonBase button = (ShipButtonBase) layout;
			if (button.type == Type.Hangar) {
				SquadronButton slot = (SquadronButton) button;
				if (slot.hangar == hangar) {
					return null;
				}
			}
		}
		SquadronButton button = new SquadronButton(this, hangar);
		scrollList.addItem(button);
		updateCameraLock();
		button.setPosition(scrollList.getX(), scrollList.getY() - 100);
		for (int i = 0; i < 10; i++) {
			scrollList.step(0.016f);
		}
		return button;
	}

	private void updateCameraLock() {
		// Scrolling is enabled only when the list holds more than seven items. Otherwise the list
		// is pinned back to its origin, so no items stay scrolled out of view.
		if (scrollList.getItemCount() > 7) {
			scrollList.setScrollEnabled(true);
		} else {
			scrollList.setScrollEnabled(false);
			scrollList.scrollTo(0, 0);
		}
	}

	public void onShuttleBay(ShuttleBay bay) {

	}

	/**
	 * Only Blue-faction entities get a slot, and each entity gets at most one. The slot also
	 * registers itself as the entity's listener.
	 */
	public void addShipIcon(BattleEntity entity) {	
		if (entity.faction != Side.Blue) {
			return;
		}
		for (ScreenLayout layout : scrollList.getItems()) {
			if (!(layout instanceof ShipButtonBase)) {
				continue;
			}

			ShipButtonBase slot = (ShipButtonBase) layout;
			if (slot.type == Type.Ship) {
				ShipSlot button = (ShipSlot) slot;
				if (button.entity == entity) {
					return;
				}
			}
		}
		
		// The first matching test picks the icon: an entity whose faction differs from getSide()
		// always gets the captured icon, whatever its class. Unmatched classes fall back to the
		// missile ship icon.
		String animationName = entity.faction != entity.getSide() ? "capturedShipIcon" : 
			entity instanceof Battleship ? "battleshipIcon" : 
			entity instanceof Cruiser ? "missileShipIcon" : 
			entity instanceof Destroyer ? "carrierIcon" : 
			entity instanceof Capital ? "capitalIcon" : "missileShipIcon";
		
		ShipSlot button = new ShipSlot(this, animationName, entity);
		scrollList.addItem(button);
		updateCameraLock();
		button.setPosition(scrollList.getX(), scrollList.getY() - 100);
		entity.setListener(new ShipSlotListener(this, button));
		for (int i = 0; i < 10; i++) {
			scrollList.step(0.016f);
		}
	}

	@Override
	public void touchDown(float x, float y, int pointer, int button) {
		super.touchDown(x, y, pointer, button);
		// Touching during a location choice moves the cursor there straight away, not only after
		// dragging.
		if (jumping || rallying) {
			mousePos.x = x;
			mousePos.y = y;
			moving = true;
		}
		pressPos.x = x;
		pressPos.y = y;
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		super.touchDragged(x, y, pointer);
		if (jumping || rallying) {
			mousePos.x = x;
			mousePos.y = y;
		}
		if (Math.abs(pressPos.x - x) > 5 || Math.abs(pressPos.y - y) > 5) {
			dragged = true;
		}
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button) {
		super.touchUp(x, y, pointer, button);
		// A tap without a drag confirms the chosen location. populate then clears the mode, so a
		// later touch cannot repeat the order. A drag only moves the cursor.
		if (jumping || rallying) {
			mousePos.x = x;
			mousePos.y = y;
			if(!dragged) {
				executeAction();
				populate();		
				moving = false;
			}
		}
		if (attacking || defending) {
			if (targets == null || targets.size == 0) {
				dragged = false;
				return;
			}

			// Touch coordinates are screen space; adding the camera offset matches them against
			// the fleet's world positions.
			x += Screen.screenX;
			y += Screen.screenY;
			for (BattleEntity entity : PlayScreen.Fleet.getEntitiesAt(x, y)) {
				// In attack mode Blue entities are skipped; in defend mode non-Blue entities are
				// skipped. Each remaining entity that appears in targets becomes the current
				// target and is marked.
				if (entity.faction == Side.Blue && attacking || entity.faction != Side.Blue && defending) {
					continue;	
				}

				for (int i = 0; i < targets.size; ++i) {
					if (entity == targets.get(i)) {
						targetIndex = i;
						issueTargetOrder();
					}
				}
			}
		}

		dragged = false;
	}

	/**
	 * While any order mode is active, every point counts as over the panel, so the panel takes all
	 * touches. With a popup open, only points inside its topic box count.
	 */
	public boolean isOverPanel(float x, float y) {
		if (popup != null) {
			return popup.topicBox.contains(x, y);
		}

		return jumping || rallying || attacking || defending;
	}

	/**
	 * Selects a ship or fighter tapped on the map by clicking its list button. It returns true
	 * when the tap is consumed: always while an order mode is active, or when the entity has a
	 * button. If the popup for that same hangar or ship is already open, it returns without
	 * clicking again.
	 */
	public boolean selectShip(BattleEntity entity) {
		if (jumping || rallying || attacking || defending) {
			return true;
		}
		for (ScreenLayout layout : scrollList) {
			if (layout instanceof SquadronButton) {
				SquadronButton button = (SquadronButton) layout;
				for (Fighter fighter : button.hangar.getFighters()) {
					if (fighter == entity) {
						if (popup != null) {
							if (popup instanceof SquadronMenu) {
								SquadronMenu menu = (SquadronMenu) popup;
								if (menu.hangar == button.hangar) {
									return true;
								}

							}
						}
						// click the button without its sound, then restore the previous setting
						boolean selected = button.content.isSoundEnabled();
						button.content.setSoundEnabled(false);
						button.content.click();
						button.content.setSoundEnabled(selected);
						return true;
					}
				}

			} else if (layout instanceof ShipSlot) {
				ShipSlot slot = (ShipSlot) layout;
				if (slot.entity == entity) {
					if (popup != null) {
						if (popup instanceof ShipControls) {
							ShipControls controls = (ShipControls) popup;
							if (controls.entity == entity) {
								return true;
							}
						}	
					}
					boolean selected = slot.content.isSoundEnabled();
					slot.content.setSoundEnabled(false);
					slot.content.click();
					slot.content.setSoundEnabled(selected);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The empty array is passed into startAction, so toggleSelection fills the same array that
	 * executeAction later reads. Only squadrons are highlighted, because layoutSelectPanel gets
	 * false and defending ships cannot be chosen.
	 */
	public void startDefend(BattleEntity entity) {
		selected = new Array<BattleEntity>();
		startAction(Actions.HudDefendShip, selected);
		hudVisible = true;
		target = entity;
		if (popup != null) {
			popup.close();
			popup = null;
		}
		BattleScreen.getInstance().setShipSelect(true);
		addButton(attackButton);
		attackButton.setText("Protect");
		attackButton.setPosition(150, 400);
		cancelButton.setPosition(300, 400);
		addButton(cancelButton);
		BattleScreen.getInstance().setPanels(true, false);
		layoutSelectPanel(false);
	}

	/**
	 * Rebuilds the HUD selection panel: old text boxes and the previous hudPanel are disposed
	 * before the new one is built. A highlight step is added only for list items that are visible
	 * now. Ship slots are included only when includeShips is true.
	 */
	private void layoutSelectPanel(boolean includeShips) {
		float x = targetX + 35;
		float y = scrollList.getY() + 310;
		TextBoxManager.disposeAll();
		TutorialTextBox builder = TextBoxManager.addTutorialBox("Select", x -5, y);
		builder.setEnabled(false);
		if (hudPanel != null) {
			hudPanel.dispose();
		}
		hudPanel = builder.build();
		for (ScreenLayout slot : scrollList) {
			if (slot instanceof SquadronButton || (slot instanceof ShipSlot && includeShips)) {
				UpgradeBox button = (UpgradeBox) slot;
				float offsetX = x - 50;
				float offsetY = button.content.getY();
				if (scrollList.isVisible(slot)) {
					builder.addStepFlagged(offsetX, offsetY, 0, 0.4f, true);
				}
			}
		}
		selectFrame.setOffset(220, 440);
		selectFrame.setSize(310, 160);
		// The list button stays off the panel while choosing; executeAction adds it back.
		removeButton(listButton);
	}

	/**
	 * Pauses play while ships are being chosen, then sets up the same HUD flow as startDefend,
	 * except that ship slots can be selected too.
	 */
	public void startAttack(BattleEntity entity) {
		PlayScreen.suspend();
		selected = new Array<BattleEntity>();
		startAction(Actions.HudAttackShip, selected);
		hudVisible = true;
		target = entity;
		addButton(attackButton);
		attackButton.setText("Attack");
		attackButton.setPosition(150, 400);
		cancelButton.setPosition(300, 400);
		addButton(cancelButton);
		BattleScreen.getInstance().setPanels(true, false);
		layoutSelectPanel(true);
	}
	
	/**
	 * Adds or removes the button's ship, or all fighters of its squadron, from the current
	 * selection and shows the button expanded or collapsed to match. Removal compares by identity.
	 * Ship slots cannot be added during HudDefendShip, so only fighters can protect a ship.
	 */
	private void toggleSelection(ShipButtonBase button) {
		if (button.selected) {
			button.collapse();
			button.setExpanded(false);
			if (button instanceof ShipSlot) {
				ShipSlot slot = (ShipSlot) button;
				selected.removeValue(slot.entity, true);
			}
			else if (button instanceof SquadronButton) {
				SquadronButton slot = (SquadronButton) button;
				for (BattleEntity fighter : slot.hangar.getFighters()) {
					selected.removeValue(fighter, true);
				}
			}
		}
		else {
			if (action == Actions.HudDefendShip && button instanceof ShipSlot) {
				return;
			}
			button.expand();
			button.setExpanded(true);				
			if (button instanceof ShipSlot) {
				ShipSlot slot = (ShipSlot) button;
				selected.add(slot.entity);
			}
			else if (button instanceof SquadronButton) {
				SquadronButton slot = (SquadronButton) button;
				for (BattleEntity fighter : slot.hangar.getFighters()) {
					selected.add(fighter);
				}
			}
		}
	}
	
	/**
	 * A hyperspace jump always applies to the single entity given; any open popup is closed first.
	 */
	public void startHyperSpace(BattleEntity entity) {
		if (popup != null) {
			popup.close();
			popup = null;
		} 
		Array<BattleEntity> entities = new Array<BattleEntity>();
		entities.add(entity);
		startAction(Actions.HyperSpace, entities);
	}

	public boolean isEmpty() {
		return scrollList.getItems().size() == 0;
	}

	public boolean hasMenu() {
		return popup != null;
	}

	/**
	 * Abandons the current order: play resumes, text boxes are cleared and the mode flags are
	 * reset.
	 */
	public void cancel() {
		PlayScreen.unsuspend();
		BattleScreen.getInstance().endOrder();
		TextBoxManager.disposeAll();
		reset();
	}

	/**
	 * Kind of a scroll list button, used to tell hangar buttons from ship slots before casting.
	 */
	enum Type
		{
			Hangar, Shuttle, Ship
		}

	/**
	 * Order kinds; the Hud variants come from startAttack and startDefend and use the single
	 * target field, not the targets list.
	 */
	public enum Actions
		{
			Attack, Defend, Move, Rally, HyperSpace, HudAttackShip, HudDefendShip,
		}
}
