/*
 * Base class for battle entities. It holds the sprite, hit body, steering, crew resources, items
 * and buffs, and runs each frame through update and then render. Orders such as attackEntity,
 * pursue and clearTarget swap handlers in a per-entity action queue, and targetNode is the
 * fallback handler when no AI order is set. Damage goes through shields, then live items, then the
 * hull, and collision checks use the same layering. Docking or setSide changes the faction and
 * recolours the entity and its turrets. save and load round-trip state through an XmlNode element
 * named after the concrete class.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.EnemyLane;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.CombatAi;
import com.lorvitro.battlestation.ai.PursuitAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Turret;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.chain.ChainHandler;
import fi.braretec.framework.chain.Dispatcher;
import fi.braretec.framework.chain.HandlerChain;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.math.Angles;
import fi.braretec.utils.ObjectPool;
import fi.braretec.utils.XmlNode;

import java.util.Iterator;

public abstract class BattleEntity extends Entity {
  public static BuffFactory buffFactory;
  /**
   * Handler pool given to the action queue of each instance and shared across all of them, sized
   * 200.
   */
  private static final ObjectPool<ChainHandler<BattleEntity>> entityPool = new ObjectPool<>(200);
  private float weaponRange;
  private Array<Shield> shields;
  private Wave wave;
  Hangar hangar;
  private boolean detached;
  private ChainHandler<BattleEntity> targetNode;
  /**
   * Extra hit points above maxHealth, set by applyHealthBonus; heal caps health at maxHealth plus
   * this.
   */
  private int bonusHealth;
  private DataWriter hook;

  /**
   * Counts down in update. setActive sets it to 10, and isRecovered is true once it drops below
   * zero. It starts at 0, so an entity that was never activated counts as recovered after its
   * first update.
   */
  private float recoveryTimer;
  private boolean targeting;
  /**
   * Seconds since the last beam particle; update increases it and render resets it when it emits.
   */
  private float beamTimer;
  protected float rotationOffset;
  private String tag = "";
  /**
   * Side fixed at construction and returned by getSide; faction is the side that changes on
   * docking or setSide.
   */
  private Side side;
  private boolean canDock;
  protected boolean visible2;
  protected boolean enabled;
  public final Resources crew;
  protected final Dispatcher<BattleEntity> actionQueue;
  public Side faction;
  protected Color tint;
  protected final EffectPool effects = new EffectPool();
  protected final Animation sprite;
  protected Animation repairSprite;
  protected Animation disableSprite;
  private float halfWidth;
  private float halfHeight;
  protected FighterSteering movement;
  protected ShapeDrawable renderer;
  protected boolean itemsVisible;
  /**
   * Shields, turrets and hangars, which addItem also keeps in items.
   */
  protected final Array<Combatant> weapons;
  /**
   * Every added item, re-sorted with LaserFirstComparator after each add.
   */
  protected final Array<Combatant> items;
  /**
   * When false, update skips the action queue; setWarping(true) turns it off.
   */
  private boolean updating;
  /**
   * AI handler set by attackEntity or pursue; while it is non-null, setTargetNode stores its node
   * without queueing it.
   */
  protected ChainHandler<BattleEntity> currentAi;
  protected EntityExtension listener;
  protected ToggleListener stateListener;
  protected Array<Buff> buffs;
  protected boolean warping;

  public BattleEntity(String spriteName, Side side) {
    this.side = side;
    canDock = true;
    visible2 = true;
    enabled = true;
    crew = new Resources();
    crew.setOwner(this);
    actionQueue = new HandlerChain<BattleEntity>(entityPool);

    faction = side;
    tint = Color.WHITE;
    sprite = Library.loadAnimation(spriteName, false);
    repairSprite = Library.loadAnimation("repairOverlay", false);
    disableSprite = Library.loadAnimation("disableIcon", false);
    halfWidth = sprite.getFrameY(0.0f) / 2;
    halfHeight = sprite.getFrameX(0.0f) / 2;
    movement = new FighterSteering();
    setListener(movement);
    movement.setOwner(this);
    // The hit body is a rectangle at the origin, sized from the same frame dimensions as the half
    // sizes.
    setBody(new Rectangle2(0, 0, sprite.getFrameY(0.0f), sprite.getFrameX(0.0f)));
    movement.setPosition(0.0f, 0.0f);
    itemsVisible = true;
    weapons = new Array(5);
    items = new Array(5);
    updating = true;
  // Red, Race1, Race2 and Race3 get fixed crew weights; any other side keeps the weight Resources
  // starts with.
  switch(side) {
      case Red:
        crew.weight = 0;
        break;
      case Race1:
        crew.weight = 15;
        break;
      case Race2:
        crew.weight = 10;
        break;
      case Race3:
        crew.weight = -15;
        break;
    }
    // getSize is called here during the superclass constructor, before subclass fields are
    // assigned, so a subclass getSize must not rely on them.
    configureCrew();
    // Only entities built as Blue get auto repair here; entities switched to Blue later get the
    // health bar through setSide.
    if (side == Side.Blue) {
      addCrewBonus();
      getCrew().setAutoRepair(true);
    }
  }

  public void setHook(DataWriter hook) {
    this.hook = hook;
  }

  /**
   * Takes a percentage of the current maxHealth: maxHealth 200 with 25 gives 50. Health itself
   * does not change until restoreHealth or heal.
   */
  protected void applyHealthBonus(int percentage) {
    bonusHealth = (int) (maxHealth * percentage / 100f);
  }

  /**
   * Fills health to the capped maximum, e.g. 250 for maxHealth 200 plus a bonus of 50.
   */
  public void restoreHealth() {
    setHealth(bonusHealth + maxHealth);
  }

  public Side getSide() {
    return side;
  }

  @Override
  public void heal(int value) {
    health += value;
    if (health > maxHealth + bonusHealth) {
      health = maxHealth + bonusHealth;
    }
  }

  public abstract int getSize();

  protected abstract void onDeath();

  public ChainHandler<BattleEntity> getTargetNode() {
    return targetNode;
  }

  /**
   * The node is queued at once only when no AI order is running; otherwise clearTarget puts it
   * back when the order ends.
   */
  public void setTargetNode(ChainHandler<BattleEntity> node) {
    this.targetNode = node;
    if (currentAi == null) {
      actionQueue.add(targetNode);
    }
  }

  public Dispatcher<BattleEntity> getActionQueue() {
    return actionQueue;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean value) {
    enabled = value;
  }

  public abstract AbstractTurret getPrimaryDevice();

  /**
   * Entities with a size below 160 keep their default crew stats. Sizes are capped at 1500. Size
   * 600 gives ammo 15 plus 0 to 4, power 20 plus 0 or 1, and energy 3 plus 0 or 1.
   */
  protected void configureCrew() {
    if (getSize() < 160) {
      return;
    }
    int ammo = Math.min(1500, getSize()) / 40 + BaseGame.random.nextInt(5);
    crew.setAmmo(ammo);
    crew.setPower(Math.min(1500, getSize()) / 30 + BaseGame.random.nextInt(2));
    crew.setEnergy(Math.min(1500, getSize()) / 200 + BaseGame.random.nextInt(2));

    // For sizes below 1000 the energy roll is at most 5, so the floor sets energy to 5.
    crew.setPower(Math.max(1, crew.getPower()));
    crew.setEnergy(Math.max(5, crew.getEnergy()));

  }

  public void setRenderer(ShapeDrawable renderer) {
    this.renderer = renderer;
  }

  /**
   * Every item goes into items. Shields, turrets and hangars also go into weapons, and shields
   * also go into the lazily created shields list. Buffs already on the entity are offered the new
   * item unless it is a Building.
   */
  public void addItem(Combatant item) {
    items.add(item);
    if (item instanceof Shield) {
      if (shields == null) {
        shields = new Array(3);
      }
      shields.add(((Shield) item));
      weapons.add(item);
    }
    if (item instanceof Turret) {
      weapons.add(item);
    }
    if (item instanceof Hangar) {
      weapons.add(item);
    }
    items.sort(new LaserFirstComparator(this));
    if (buffs != null) {
      if (item.getItem() == Item.Building) {
        return;
      }
      for (Buff buff : buffs) {
        buff.appliesTo(item);
      }
    }
  }

  protected void setMovementSpeed(int moveSpeed) {
    movement.setSpeed(moveSpeed);
  }

  protected void setWeaponRange(float weaponRange) {
    this.weaponRange = weaponRange;
  }

  public Array<Shield> getShields() {
    return shields;
  }

  /**
   * Draw order is the listener underlay, then the sprite rotated by radius plus rotationOffset,
   * then the red disable icon when disabled, then beam particles, then items, then the listener
   * overlay on top.
   */
  @Override
  public void render(Scene hud) {

    if (listener != null) {
      listener.draw(hud);
    }
    hud.drawRegionTinted(sprite, age, tint, position.x, position.y, scaleX, scaleY, radius + rotationOffset);
    if (!enabled) {
      hud.drawRegionTinted(disableSprite, age, Color.RED, position.x + halfWidth, position.y + halfHeight, 1, 1, 0);
    }
    // While targeting, a particle is emitted at most once per 0.12 s of update time. It is placed
    // weaponRange away from position along the angle radius + 180.
    if (targeting) {
      if (beamTimer > 0.12f) {
        beamTimer = 0;
        Angles.scratch.x = position.x;
        Angles.scratch.y = position.y;
        Angles.moveByAngle(Angles.scratch, radius + 180, false, weaponRange);
        effects.emit(Angles.scratch.x, Angles.scratch.y, radius + 180, behavior.getWidth(), behavior.getHeight(), faction);
      }
    }

    effects.draw(hud);
    drawItems(hud);

    if (listener != null) {
      listener.drawOverlay(hud);
    }
  }

  @Override
  protected float getOffsetX() {
    return 0;
  }

  @Override
  protected float getOffsetY() {
    return 0;
  }

  /**
   * Listeners nest. A second listener wraps itself and the first in a CompositeStateListener, and
   * a third wraps that pair, so they fire in the order they were added.
   */
  public void addStateListener(ToggleListener listener) {
    if (stateListener != null) {
      ToggleListener other = stateListener;
      stateListener = new CompositeStateListener(this, other, listener);
    } else {
      stateListener = listener;
    }
  }

  /**
   * Not a pure query. Each call made while health is 0 or less runs onDeath, activates the state
   * listeners and resets the action queue before returning true.
   */
  @Override
  public boolean isDead() {
    if (health <= 0) {
      onDeath();
      if (stateListener != null) {
        stateListener.activate();
      }
      actionQueue.reset();
      return true;
    }
    return false;
  }

  public void setVisible(boolean visible) {
    visible2 = visible;
  }

  /**
   * Only the first shield counts. While it is not low, its bounds alone decide the result and
   * items and body are ignored. Otherwise an overlapping live item collider returns true, and the
   * body is checked last.
   */
  @Override
  public boolean collidesWith(Shape shape) {
    if (shields != null && shields.size > 0) {
      Shield shield = shields.get(0);
      if (!shield.isLow()) {
        return shield.getBounds().overlaps(shape);
      }
    }
    for (Combatant item : items) {
      if (!item.isDead() && item.getCollider().overlaps(shape)) {
        return true;
      }
    }
    return body.overlaps(shape);
  }

  /**
   * Per-frame order is base update, item timers, the recovery and beam timers, effects, listener,
   * crew, the onUpdate hook, and last the action queue unless updating is off.
   */
  @Override
  public void update(float delta) {
    super.update(delta);
    for (Combatant i : items) {
      i.advance(delta);
    }
    recoveryTimer -= delta;
    beamTimer += delta;
    effects.update(delta);
    if (listener != null) {
      listener.update(delta);
    }
    crew.update(delta);
    onUpdate(delta);
    if (updating) {
      actionQueue.update(this, delta);
    }
  }

  /**
   * Subclass hook, run each frame after the crew update and before the action queue.
   */
  protected void onUpdate(float delta) {

  }

  /**
   * Dead items are still drawn, with the repair sprite placed at their position.
   */
  protected void drawItems(Scene sb) {
    if (itemsVisible) {
      for (Combatant item : items) {
        item.draw(sb);
        if (item.isDead()) {
          sb.drawRegion(repairSprite, 0, item.getPosition().x, item.getPosition().y);
        }
      }

    }
  }

  public Array<Combatant> getWeapons() {
    return weapons;
  }

  public Array<Combatant> getItems() {
    return items;
  }

  public void setTargeting(boolean value) {
    this.targeting = value;
  }

  public void onDeploy() {

  }

  public void drawShapes(ShapeRenderer renderer) {
    for (Combatant combatant : items) {
      combatant.drawShape(renderer);
    }
    if (this.renderer != null) {
      this.renderer.drawShape(renderer);
    }
  }

  public void setListener(EntityExtension extension) {
    listener = extension;
  }

  /**
   * Shields absorb in list order, each returning the damage it did not stop, and the hit ends once
   * that reaches 0. Unless priority is Hull, a point inside a live item's collider goes to that
   * item's setCooldown instead of the hull. The hull is damaged only if the point is inside body,
   * so a hit outside body and every item does nothing.
   */
  public void applyDamage(float x, float y, int damage, TargetStrategy.AttackPriority priority) {
    if (shields != null) {
      for (Shield shield : shields) {
        if (!shield.isLow()) {
          damage = shield.absorbDamage(x, y, damage);
          if (damage <= 0) {
            return;
          }
        }
      }
    }

    if (priority != TargetStrategy.AttackPriority.Hull) { // Skip the whole target systems logic
      for (Combatant item : items) {
        if (item.isDead()) {
          continue;
        }
        if (item.getCollider().containsPoint(x, y)) {
          item.setCooldown(damage);
          return;
        }
      }
    }
    if (body.containsPoint(x, y)) {
      damage(damage);
    }
  }

  /**
   * An inactive entity is marked detached and registered with the fleet. Items are updated with
   * the current radius, and non-Blue entities above size 150 are set returning. A 10 s recovery
   * window then starts.
   */
  public void setActive(boolean active) {
    detached = !active;
    if (detached) {
      PlayScreen.Fleet.registerDetached(this);
    }
    warping = false;
    for (Combatant item : items) {
      item.update(this.radius);
    }

    if (getSize() > 150 && faction != Side.Blue) {
      movement.setReturning(true);
    }
    recoveryTimer = 10;
  }

  public boolean isRecovered() {
    return recoveryTimer < 0;
  }

  /**
   * Fraction of the 10 s window that has elapsed: a timer of 6 gives 0.4. Once the timer is below
   * 0 the value exceeds 1.
   */
  public float getRecoveryProgress() {
    return 1 - recoveryTimer / 10f;
  }

  public FighterSteering getMovement() {
    return movement;
  }

  /**
   * When docking is refused, only the state listeners are deactivated. Otherwise the fleet moves
   * the entity from its faction to the docker's, and the entity leaves its wave. sourceHangar is
   * kept so that save writes its id as cap.
   */
  public void onDock(BattleEntity docker, Hangar sourceHangar) {
    if (!canDock) {
      if (stateListener != null) {
        stateListener.deactivate();
      }
      return;
    } else {
      Side originalSide = faction;
      Side newSide = docker.faction;
      PlayScreen.Fleet.changeSide(this, originalSide, newSide);
      setSide(newSide);
      if (wave != null) {
        wave.removeEntity(this);
      }
      hangar = sourceHangar;

      if (stateListener != null) {
        stateListener.deactivate();
      }
    }

  }

  /**
   * Changes faction but not the side returned by getSide. Blue gets a light blue tint and the crew
   * bonus; any other side gets a light red tint and loses its shape renderer. Every AbstractTurret
   * item is switched to the new side.
   */
  public void setSide(Side side) {
    this.faction = side;
    if (side == Side.Blue) {
      tint = Side.makeColor(128, 128, 255, 255);
      addCrewBonus();
    } else {
      tint = Side.makeColor(255, 128, 128, 255);
      renderer = null;
    }
    for (Combatant i : items) {
      if (i instanceof AbstractTurret) {
        ((AbstractTurret) i).setSide2(side);
      }
    }
  }

  public Color getTint() {
    return tint;
  }

  /**
   * Entities with a size above 150 get a HealthBar added as a state listener.
   */
  private void addCrewBonus() {
    if (getSize() > 150) {
      HealthBar bar = new HealthBar(this);
      addStateListener(bar);
    }
  }

  public void setWave(Wave wave) {
    this.wave = wave;
  }

  public EntityExtension getListener() {
    return listener;
  }

  public void clearListener(EntityExtension listener) {
    this.listener = null;

  }

  public void setUpdating(boolean value) {
    this.updating = value;
  }

  public Resources getCrew() {
    return crew;
  }

  public Animation getSprite() {
    return sprite;
  }

  /**
   * Without a primary device the order is dropped with a console message. Otherwise the current
   * order is cleared first, so its target node is restored before the new CombatAi goes into the
   * queue through replace.
   */
  public void attackEntity(BattleEntity entity) {
    if (getPrimaryDevice() == null) {
      System.out.println("Error targeting null");
      return;
    }
    clearTarget();
    currentAi = new CombatAi(this, entity);
    actionQueue.replace(currentAi, this);
  }

  /**
   * Unlike attackEntity, this neither clears the previous order nor checks for a primary device
   * before replacing the queue handler.
   */
  public void pursue(BattleEntity entity) {
    currentAi = new PursuitAi(this, entity);
    actionQueue.replace(currentAi, this);
  }

  public void moveTo(float x, float y) {
    clearTarget();
    getMovement().forceTarget(x, y);
  }

  /**
   * Creates a fleet lane at the point for this faction, entering from the top for non-Blue sides.
   * The entity is deployed through it, movement is unlocked and the jump is registered.
   */
  public void jumpTo(float x, float y) {
    EnemyLane lane = PlayScreen.Fleet.createLane(x, y, faction);
    if (faction != Side.Blue) {
      lane.setFromTop(true);
    }
    lane.deploy(this);
    movement.unlock();
    PlayScreen.Fleet.registerJump(this);
  }

  /**
   * The queue is only touched while an AI order is active. The target node returns if one exists,
   * otherwise the queue is emptied, and the primary device goes back to auto acquire, so
   * getPrimaryDevice must be non-null then. Movement is unlocked in every case.
   */
  public void clearTarget() {
    if (currentAi != null) {
      currentAi = null;
      if (targetNode != null) {
        actionQueue.replace(targetNode, this);
      } else {
        actionQueue.clear();
      }
      getPrimaryDevice().setAutoAcquire(true);
    }
    movement.unlock();
  }

  /**
   * Adds a child element named after the concrete class and writes health, max health, faction,
   * position, radius and tag to it, with numbers truncated to int. hy is written only when
   * detached, and cap only with a hangar. Crew, items and buffs go into child nodes, followed by
   * the hook and saveExtra.
   */
  public void save(XmlNode save) {
    XmlNode root = save.addChild(getClass().getSimpleName());
    // From here on, save refers to the new child element, not the parent passed in.
    save = root;
    save.setAttribute("h", getHealth());
    save.setAttribute("mh", maxHealth);
    save.setString("s", faction.toString());
    save.setAttribute("x", (int) position.x);
    save.setAttribute("y", (int) position.y);
    save.setAttribute("r", (int) radius);
    save.setString("q", tag);
    if (detached) {
      save.setAttribute("hy", 1);
    }
    if (hangar != null) {
      save.setAttribute("cap", hangar.getHangarId());
    }

    XmlNode crew = save.addChild("crew");
    this.crew.save(crew);

    XmlNode facility = save.addChild("fac");
    for (Combatant item : this.items) {
      item.loadState(facility);
    }
    if (buffs != null) {
      XmlNode saveBuffs = save.addChild("buffs");
      for (Buff buff : this.buffs) {
        buff.save(saveBuffs);
      }
    }
    if (hook != null) {
      hook.writeTo(save);
    }
    saveExtra(save);
  }

  /**
   * Reads attributes directly from the node it is given, so it expects the element that save
   * created. Health and max health default to 100.
   */
  public void load(XmlNode load) {
    int health = load.getInt("h", 100);
    maxHealth = load.getInt("mh", 100);
    this.health = health;
    tag = load.getString("q", tag);
    // The hangar link is not made here; a HangarAttachTask scheduled with the fleet looks the id
    // up when it runs.
    int dockId = load.getInt("cap", -1);
    if (dockId != -1) {
      PlayScreen.Fleet.schedule(new HangarAttachTask(this, dockId), 4);
    }

    setPosition(load.getInt("x", 0), load.getInt("y", 0));
    setRadius(load.getInt("r", 0));
    // A node without children carries no crew, extra or buff data, so loading stops after position
    // and radius.
    if (!load.hasChildren()) {
      return;
    }
    XmlNode crew = load.getChild("crew");
    if (crew != null) {
      this.crew.load(crew);
    }
    loadExtra(load);
    XmlNode buffRoot = load.getChild("buffs");
    if (buffRoot != null && buffRoot.hasChildren()) {
      // Buffs are rebuilt through the static buffFactory and reapplied by addBuff; while the
      // factory is null, saved buffs are skipped.
      for (XmlNode buffNode : buffRoot.getChildren()) {
        if (buffFactory != null) {
          addBuff(buffFactory.createBuff(buffNode));
        }
      }

    }

  }

  protected void saveExtra(XmlNode e) {

  }

  protected void loadExtra(XmlNode e) {

  }

  /**
   * Empties the item, weapon and shield lists and leaves the rest of the entity's state as it is.
   */
  public void cleanup() {
    getItems().clear();
    getWeapons().clear();
    if (getShields() != null) {
      getShields().clear();
    }
  }

  public void onDestroy() {
  }

  /**
   * Removes TargetSystem items from items only; weapons is left as it is.
   */
  protected void removeTargetSystems() {
    Iterator<Combatant> iterator = getItems().iterator();
    while (iterator.hasNext()) {
      Combatant next = iterator.next();
      if (next.getItem() == Item.TargetSystem) {
        iterator.remove();
      }
    }
  }

  /**
   * Warping stops the action queue. On start, radius is folded into 0 to 360: radius -30 gives
   * 330, which is nearer 270 than 90, so the end point is 60 down, while radius 100 is nearer 90
   * and goes 60 up. A lane with volley size 15 is then created at that end point. Ending the warp
   * notifies the fleet and resets age.
   */
  public void setWarping(boolean warping) {
    setUpdating(!warping);
    this.warping = warping;
    movement.unlock();

    if (warping) {
      float heading = getRadius() % 360;
      if (heading < 0) {
        heading += 360;
      }
      float top = Math.abs(heading - 90);
      float down = Math.abs(heading - 270);
      boolean towardsTop = top < down;

      float endY = getY() + ((towardsTop) ? +60 : -60);
      movement.forceTarget(getX() + movement.getVelocity() * 0.1f, endY);

      EnemyLane lane = PlayScreen.Fleet.createLane(getX(), endY, faction);
      lane.setFromTop(towardsTop);
      lane.draw(this);
      lane.setVolleySize(15);
    } else {
      PlayScreen.Fleet.endWarp(this);
      age = 0;
    }
  }

  public boolean isDetached() {
    return detached;
  }

  public void setDetached(boolean detached) {
    this.detached = detached;
  }

  /**
   * Ticks each item with a 0.001 s step through the same advance call that update makes each
   * frame.
   */
  public void repairItems() {
    for (Combatant i : items) {
      i.advance(0.001f);
    }

  }

  public boolean isWarping() {
    return warping;
  }

  public int getMaxHealth() {
    return maxHealth;
  }

  /**
   * Creates the list on first use and offers the buff every item except Buildings. It then applies
   * the buff once and logs its name to the console.
   */
  public void addBuff(Buff buff) {
    if (buffs == null) {
      buffs = new Array<Buff>();
    }
    buffs.add(buff);
    for (Combatant item : items) {
      if (item.getItem() != Item.Building) {
        buff.appliesTo(item);
      }
    }
    buff.apply();
    System.out.println("adding buff " + buff.getName());
  }

  public Array<Buff> getBuffs() {
    return buffs;
  }

  public void setCanDock(boolean value) {
    this.canDock = value;
  }

  public void setRepairable(boolean value) {

  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }
}
