/*
 * Periodically sends a ship to a new point in its faction's band. onEnter sets the timer to 14, so
 * the first move comes about a second later. Every update past 10 seconds calls stopAim. Past 15
 * seconds it picks a new point, resets the timer to below 1, and aims there.
 */
package ai;

import app.combat.TurretAim;
import app.core2.GameApplication;
import app.util.AppHelper;
import com.badlogic.gdx.math.RandomXS128;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;
import util.state.StateListener;

public final class SpawnBehavior implements StateListener<Ship> {

    private final TurretAim movement;

    public SpawnBehavior(TurretAim mov) {
        movement = mov;
    }

    @Override
    public final void onEnter(Ship entity) {
        spawnTimer = 14;
    }

    private float spawnTimer;

    @Override
    public final void onUpdate(Ship drone, float delta) {
        spawnTimer += delta;
        if(spawnTimer > 10){
            movement.stopAim();

            if(spawnTimer > 15){
                Side color = drone.faction;
                float targetX;
                // Blue uses a base of 220 and every other side uses designWidth - 200; Race4 then
                // moves 200 lower. The chosen y lies between the base and 150 above it.
                if(color == Side.Blue){
                    targetX = 220f;
                }else{
                    targetX = AppHelper.designWidth - 200;
                }
                if(color == Side.Race4){
                    targetX -= 200;
                }

                RandomXS128 random = GameApplication.random;
                // Resetting to a random value between 0 and 1 means the next move comes 14 to 15
                // seconds later.
                spawnTimer = random.nextFloat() * 1;

                float x = android.support.v4.app.RandomMath.range(random, 410f, 50f);
                float y = targetX +(random.nextFloat() * (50+100));
                movement.aimAt(x, y);
            }
        }

    }

    @Override
    public final void onExit(Ship entity) {

    }


}
