/*
 * Beam laser variant that takes its targets from the station data's findTarget. On a hit it draws
 * a faint beam to the edge of the struck body and cancels the steering of that body's owner. On
 * about half of hits it also spawns dust at a position predicted from that steering.
 */
package app.building;

import app.combat.TurretAim;
import app.core2.GameApplication;
import battle.units.BeamLaser;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;
import effects2.CircleBody;
import fi.braretec.utils.XmlElement;

public final class TractorTurret extends BeamLaser {
    private final Entity effect;
    private final boolean wrap = false;

    public TractorTurret(Ship ship) {
        super(ship);
        // Non-Blue turrets use the "turret" animation as glow and set beamAlpha to half its width.
        if (ship.faction != Side.Blue) {
            glowSprite = GameApplication.engine.getAnimation("turret");
            beamAlpha = glowSprite.getWidth() / 2.0f;
        }
        effect = null;
        beamSprite = GameApplication.engine.getAnimation("tractorLaser");
    }

    @Override
    protected void saveExtra(XmlElement element) {
        super.saveExtra(element);
        element.setAttribute("ex", "tractor");
    }

    @Override
    protected void acquireTarget() {
        targetShip = BaseStationScreen.stationData.findTarget(ship, this);
        chooseTargetPoint();
    }

    @Override
    protected void fireHit(CircleBody body, float x, float y, float speed) {
        GameSound.Laser.play();
        float distance = body.edgeDistance();
        float aimX = MathUtils.cosDeg(heading) * distance;
        float aimY = MathUtils.sinDeg(heading) * distance;
        // The beam sprite is centred at the midpoint and stretched: heading 0 and distance 100
        // give a beam centred at x+50 with scale 100/spriteLength, ending at x+100.
        beamEndX = aimX * .5f + x;
        beamEndY = .5f * aimY + y;
        float endX = x + aimX;
        float endY = y + aimY;
        beamScale = distance / spriteLength;
        beamColor.a = 0.25f;
        TurretAim targeter = body.owner.getSteering();
        targeter.cancel();
        if (targeter.getShots() != 0) {
            // Skipped when shots is zero, which avoids a division by zero; with 4 shots the
            // duration is 100/4*80 = 2000.
            float aimDuration = 100 / (float) targeter.getShots() * 80;
            Vector2 predicted = targeter.predict(beamEndX, beamEndY, speed, wrap, aimDuration);
            if (GameApplication.random.nextBoolean())
                BaseStationScreen.fromSlot.spawnDust(endX, endY, predicted.x, predicted.y);
        }
        if (effect != null)
            effect.trigger();
    }
}
