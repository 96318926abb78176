package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.utils.XmlNode;

/**
 * An item mounted on a battle entity, which enemy turrets can pick as their target.
 */
public interface Combatant {
	/**
	 * Turrets choose among enemy items using only isDead, canTarget and getPosition.
	 */
	TargetStrategy getStrategy();

	/** @return the point turrets aim at when targeting this item. */
	Vector2 getPosition();

	Shape getCollider();

	float getSize();

	int getMaxHealth();

	int getArmorValue();

	void applyDamage(int amount);

	/** @return true once this item is destroyed. */
	boolean isDead();

	float getRange();

	int getHealth();

	String getName();

	void setPosition(float xValue, float yValue, float angleValue);

	/** @return true if this item matches the given attack priority. */
	boolean canTarget(AttackPriority type);

	void drawShape(ShapeRenderer shape);

	void draw(Scene batch);

	void update(float delta);

	Item getItem();

	Ticker getTicker();

	void setCooldown(int amount);

	void setSpeed(int amount);

	void setArmor(int amount);

	void setAmmo(int amount);

	BattleEntity getOwner();

	void saveState(XmlNode child);

	void loadState(XmlNode child);

	/**
	 * AbstractTurret drives its aiming and firing from advance.
	 */
	void advance(float dt);
}
