/*
 * Steers a ship into a fixed lane and heading, one update at a time. While the ship's x is more
 * than 5 from 240, it aims its TurretAim at x 240, just 5 below its current y. Once inside that
 * band, it stops aiming and turns the ship toward -90 degrees. Within 1 degree of that heading, it
 * passes (0, -7) to setPoint until y is within 5 of 450, and from then on passes (0, 0).
 */
package ai;

import app.combat.TurretAim;
import scene.Actor;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.Ship;
import util.state.StateListener;

public final class AlignBehavior implements StateListener<Ship> {
    private final TurretAim movement;

    public AlignBehavior(Ship body) {
        movement = body.getSteering();
    }

    @Override
    public final void onUpdate(Ship pilot, float delta) {
        Actor body = pilot;
        Vector2 position = body.getPosition();
        boolean alignedHorizontally = Math.abs(position.x - 240) < 5;
        if(!alignedHorizontally){
            movement.aimAt(240, position.y-5);
        }else{

            float rotation = body.getRotation();
            movement.stopAim();
            float wantedAngle = -90;
            float dist = wantedAngle - rotation;
            // The turn step is proportional to the remaining angle but capped at 0.5 degrees per
            // update; e.g. rotation 0 and delta 0.016 give -90 * 0.016 * 2 = -2.88, which is
            // clamped to -0.5.
            float step = dist * delta * 2;
            float clamp = 0.5f;
            if(step > clamp) {
                step = clamp;
            }
            if(step < -clamp) {
                step = -clamp;
            }

            rotation = rotation + step;

            body.setRotation(rotation);

            // The ship only starts moving along the lane once it is within 1 degree of the wanted
            // heading.
            if(Math.abs(wantedAngle - rotation) < 1){
                if(Math.abs(position.y - 450) < 5){
                    movement.setPoint(0, 0);
                }else{
                    movement.setPoint(0, -7);
                }
            }
        }
    }

    @Override
    public final void onEnter(Ship entity) {

    }

    @Override
    public final void onExit(Ship entity) {

    }
}
