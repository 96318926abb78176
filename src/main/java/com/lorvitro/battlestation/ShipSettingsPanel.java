/*
 * A popup that edits one combatant's targeting: its attack priority, its ship priority and, for
 * hangars only, autolaunch on or off. The constructor builds one MenuItem per choice, each tagged
 * with the value it stands for and placed on a fixed row. Touch down, drag and up each run the
 * action of the first button under the pointer. Each frame, onUpdate flashes the buttons matching
 * the ship's current settings white, then eases every button toward the accent colour. drawContent
 * draws the headings, an arrow beside each active choice, and finally the buttons.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.ai.TargetStrategy;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import animdata.SpriteAnimation;
import app.assets.TextMeasure;
import app.core2.GameApplication;
import app.display.FontCache;
import app.geom.Rectangle;
import battle.units.Combatant;
import battle.units.HangarBase;
import ai.TargetPriorities;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.Item;

public final class ShipSettingsPanel extends PopupScreen
{
    private final Combatant ship;
    private final String title;
    private final float titleOffset;
    private final SpriteAnimation arrowSprite;
    final TargetPriorities targetSettings;
    private final Array<MenuItem> buttons;
    public ShipSettingsPanel(StationHud env, Combatant ship)
    {
        super(env, new Rectangle(50, 140, 380, 600), PopupScreen.panelColor);
        this.ship = ship;
        this.title = ship.getItem().toString();
        // Half the title's width, so drawContent can centre the title on x=240 by drawing it at
        // 240 - titleOffset.
        this.titleOffset = TextMeasure.measure(FontCache.getDefaultFont(), title).width/2;
        this.arrowSprite = GameApplication.engine.getAnimation("arrow");
        this.targetSettings = ship.getAi();
        buttons = new Array<MenuItem>();

        // One button per attack priority, stacked downward from y=390 in 25-unit steps: index 0 at
        // 390, index 2 at 340. drawContent places its arrow with the same formula.
        TargetStrategy.AttackPriority[] types2 = TargetStrategy.AttackPriority.values();
        for (int i = 0; i < types2.length; i++)
        {
            TargetStrategy.AttackPriority d = types2[i];
            Action action = new Action() {
                // Sets the attack priority on the combatant's own priorities.
                @Override public void execute() { targetSettings.attackPriority = d; }
            };
            MenuItem b = new MenuItem(d.toString(), action, 390 - i*25);
            // Tagging the button with its value lets onUpdate compare it with the ship's current
            // attack priority.
            b.attackPriority = d;
            buttons.add(b);
        }

        TargetStrategy.ShipPriority[] types1 = TargetStrategy.ShipPriority.values();
        for(int i=0; i<types1.length; i++)
        {
            TargetStrategy.ShipPriority d = types1[i];
            MenuListener action = new MenuListener(this, d, 2);
            // Ship priority rows use the same spacing but start higher, at y=550.
            MenuItem b = new MenuItem(d.toString(), action, 550 - i*25);
            b.shipPriority = d;
            buttons.add(b);
        }

        // Only hangars get the autolaunch pair; ships of other items have no such buttons.
        if(ship.getItem() == Item.Hangar)
        {
            for(int i=0; i<2; i++)
            {
                boolean enabled = true;
                // i=0 gives "On" at y=650 and i=1 gives "Off" at y=625.
                if(i == 1) enabled = false;
                HangarBase item = (HangarBase) ship;
                EnableShipAction action = new EnableShipAction(item, enabled);
                String label = enabled ? "On" : "Off";
                MenuItem b = new MenuItem(label, action, 650 - i*25);
                b.autoTarget = enabled;
                // Marks both buttons so the autolaunch check in onUpdate applies to them.
                b.selected = true;

                buttons.add(b);
            }
        }
    }

    private void resetButtonColor(MenuItem b)
    {
        // Setting every channel to 1 turns the button white. Because onUpdate repeats this every
        // frame while the button matches, the current choice stays white while the others fade.
        b.color.r = b.color.g = b.color.b = b.color.a = 1;
    }


    @Override
    protected final void onUpdate(float dt)
    {
        TargetPriorities prio = ship.getAi();
        for(MenuItem b : buttons)
        {
            // The else-if means a button tagged with a ship priority is never tested against the
            // attack priority.
            if(b.shipPriority != null) {
                if(b.shipPriority == prio.shipPriority) {
                    resetButtonColor(b);
                }
            }
            else if(b.attackPriority != null) {
                if(b.attackPriority == prio.attackPriority) {
                    resetButtonColor(b);
                }
            }
            // Runs separately from the priority checks above, so a hangar's On/Off buttons are
            // also matched against its autolaunch flag.
            if(ship.getItem() == Item.Hangar && b.selected)
            {
                if(b.autoTarget == ((HangarBase) ship).autoLaunch) {
                    resetButtonColor(b);
                }
            }

            // Fade every button colour back toward the accent colour
            float speed = 3*dt;
            b.color.r = android.support.v4.app.Easing.step(StationHud.accentColor.r, b.color.r, speed, b.color.r);
            b.color.g = android.support.v4.app.Easing.step(StationHud.accentColor.g, b.color.g, speed, b.color.g);
            b.color.b = android.support.v4.app.Easing.step(StationHud.accentColor.b, b.color.b, speed, b.color.b);
            b.color.a = android.support.v4.app.Easing.step(StationHud.accentColor.a, b.color.a, speed, b.color.a);
        }
    }

    @Override
    protected final void onTouchUp2(float x, float y, int pointer, int button)
    {
        // The break stops at the first hit, so overlapping bounds never fire two actions from one
        // touch.
        for(MenuItem b : buttons)   {
            if(b.bounds.contains(x, y)) {
                b.action.execute();
                break;
            }
        }
    }

    @Override
    public final void onTouchDragged2(float x, float y, int pointer)
    {
        // Dragging runs actions as the pointer passes over buttons, so sliding a finger along a
        // column changes the selection.
        for(MenuItem b : buttons)   {
            if(b.bounds.contains(x, y)) {
                b.action.execute();
                break;
            }
        }
    }

    @Override
    protected final void onClose() {

    }


    @Override
    protected final void onTouchDown2(float x, float y, int pointer, int button)
    {
        for(MenuItem b : buttons)   {
            if(b.bounds.contains(x, y)) {
                b.action.execute();
                break;
            }
        }
    }

    @Override
    protected final void drawContent(SpriteBatch sb)
    {
        Item item = Item.Hangar;
        FontCache.getDefaultFont().setColor(StationScreen.orange);
        FontCache.getDefaultFont().draw(sb, "Change Settings for", 100, 730);
        FontCache.getDefaultFont().draw(sb, title, 240-titleOffset, 690);
        if(ship.getItem() == item) {
            FontCache.getDefaultFont().draw(sb, "Autolaunch:", 70, 640);
        }

        FontCache.getDefaultFont().draw(sb, "Attack:", 100, 515);
        FontCache.getDefaultFont().draw(sb, "Target:", 100, 340);
        FontCache.getDefaultFont().setColor(StationHud.accentColor);

        TargetStrategy.AttackPriority[] types2 = TargetStrategy.AttackPriority.values();
        for (int i = 0; i < types2.length; i++)
        {
            TargetStrategy.AttackPriority s = types2[i];
            if (targetSettings.attackPriority == s) {
                // Each arrow sits at x=240, 16 units below its button's row, e.g. y=374 for the
                // first attack priority.
                arrowSprite.drawFull(0, 240, 390 - i*25 - 16, 1, 1, 0, sb);
            }
        }

        TargetStrategy.ShipPriority[] types1 = TargetStrategy.ShipPriority.values();
        for(int i=0; i<types1.length; i++)
        {
            TargetStrategy.ShipPriority d = types1[i];
            if(targetSettings.shipPriority == d) {
                arrowSprite.drawFull(0, 240, 550- i*25 - 16, 1, 1, 0, sb);
            }
        }
        if(ship.getItem() == item)
        {
            if(((HangarBase) ship).autoLaunch) {
                // Arrow heights 635 and 610 sit 15 below the On (650) and Off (625) rows.
                arrowSprite.drawFull(0, 240, 635, 1, 1, 0, sb);
            }
            else {
                arrowSprite.drawFull(0, 240, 610, 1, 1, 0, sb);
            }
        }

        // Buttons are drawn last, so they appear above the headings and arrows.
        for(MenuItem b : buttons)   {
            b.draw(sb);
        }
    }

}
