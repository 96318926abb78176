/*
 * Draws an info box for the battle's selected ship and manages its action buttons. showFor picks
 * the tint, box size and buttons for a ship. Larger hostile ships get focus, disable and board
 * buttons bound to that ship; friendly shuttles get a cancel button; every other ship gets none.
 * update places the box beside the selected ship, clamped to the screen, refreshes the shield
 * total and restarts button fades. draw writes the title and stats, while setActive and
 * removeButtons add buttons to or remove them from the battle screen.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Resources;
import com.lorvitro.battlestation.items.Shield;

import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.entities.BFG;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.battlesequel.items.BFGTurret;
import fi.braretec.framework.graphics.Fonts;

class ShipInfoPopup {

    /**
     * Package-visible so the listeners can reach boardingControl, focusControl and selectedShip
     * through it.
     */
    final BattleScreen battle;
    fi.braretec.framework.screen.NinePatchWidget background;
    /**
     * halfWidth and halfHeight are fixed offsets used to place and clamp the box; they are not
     * read back from background's size.
     */
    private final int halfWidth;
    private final int halfHeight;
    private CharSequence title;
    private fi.braretec.framework.screen.PatchWidget disableButton;
    private fi.braretec.framework.screen.PatchWidget attackButton;
    private fi.braretec.framework.screen.PatchWidget focusButton;
    private fi.braretec.framework.screen.LabelWidget cancelButton;
    /**
     * Cached shield total, recomputed about eight times a second (every 0.12 s) rather than every
     * frame.
     */
    private String shieldText;
    private boolean isShuttle;
    /**
     * Set by showFor and read by draw and setActive to choose the text layout and which buttons to
     * add back.
     */
    private boolean hasActions;
    private int boxY;
    private int boxX;
    private boolean visible;
    private Color enemyColor;
    private Color friendlyColor;
    /**
     * Points at enemyColor or friendlyColor, as chosen in showFor.
     */
    private Color tintColor;
    /**
     * Seconds since shieldText was last refreshed.
     */
    private float elapsed;

    public ShipInfoPopup(BattleScreen parent) {
        battle = parent;
        enemyColor = Side.makeColor(0xFF, 60, 28, 0xFF);
        friendlyColor = Side.makeColor(42, 177, 0xFF, 0xFF);
        tintColor = enemyColor;
        background = new fi.braretec.framework.screen.NinePatchWidget("topicBox9", 34, 34, 34, 34);
        background.setSize(300.0F, 230.0F);
        halfWidth = 150;
        halfHeight = 100;
        title = "";
        // Buttons start at the origin; update moves them next to the box.
        disableButton = new fi.braretec.framework.screen.PatchWidget(0.0F, 0.0F, "button29", 16, "disableButton");
        attackButton = new fi.braretec.framework.screen.PatchWidget(0.0F, 0.0F, "button29", 16, "attackButton");
        focusButton = new fi.braretec.framework.screen.PatchWidget(0.0F, 0.0F, "button29", 16, "focusButton");
        cancelButton = new fi.braretec.framework.screen.LabelWidget(
                0.0F,
                0.0F,
                "ninePatchButton",
                16,
                Fonts.graphics, "cancel");
        cancelButton.setTextColor(new Color(Color.WHITE));
        cancelButton.setPadding(40, 30);
        cancelButton.setTextOffset(0.0f, 4.0f);
        disableButton.setSize(98.0F, 50.0F);
        attackButton.setSize(98.0F, 50.0F);
        focusButton.setSize(98.0F, 50.0F);
        shieldText = "0";
        // Only focusButton gets its listener here; the attack, disable and cancel listeners are
        // bound per ship in showFor.
        focusButton.setListener(new ShipToggleListener(this));
        setupButtonEffects();
    }

    private void setupButtonEffects() {
        // Each button gets its own ColorFade from its side's colour toward one shared light
        // target, set as both decorator and animation callback so update can restart it.
        Color targetColor = Side.makeColor(195, 240, 0xFF, 0xFF);
        fi.braretec.framework.screen.ColorFade fade = new fi.braretec.framework.screen.ColorFade(attackButton, new Color(enemyColor));
        fade.setTargetColor(targetColor);
        attackButton.setDecorator(fade);
        attackButton.setAnimationCallback(fade);
        fade = new fi.braretec.framework.screen.ColorFade(focusButton, new Color(enemyColor));
        fade.setTargetColor(targetColor);
        focusButton.setDecorator(fade);
        focusButton.setAnimationCallback(fade);
        fade = new fi.braretec.framework.screen.ColorFade(disableButton, new Color(enemyColor));
        fade.setTargetColor(targetColor);
        disableButton.setDecorator(fade);
        disableButton.setAnimationCallback(fade);
        fade = new fi.braretec.framework.screen.ColorFade(cancelButton, new Color(friendlyColor));
        fade.setTargetColor(targetColor);
        cancelButton.setDecorator(fade);
        cancelButton.setAnimationCallback(fade);
    }

    public void update(float dt) {
        // Requires battle.selectedShip to be non-null. The box starts half a width left of and
        // half a height above the ship, converted by the screen scroll and viewport offset.
        Vector2 position = battle.selectedShip.getPosition();
        boxX = (int) (position.x - halfWidth - fi.braretec.framework.screen.Screen.screenX);
        boxY = (int) (position.y + halfHeight - fi.braretec.framework.screen.Screen.screenY) + battle.viewport.offsetY;
        // Clamps boxX to 170..310 and boxY to 120..630. For example, boxX 350 becomes 350 + (460 -
        // 500) = 310, and boxY 90 becomes 90 + (20 - (-10)) = 120.
        if (boxX + halfWidth > 460) {
            boxX += 460 - (boxX + halfWidth);
        } else if (boxX - halfWidth < 20) {
            boxX += 20 - (boxX - halfWidth);
        }
        if (boxY + halfHeight > 730) {
            boxY += 730 - (boxY + halfHeight);
        } else if (boxY - halfHeight < 20) {
            boxY += 20 - (boxY - halfHeight);
        }
        elapsed += dt;
        // showFor sets elapsed to 2, so the first update after showing refreshes the shield total
        // at once.
        if (elapsed > 0.12) {
            elapsed = 0f;
            // A null shield list shows "0".
            if (battle.selectedShip.getShields() != null) {
                int sum = 0;
                for (Shield shield : battle.selectedShip.getShields()) {
                    sum += shield.getStrength();
                }
                shieldText = Integer.toString(sum);
            } else {
                shieldText = "0";
            }
        }
        background.setOffset(boxX, boxY);
        // Only the buttons for the current kind are positioned, matching those that showFor and
        // setActive add.
        if (isShuttle) {
            cancelButton.setPosition(boxX, boxY + 32);
        } else {
            disableButton.setPosition(boxX - 70, boxY + 65);
            attackButton.setPosition(boxX + 70, boxY + 65);
            focusButton.setPosition(boxX - 70, boxY + 10);
        }
        boolean disabled = !battle.selectedShip.isEnabled();
        boolean focused = battle.focusControl.getTarget() == battle.selectedShip;
        // The ship counts as focused only when focus control is active and aimed at this ship.
        focused = battle.focusControl.isActive() & focused;
        // The fade is restarted on every update while the ship stays disabled or focused.
        if (disabled) {
            disableButton.animationCallback.restart();
        }
        if (focused) {
            focusButton.animationCallback.restart();
        }
    }

    public void draw(SpriteBatch batch) {
        // Both crew flags are recomputed on every draw from the episode and ship type.
        boolean showMarines = true;
        boolean showPilots = false;
        if (visible) {
            batch.setColor(tintColor);
            background.draw(batch);
            batch.setColor(1f, 1f, 1f, 1f);
            float x = boxX - 140;
            float y = boxY + background.getHeight() / 2.0F - 5;
            float left = boxX - 90;
            float dy = y - 28;
            // With buttons showing, stats start lower: 10 above the box centre for a shuttle, and
            // 20 below it to clear the three hostile buttons.
            if (hasActions) {
                dy = isShuttle ? boxY + 10 : boxY - 20;
            }
            Fonts.graphics.a(tintColor);
            Fonts.graphics.a(batch, title, x + 10, y);
            // In episode5, a BFGTurret shows marines only, a BFG shows neither crew row, and other
            // ships show both; in other episodes both rows show.
            if (Gameplay.episode == NewWave.Episode.episode5) {
                if (!(battle.selectedShip instanceof BFGTurret)) {
                    if (battle.selectedShip instanceof BFG) {
                        showMarines = false;
                    } else {
                        showPilots = true;
                    }
                }
            } else {
                showPilots = true;
            }
            Fonts.graphics.a(tintColor);
            Fonts.graphics.a(batch, "Hull:", left, dy);
            // Values sit 130 right of their labels, and each row moves dy down by 20.
            Fonts.graphics.a(batch, Integer.toString(battle.selectedShip.getHealth()), left + 130, dy);
            dy -= 20;
            Fonts.graphics.a(batch, "Shield:", left, dy);
            Fonts.graphics.a(batch, shieldText, left + 130, dy);
            dy -= 20;
            if (showMarines) {
                Resources crew = battle.selectedShip.getCrew();
                Fonts.graphics.a(batch, "Marines:", left, dy);
                // Marines come from crew ammo and pilots from crew power.
                Fonts.graphics.a(batch, Integer.toString(crew.getAmmo()), left + 130, dy);
                dy -= 20;
            }
            if (showPilots) {
                Resources crew = battle.selectedShip.getCrew();
                Fonts.graphics.a(batch, "Pilots:", left, dy);
                Fonts.graphics.a(batch, Integer.toString(crew.getPower()), left + 130, dy);
                dy -= 20;
            }
        }
    }

    public void showFor(BattleEntity ship) {
        // Each call rebinds the attack and disable listeners to the given ship and adds its
        // buttons; buttons from an earlier ship are taken off through removeButtons or
        // setActive(false).
        visible = true;
        elapsed = 2f;
        title = ship.getTag();
        isShuttle = false;
        // Any faction other than Side.Blue is treated as hostile; one below size 160 gets the
        // short box and no buttons.
        if (ship.faction != Side.Blue) {
            tintColor = enemyColor;
            if (ship.getSize() < 160) {
                background.setSize(300, 130);
                hasActions = false;
            } else {
                hasActions = true;
                background.setSize(300, 250);
                battle.addWidget(focusButton);
                battle.addWidget(disableButton);
                battle.addWidget(attackButton);
                attackButton.setListener(new BoardShipListener(this, ship));
                disableButton.setListener(new ToggleShipStateListener(this, ship));
            }
        } else {
            tintColor = friendlyColor;
            if (ship instanceof Shuttle) {
                isShuttle = true;
                background.setSize(300, 185);
                hasActions = true;
                battle.addWidget(cancelButton);
                cancelButton.setListener(new CancelBoardingListener(this));
            } else {
                background.setSize(300, 130);
                hasActions = false;
            }
        }
    }

    /**
     * Leaves visible and hasActions unchanged, so setActive(true) can add the same buttons back.
     */
    public void removeButtons() {
        battle.removeWidget(disableButton);
        battle.removeWidget(attackButton);
        battle.removeWidget(focusButton);
        battle.removeWidget(cancelButton);
    }

    public void setActive(boolean active) {
        visible = active;
        // Hiding removes all four buttons; showing re-adds only the ones the last showFor chose.
        if (!visible) {
            battle.removeWidget(disableButton);
            battle.removeWidget(attackButton);
            battle.removeWidget(focusButton);
            battle.removeWidget(cancelButton);
        } else if (hasActions) {
            if (isShuttle) {
                battle.addWidget(cancelButton);
            } else {
                battle.addWidget(focusButton);
                battle.addWidget(disableButton);
                battle.addWidget(attackButton);
            }
        }
    }

}
