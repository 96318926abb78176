/*
 * The contract for a unit that takes part in battle: its placement and heading, health and cost,
 * targeting filters, per-tick update, drawing, and XML save and load.
 */
package battle.units;

import ai.TargetPriorities;
import app.display.ScreenView;
import app.geom.Shape;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.utils.XmlElement;

public interface Combatant {
	public Vector2 getPosition();
	public float getHeading();
	public TargetPriorities getAi();
	public Shape getController();
	public int getMaxHealth();
	public String getName();
	public float getRadius();
	public boolean isActive();
	public int getCost();
	public void setCost(int cost);
	/**
	 * Of the implementations shown, HangarBase answers true only for Hangars and LaserCannon
	 * always answers false.
	 */
	public boolean canTarget(TargetStrategy.AttackPriority priority);
	public int getHealth();
	public void setHealth(int health);
	public void draw(ScreenView screen);
	public void setLevel(int level);
	public Item getItem();
	public Task2 getTaskQueue();
	/**
	 * Advances the unit by the given elapsed seconds; the turrets shown run their firing and
	 * fading logic here.
	 */
	public void setSpeed(float seconds);
	public void save(XmlElement xml);
	public void load(XmlElement xml);
	public void drawHud(ShapeRenderer view);
	public void aimAt(float x, float y, float angle);
	public void setHeading(float heading);
	public void setShield(int amount);
}
