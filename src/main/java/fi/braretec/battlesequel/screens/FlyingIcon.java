/*
 * Moves an icon in a straight line from a start point toward a target point and applies a hit to a
 * soldier when it gets there. The constructor fixes heading and speed once; update advances the
 * position each frame, calls takeDamage on arrival and raises arrived; render draws the sprite
 * turned to that heading, so sprite must be assigned before the first render.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.battlesequel.entities.Soldier;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.math.Angles;

class FlyingIcon
{
    private final Soldier target;
    Animation sprite;
    private float posX;
    private float posY;
    private float velocityX;
    private float velocityY;
    private float angle;

    private final float targetX;
    private final float targetY;
    
    boolean arrived = false;
    private final int hitIndex;
    private final Color tint;
    
    public FlyingIcon(float startX, float startY, float endX, float endY, Soldier target, int hitIndex, Color tint)
    {
        this.target = target;
        this.hitIndex = hitIndex;
        this.tint = tint;
        
        this.posX = startX;
        this.posY = startY;
        
        float angle = Angles.angleBetween(startX, startY, endX, endY);
        // Speed falls in [250, 300) pixels per second, because nextFloat returns a value in [0,
        // 1).
        float speed = BaseGame.random.nextFloat() * 50.0f + 250.0f;
                
        this.angle = angle;
        // The angle is in degrees; an angle of 0 with speed 260 gives a velocity of (260, 0).
        this.velocityX = MathUtils.cosDeg(this.angle) * speed;
        this.velocityY = MathUtils.sinDeg(this.angle) * speed;
        
        
        this.targetX = endX;
        this.targetY = endY;
    }
    
    public void update(float delta)
    {
        posX += velocityX * delta;
        posY += velocityY * delta;
       
        // Arrival means being within 5 px on both axes, or having reached or passed the target.
        if((Math.abs(posX - targetX) < 5
                && Math.abs(posY - targetY) < 5)
                || (targetX - posX) * velocityX + (targetY - posY) * velocityY <= 0)
        {
            // The second test is the dot product of the remaining offset with the velocity: with
            // target x 100, velocity (250, 0) and position 102, (100 - 102) * 250 = -500, so an
            // icon that steps past the target in one frame still counts as arrived. update does
            // not check arrived itself, so every call meeting the test calls takeDamage again.
            this.target.takeDamage(this.hitIndex);
            
            this.arrived = true;
        }
    }
    
    public void render(SpriteBatch batch)
    {
        sprite.draw(0, posX, posY, 1, 1, angle, batch);
    }
}
