/*
 * An actor for a pilot on its way back to a hangar, drawn with the fighterpilot sprite and
 * carrying a Steering child bound to it. Each update checks the hangar it belongs to. When that
 * hangar is missing, or its ship has health below zero or is captured, the pilot takes the first
 * Hangar module found on a ship of its side. Otherwise it finishes once within 10 units of the
 * hangar and adds one crew to that hangar's ship. State is saved to XML and restored later through
 * a scheduled ShipSpawner.
 */
package com.lorvitro.battlestation.entities;

import animdata.SpriteAnimation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Item;
import app.core2.GameApplication;
import app.display.ScreenView;
import fi.braretec.utils.XmlElement;
import app.geom.Circle;
import scene.Actor;
import battle.units.Combatant;
import battle.units.HangarBase;

public final class FighterPilot extends Actor {
    public final Side side;
    HangarBase craft;
    private Steering pilot;
    private SpriteAnimation sprite;

    public static void loadFromConfig(XmlElement e) {
        int x = e.getIntValue("x", 0);
        int y = e.getIntValue("y", 0);
        // Missing attributes default to position 0,0, side Blue and hangar id 0; the pilot is
        // rebuilt by a ShipSpawner scheduled with delay 10, not created here.
        Side s = Side.valueOf(e.getString("s", "Blue"));
        int i = e.getIntValue("i", 0);
        BaseStationScreen.stationData.scheduleAction(new ShipSpawner(i, s, x, y), 10);
    }

    public FighterPilot(Side faction, HangarBase craft) {
        this.side = faction;
        this.craft = craft;
        setBounds(new Circle(0.0f, 0.0f, 3.0f));
        this.pilot = new Steering();
        addChild(this.pilot);
        this.pilot.bind(this);
        // Blue pilots scale speed by the current station's crew maxLevel: maxLevel 15 gives 1.15
        // times the base speed, and a negative level slows them down.
        if (faction == Side.Blue) {
            this.pilot.speed = this.pilot.speed * (BaseStationScreen.currentStation.crew.maxLevel + 100) / 100.0f;
        }
        this.sprite = GameApplication.engine.getAnimation("fighterpilot");
    }

    public final void saveState(XmlElement parent) {
        XmlElement e = parent.addChild(FighterPilot.class.getSimpleName());
        e.setInt("x", (int) this.position.x);
        e.setInt("y", (int) this.position.y);
        e.setAttribute("s", this.side.toString());
        if (this.craft != null) {
            // Without a hangar no i is written, so loading falls back to id 0.
            e.setInt("i", this.craft.getId());
        }
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        boolean lost = this.craft == null || this.craft.ship.getHealth() < 0 || this.craft.ship.isCaptured();
        if (lost) {
            // Look for another hangar on a friendly ship to return to.
            for (Ship s : BaseStationScreen.stationData.getShips(this.side)) {
                Array<Combatant> e = s.modules;
                for (int i = 0; i < e.size; i++) {
                    if (e.get(i).getItem() != Item.Hangar) continue;
                    this.craft = (HangarBase)e.get(i);
                    // Takes the first hangar found and moves toward it only from the next update
                    // on; if no friendly ship has a hangar, craft stays as it was and the search
                    // repeats on every update.
                    return;
                }
            }
        } else {
            Vector2 targetPos = this.craft.getPosition();
            Actor s = this.craft.ship;
            Actor bs = BaseStationScreen.currentStation;
            // A hangar on the current station is approached at the station's center instead of at
            // its own position.
            if (s == bs) {
                targetPos = bs.getCenter();
            }
            // dst2 is the squared distance, so 100 means within 10 units.
            if (this.position.dst2(targetPos) < 100.0f) {
                this.done = true;
                this.craft.ship.crew.addCrew(1);
            }
        }
    }

    public final void focusCamera() {
        this.done = true;
        BaseStationScreen.toSlot.spawnGlow(this.position.x, this.position.y);
    }

    @Override
    public final void draw(ScreenView g) {
        g.drawFrameTransformed(this.sprite, 0.0f, this.position.x, this.position.y, this.scaleY, this.scaleX, this.rotation);
    }

    @Override
    protected final void onStart() {
    }

    @Override
    protected final void onStop() {
    }

    @Override
    public final boolean isDone() {
        return this.done;
    }

    public final Steering getPilot() {
        return this.pilot;
    }
}
