/*
 * Base for modules mounted on a BattleEntity. It holds the owner, faction side, targeting
 * strategy, level, health and a circular collider, and repositions itself each frame from its
 * owner. advance derives the world position from the polar mount offset that setPosition stores;
 * before setPosition runs, the item sits on the owner's centre. loadState writes the item into a
 * child XML element named after its Item, and applyState reads that form back. saveState and
 * saveExtra are hooks that subclasses fill in.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.Effects;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.math.Angles;
import fi.braretec.utils.XmlNode;

public abstract class ItemBase implements Combatant {
	/**
	 * The slot this item occupies on its owner. It is saved as "i" and assigned through setArmor.
	 */
	private int slotIndex;
	public final BattleEntity owner;
	
	private Ticker behaviour;
	protected boolean autoRotate;
	protected boolean destroyed;
	public final Circle collider;
	
	private Side side;
	protected TargetStrategy strategy;
	
	protected int level;

	private float hitFlash;
	private int health;
	
	/**Facing angle, the world angle plus the offset while auto-rotating */
	protected float angle;
	/**World space angle */
	protected float worldAngle;
	/**Rotation offset from the world angle */
	protected float angleOffset;
	/**
	 * The raw mount offset passed to setPosition. It is kept so it can be saved as "ox"/"oy" and
	 * reused by setAngleOffset.
	 */
	private float aimX;
	private float aimY;
	/**
	 * The polar form of the mount offset, which advance turns into a world position.
	 */
	protected float distance, baseAngle; //Relative to Parent
	
	/**
	 * Set by setPosition. Until then, advance keeps the item on the owner's position.
	 */
	protected boolean attached;
	protected int tier;
	
	protected final Vector2 position;
	protected final Color healthColor;
	
	public ItemBase(BattleEntity owner, int rad) {
		side = owner.faction;
		this.strategy = new TargetStrategy();
		this.strategy.shipPriority = TargetStrategy.ShipPriority.Closest;
		this.strategy.attackPriority = TargetStrategy.AttackPriority.Random;
		this.owner = owner;
		this.collider = new Circle(0,0,rad);
		this.level = 1;
		this.autoRotate = true;
		
		this.health=100;
		this.position = new Vector2();
		// The item starts at x -3000 until the first advance moves it onto the owner.
		this.position.x = -3000;
		this.healthColor = new Color(Color.RED);
		this.angle = owner.getAngle();
		this.worldAngle = owner.getAngle();
		// Normalises the angle into 0..360. Java's % keeps the sign, so -30 % 360 is -30, and
		// adding 360 gives 330.
		angle %= 360;
		if (angle < 0) angle += 360;
	}
	
	public void setTier(int tier) {
		this.tier = tier;
	}
	public int getTier() {
		return tier;
	}
	
	@Override
	public String getName() {
		return this.getItem().toString();
	}

	public void setController(Ticker c) {
		this.behaviour = c;
	}
	
	@Override
	public Ticker getTicker() {
		return behaviour;
	}

	@Override
	public BattleEntity getOwner() {
		return owner;
	}
	
	@Override
	public void update(float delta) {
		angle = delta;
	}

	public float getAngle() {
		return angle;
	}

	public void setSide(Side side) {
		this.side = side;
	}
	
	@Override
	public void loadState(XmlNode xml) {
		// Items without an Item type are not written at all.
		String item = this.getItem() == null ? null : this.getItem().toString();
		if (item == null) return;
		boolean turret = this instanceof Turret;
		
		XmlNode node = xml.addChild(item);
		// Non-turrets get an explicit tu=0; turrets leave it unset.
		if (!turret) node.setValue("tu", 0);
		node.setString("org", side.toString());
		node.setValue("ox", (int)aimX);
		node.setValue("oy", (int)aimY);
		node.setValue("or", (int)angleOffset);
		node.setValue("l", level);
		node.setValue("i", slotIndex);
		node.setValue("h", this.getArmorValue());
		node.setValue("ts", strategy.shipPriority);
		node.setValue("tp", strategy.attackPriority);
		saveExtra(node);
	}

	public static void restoreWithStation(XmlNode xml, Station station) {
		// The slot comes from "i" and the type from the element name. The station creates the
		// module there, then the saved state is applied to it.
		int slotIndex = Integer.parseInt(xml.getAttribute("i"));
		//item type is the name of the element
		Item item = Item.valueOf(xml.getName());
		Combatant combatant = station.addModule(item, slotIndex);

		ItemBase.applyState(combatant, xml);
		// saveState is the subclass hook that reads extra attributes from the node. Shield reads
		// its capacity, regen and type here.
		combatant.saveState(xml);
	}
	public static void restoreWithItem(XmlNode xml, Combatant item) {
		ItemBase.applyState(item, xml);
		item.saveState(xml);
	}
	
	@Override
	public void applyDamage(int amount) {
		health = amount;
	}
	
	public static void applyState(Combatant item, XmlNode xml) {
		// Missing offsets default to 0.
		item.setPosition( xml.getInt("ox", 0), xml.getInt("oy", 0), xml.getInt("or", 0));

		// "l" and "h" must hold numbers, since Integer.parseInt throws otherwise.
		int level = Integer.parseInt( xml.getAttribute("l") );

		int health = Integer.parseInt( xml.getAttribute("h") );

		TargetStrategy strat = new TargetStrategy();
		strat.shipPriority = TargetStrategy.ShipPriority.valueOf(xml.getAttribute("ts"));
		// An unparseable "tp" falls back to Random, while a bad "ts" still throws from valueOf.
		try {
			strat.attackPriority = TargetStrategy.AttackPriority.valueOf(xml.getAttribute("tp"));
		} catch (Exception e) {
			strat.attackPriority = TargetStrategy.AttackPriority.Random;
		}
		item.getStrategy().shipPriority = strat.shipPriority;
		item.getStrategy().attackPriority = strat.attackPriority;
		
		// Stores the level and reruns setLevel, so the derived stats match the saved level.
		item.setSpeed(level);
		item.applyDamage(health);
		// Items restored with health under 30 start destroyed. setAmmo clears this once health
		// passes 30.
		if (health < 30) ((ItemBase)item).destroyed = true;
	}
	
	@Override
	public void saveState(XmlNode n) {
	}
	protected void saveExtra(XmlNode n) {
	}
	
	/**Used as a slot index */
	@Override
	public int getHealth() {
		return slotIndex;
	}

	/**Used for slot index */
	@Override
	public void setArmor(int value) {
		slotIndex = value;
	}
	
	public abstract void setLevel(int value);

	@Override
	public TargetStrategy getStrategy() {
		return strategy;
	}
	
	@Override
	public boolean isDead() {
		return destroyed;
	}
	
	@Override
	public Vector2 getPosition() {
		return position;
	}

	@Override
	public Shape getCollider() {
		return collider;
	}

	@Override
	public int getMaxHealth() {
		return level;
	}
	
	@Override
	public void setSpeed(int value) {
		level = value;
		setLevel(value);
	}

	@Override
	public void advance(float deltaTime) {
		// hitFlash counts down in seconds. drawShape shows the health bar only while it is not
		// negative.
		this.hitFlash -= deltaTime; 
		if (attached) {
			Vector2 ownerPosition = owner.getPosition();
			// Example: an owner at (100,0) facing 90, with distance 10 and baseAngle 0, gives
			// worldAngle 90 and position (100,10).
			worldAngle = owner.getAngle() + baseAngle;
			position.x = ownerPosition.x + MathUtils.cosDeg(worldAngle) * distance;
			position.y = ownerPosition.y + MathUtils.sinDeg(worldAngle) * distance;
		} else {
			Vector2 ownerPosition = owner.getPosition();
			worldAngle = owner.getAngle();
			position.x = ownerPosition.x;
			position.y = ownerPosition.y;
		}
		worldAngle %= 360;
		if (worldAngle < 0) worldAngle += 360;
		
		// With autoRotate off, angle is left to the subclass; Turret turns it off.
		if (autoRotate) {
			angle = worldAngle + angleOffset;
		}
		
		collider.setPosition(position);
	}

	@Override
	public int getArmorValue() {
		return health;
	}

	@Override
	public void setAmmo(int value) {
		this.health += value;
		// Revival needs health strictly above 30.
		if (destroyed && health > 30) destroyed = false;
	}

	@Override
	public void setPosition(float x, float y, float angle) {
		// Converts the mount offset to polar form; for example, (3,4) gives distance 5. baseAngle
		// comes from Angles.atan2Degrees with x passed first.
		this.distance = (float) Math.sqrt(x * x + y * y);
		this.baseAngle = Angles.atan2Degrees(x, y);
		this.angleOffset = angle;
		this.attached = true;
		// Uses the current worldAngle, so angle is set before the next advance runs.
		this.angle = worldAngle + angleOffset;
		
		aimX = x;
		aimY = y;
	}

	public void setAngleOffset(float val) {
		// The offset is val minus the angle of the stored mount direction.
		this.angleOffset = -Angles.atan2Degrees(aimX, aimY) + val;
	}

	@Override
	public float getRange() {
		return aimX;
	}

	@Override
	public float getSize() {
		return aimY;
	}

	@Override
	public void setCooldown(int value) {
		// Subtracts the hit and restarts the 2-second flash. Only the first drop to zero or below
		// marks the item destroyed and spawns an explosion; later hits spawn none.
		health -= value;
		hitFlash = 2;
		healthColor.a = 1;
		if (health <= 0) {
			if (!destroyed) {
				destroyed = true;
				Effects.spawnExplosion(position.x, position.y, 15);
			}
		}
	}
	
	@Override
	public void drawShape(ShapeRenderer s) {
		if (health <= 0) return;
		if (hitFlash < 0) return;
		// The bar is fully opaque while more than a second of flash remains, then fades out.
		healthColor.a = Math.min(1, hitFlash);
		// The bar is 20 wide at 100 health, so 50 health gives 10. It is centred 10 units above
		// the item.
		float w = 20 * (health / 100f); 
		s.fillRect(position.x - w / 2f,10 + position.y, w, 4, healthColor);
	}
}
