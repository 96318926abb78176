/*
 * Abstract base for combat ships. It owns a list of module combatants, also keeps turrets, hangars
 * and shield generators in hardpoints, and keeps shield generators in weapons. Incoming hits pass
 * through the shields, then an exposed module, then the hull. Targeting runs through a
 * StateMachine whose top state is a pursue or combat behavior, with an optional return state put
 * back when targeting ends. saveState and loadState write and read the ship as XML, and isDone
 * reports death and notifies the chained death listeners.
 */
package com.lorvitro.battlestation.entities;

import animdata.SpriteAnimation;
import ai.CompositeBehavior;
import ai.PursueBehavior;
import app.building.BuffRegistry;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.Lane;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.Item;
import app.combat.Controller;
import app.combat.Effect;
import app.combat.Lifecycle;
import app.combat.ParticleSystem;
import app.combat.TurretAim;
import app.core2.GameApplication;
import app.display.ScreenView;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.utils.XmlElement;
import app.geom.Rectangle;
import app.geom.Shape;
import geometry.VectorMath;
import app.core.NodePool;
import scene.Actor;
import util.state.StateListener;
import util.state.StateMachine;
import app.tactics.DerelictAddon;
import battle.units.AimingTurret;
import battle.units.Combatant;
import battle.units.HangarBase;
import battle.units.ShieldGenerator;
import battle.units.TurretBase;

import java.util.Iterator;

public abstract class Ship extends Actor {
    /**
     * Static and shared by all ships; loadState uses it to rebuild saved buffs and skips each
     * saved buff while it is null.
     */
    public static BuffRegistry buffFactory;
    protected Effect effect;
    /**
     * Holds one listener, or a chain of CompositeListener built by addLifecycle; capture calls
     * onDetach on it and isDone calls onDestroy.
     */
    protected Lifecycle deathListener;
    /**
     * One pool shared by every ship's targets machine, created in the static block at the end of
     * the class.
     */
    private static final NodePool<StateListener<Ship>> targetPool;
    protected Array<Controller> buffs;
    /**
     * Built only for Blue ships above level 150 and dropped when the ship changes to any other
     * side; drawModules renders it when present.
     */
    protected HealthBar aura;
    protected final ParticleSystem shield = new ParticleSystem();
    private String label = "";
    /**
     * The side given to the constructor; setSide and capture change faction but never this field,
     * so getSide keeps returning the starting side.
     */
    private Side side;
    protected boolean boardable;
    protected boolean active;
    protected boolean powered;
    public final UpgradeStats crew;
    protected final StateMachine<Ship> targets;
    public Side faction;
    protected Color tint;
    protected final SpriteAnimation sprite;
    protected SpriteAnimation repairSprite;
    protected SpriteAnimation disableSprite;
    /**
     * Half the sprite size, used in draw to offset the disable icon from the ship's position.
     */
    private float halfWidth;
    private float halfHeight;
    /** Added to the rotation when the sprite is drawn. */
    protected float rotationOffset;
    protected TurretAim steering;
    /**
     * The active pursue or combat state; while it is set, setReturnNode only stores its node
     * instead of pushing it.
     */
    protected StateListener<Ship> targetNode;
    /**
     * The state clearTarget puts back in place of targetNode; when this is null, clearTarget
     * empties the stack instead.
     */
    private StateListener<Ship> returnNode;
    protected boolean visible;
    /**
     * A subset of modules filled by addModule; removeTargetSystems edits only modules and leaves
     * this list as it is.
     */
    protected final Array<Combatant> hardpoints;
    protected final Array<Combatant> modules;
    /**
     * The hangar the ship is docked to; it is saved as cap and restored later by a DockTask.
     */
    HangarBase dockedCraft;
    /**
     * The wave the ship registers with again after it is captured.
     */
    private Wave listener;
    protected boolean turning;
    /**
     * Gates targets.update in update: launchBoarders and stopUpdating clear it, and fireAt sets it
     * again.
     */
    private boolean updating;
    /**
     * Shield generators in the order they were added; only the first one decides hitTest, while
     * applyDamage tries them all.
     */
    private Array<ShieldGenerator> weapons;
    private float ringRadius;
    /**
     * Reported by isCaptured and saved as hy; set by setEnabled(false) or markDisabled.
     */
    private boolean disabled;
    private boolean showRing;
    /**
     * Gathers time in update; draw spawns one ring particle only after more than 0.12 has gathered
     * and then resets it.
     */
    private float ringTimer;
    /**
     * Set to 10 by setEnabled and lowered by delta on each update; isExpired turns true once it
     * drops below zero.
     */
    private float cooldown;
    private DerelictAddon upgrades;
    /**
     * Extra health above maxHealth that heal and restoreHealth allow; setRepairPercent sets it
     * from a percentage.
     */
    private int bonusHealth;

    public Ship(String spriteName, Side side) {
        this.side = side;
        this.boardable = true;
        this.active = true;
        this.powered = true;
        this.crew = new UpgradeStats();
        this.crew.setOwner(this);
        this.targets = new StateMachine<>(targetPool);
        this.faction = side;
        this.tint = Color.WHITE;
        this.sprite = GameApplication.engine.getAnimation(spriteName);
        this.repairSprite = GameApplication.engine.getAnimation("repairOverlay");
        this.disableSprite = GameApplication.engine.getAnimation("disableIcon");
        this.halfWidth = this.sprite.getWidth() / 2.0f;
        this.halfHeight = this.sprite.getHeight() / 2.0f;
        this.addChild(this.steering = new TurretAim());
        this.steering.bind(this);
        this.setBounds(new Rectangle(0.0f, 0.0f, this.sprite.getWidth(), this.sprite.getHeight()));
        this.steering.setPoint(0.0f, 0.0f);
        this.visible = true;
        // Ordered arrays with an initial capacity of 5 that grow as modules are added.
        this.hardpoints = new Array<>(true, 5);
        this.modules = new Array<>(true, 5);
        this.updating = true;
        // Crew skill bonus depends on the side the ship starts on.
        switch (side.ordinal()) {
            // Ordinal 1, and any ordinal above 4, leaves maxLevel as UpgradeStats set it.
            case 0:
                this.crew.maxLevel = 0;
                break;
            case 2:
                this.crew.maxLevel = 15;
                break;
            case 3:
                this.crew.maxLevel = 10;
                break;
            case 4:
                this.crew.maxLevel = -15;
                break;
        }
        // Runs after maxLevel is chosen; setupCrew reads getLevel, which subclasses supply.
        this.setupCrew();
        // Only Blue ships get an aura and crew growth at construction; setSide later adds or drops
        // the aura but never changes growth.
        if (side == Side.Blue) {
            if (this.getLevel() > 150) {
                this.aura = new HealthBar(this);
            }
            this.crew.setGrowing(true);
        }
    }

    /**
     * Adds amount and caps the result at maxHealth plus bonusHealth: with maxHealth 100,
     * bonusHealth 20 and health 110, heal(30) gives 140, cut to 120. A negative amount lowers
     * health with no floor.
     */
    public final void heal(int amount) {
        this.health = this.health + (float)amount;
        if (this.health > (float)(this.maxHealth + this.bonusHealth)) {
            this.health = this.maxHealth + this.bonusHealth;
        }
    }

    public void target(Ship targ) {
        // A ship with no primary target prints an error and keeps its current state.
        if (this.getPrimaryTarget() == null) {
            System.out.println("Error targeting null");
            return;
        }
        // Clearing first restores the return node (or empties the stack) and resets retargeting;
        // then the combat state replaces the top of the machine.
        this.clearTarget();
        this.targetNode = new CompositeBehavior(this, targ);
        this.targets.replaceState(this.targetNode, this);
    }

    public void clearTarget() {
        // Only an active target is unwound, but the steering lock is released in every case.
        if (this.targetNode != null) {
            this.targetNode = null;
            if (this.returnNode != null) {
                this.targets.replaceState(this.returnNode, this);
            } else {
                this.targets.clearStack();
            }
            // getPrimaryTarget has to be non-null here, because its retarget counter is reset.
            this.getPrimaryTarget().resetRetarget();
        }
        this.steering.unlock();
    }

    public void capture(Ship captor, HangarBase hangar) {
        // A ship that can't be boarded stays on its side, yet its death listeners are still told
        // it detached.
        if (!this.boardable) {
            if (this.deathListener != null) {
                this.deathListener.onDetach();
            }
            return;
        }
        Side oldSide = this.faction;
        Side newSide = captor.faction;
        // Moves the ship between the station data's per-side lists, passing the old and the new
        // side, before faction changes.
        BaseStationScreen.stationData.changeSide(this, oldSide, newSide);
        this.setSide(newSide);
        if (this.listener != null) {
            this.listener.registerEntity(this);
        }
        // Remembers the captor's hangar so saveState can write its id as cap.
        this.dockedCraft = hangar;
        if (this.deathListener != null) {
            this.deathListener.onDetach();
        }
    }

    public final void setReturnNode(StateListener<Ship> listener) {
        this.returnNode = listener;
        // While a target is active the node is only stored, and clearTarget installs it when
        // targeting ends.
        if (this.targetNode == null) {
            this.targets.pushState(listener);
        }
    }

    public final void setSide(Side i) {
        this.faction = i;
        // Blue ships are tinted blue and regain an aura above level 150; every other side gets a
        // red tint and loses the aura.
        if (i == Side.Blue) {
            this.tint = Side.makeColor(128, 128, 255, 255);
            if (this.getLevel() > 150) {
                this.aura = new HealthBar(this);
            }
        } else {
            this.tint = Side.makeColor(255, 128, 128, 255);
            this.aura = null;
        }
        for (Combatant m : this.modules) {
            // Only AimingTurret modules are told the new side.
            if (!(m instanceof AimingTurret)) continue;
            ((AimingTurret)m).reassign(i);
        }
    }

    public final void addLifecycle(Lifecycle death) {
        // Older listeners run first: adding A, B and C builds Composite(Composite(A, B), C), which
        // calls A, B and C in that order.
        if (this.deathListener != null) {
            this.deathListener = new CompositeListener(this.deathListener, death);
        } else {
            this.deathListener = death;
        }
    }

    public void clearModules() {
        this.modules.clear();
        this.hardpoints.clear();
        // The weapons array is emptied but kept, which is why hitTest checks its size as well as
        // null.
        if (this.weapons != null) {
            this.weapons.clear();
        }
    }

    public final void follow(Ship target) {
        // Unlike target, this doesn't clear the old target first; the pursue state just replaces
        // the top of the machine.
        this.targetNode = new PursueBehavior(this, target);
        this.targets.replaceState(this.targetNode, this);
    }

    public void drawModules(ShapeRenderer r) {
        for (Combatant m : this.modules) {
            m.drawHud(r);
        }
        if (this.aura != null) {
            this.aura.render(r);
        }
    }

    protected void drawModuleIcons(ScreenView g) {
        // With the hull hidden, module sprites and repair overlays are skipped as well.
        if (this.visible) {
            for (Combatant m : this.modules) {
                m.draw(g);
                // The repair overlay marks modules whose isActive is true.
                if (!m.isActive()) continue;
                g.drawFrame(this.repairSprite, m.getPosition().x, m.getPosition().y);
            }
        }
    }

    @Override
    public final boolean hitTest(Shape c) {
        // While the first shield generator isn't depleted, only its ring is tested, and modules
        // and hull can't be hit.
        if (this.weapons != null && this.weapons.size > 0 && !this.weapons.get(0).isDepleted()) {
            return this.weapons.get(0).getRing().overlaps(c);
        }
        // Otherwise a module counts as hit only when isActive is false and its controller shape
        // overlaps c; the hull bounds are checked last.
        for (Combatant m : this.modules) {
            if (m.isActive() || !m.getController().overlaps(c)) continue;
            return true;
        }
        return this.bounds.overlaps(c);
    }

    @Override
    public void draw(ScreenView g) {
        // The effect renders under the sprite and is reset only after the whole ship has been
        // drawn.
        if (this.effect != null) {
            this.effect.render(g);
        }
        g.drawFrameTinted(this.sprite, this.depth, this.tint, this.position.x, this.position.y, this.scaleX, this.scaleY, this.rotation + this.rotationOffset);
        if (!this.powered) {
            // The disable icon is offset by half the sprite size, tinted red, unscaled and
            // unrotated.
            g.drawFrameTinted(this.disableSprite, this.depth, Color.RED, this.position.x + this.halfWidth, this.position.y + this.halfHeight, 1.0f, 1.0f, 0.0f);
        }
        if (this.showRing && this.ringTimer > 0.12f) {
            this.ringTimer = 0.0f;
            VectorMath.scratch.x = this.position.x;
            VectorMath.scratch.y = this.position.y;
            // The spawn point lies ringRadius behind the ship, moving along rotation + 180 from
            // its position.
            VectorMath.moveForward(VectorMath.scratch, this.rotation + 180.0f, this.ringRadius);
            this.shield.spawn(VectorMath.scratch.x, VectorMath.scratch.y, this.rotation + 180.0f, this.motion.getSpeed(), this.motion.getAngle(), this.faction);
        }
        this.shield.draw(g);
        this.drawModuleIcons(g);
        if (this.effect != null) {
            this.effect.reset();
        }
    }

    public final void applyDamage(float x, float y, int cost, TargetStrategy.AttackPriority priority) {
        // Shields absorb first, in list order; each returns the damage it lets through, and once
        // that is zero or less nothing else is hit.
        if (this.weapons != null) {
            for (ShieldGenerator m : this.weapons) {
                if (m.isDepleted()) continue;
                cost = m.absorb(x, y, cost);
                if (cost > 0) continue;
                return;
            }
        }
        // Hull priority skips modules; otherwise the first module in sorted order that is not
        // active and contains the point takes all the remaining damage.
        if (priority != TargetStrategy.AttackPriority.Hull) {
            for (Combatant m : this.modules) {
                if (m.isActive() || !m.getController().contains(x, y)) continue;
                m.setCost(cost);
                return;
            }
        }
        // Damage that lands outside the bounds after shields and modules is dropped.
        if (this.bounds.contains(x, y)) {
            this.damageHull(cost);
        }
    }

    public void setEnabled(boolean e) {
        // The assignment sets disabled to the opposite of e. Disabling also removes the ship from
        // the station data's lists, to wait among its extras.
        if (this.disabled = !e) {
            BaseStationScreen.stationData.remove(this);
        }
        // The rest runs for enabling as well as disabling: turning stops, modules face the hull's
        // rotation, high-level non-Blue ships start returning, and isExpired stays false for the
        // next 10 units of delta.
        this.turning = false;
        for (Combatant m : this.modules) {
            m.setHeading(this.rotation);
        }
        if (this.getLevel() > 150 && this.faction != Side.Blue) {
            this.steering.setReturning(true);
        }
        this.cooldown = 10.0f;
    }

    public final void fireAt(float x, float y) {
        // Opens a lane at the given point for the ship's faction and puts the ship into it;
        // non-Blue lanes are set upward.
        Lane lane = BaseStationScreen.stationData.addShot(x, y, this.faction);
        if (this.faction != Side.Blue) {
            lane.setUpward(true);
        }
        lane.addEntity(this);
        this.steering.unlock();
        // A ship that jumped out (launchBoarders) takes up its course again.
        this.updating = true;
        BaseStationScreen.stationData.onDeploy(this);
    }

    /**
     * Brings a ship built for the player into the battle as the waves bring theirs: the battle
     * manager opens a lane for it below the station, at x 100 to 400 and y 20 to 120 (the enemy
     * ships come in above, at y 680 to 780), and the lane takes it up to the mouth, deploys it and
     * hands it to the battle manager.
     */
    public final void spawn() {
        float x = 300 * GameApplication.random.nextFloat() + 100;
        float y = 20 + GameApplication.random.nextFloat() * 100;
        // Unlike fireAt, this doesn't unlock steering, restore updating or call onDeploy.
        Lane lane = BaseStationScreen.stationData.addShot(x, y, this.faction);
        lane.addEntity(this);
    }

    public final void launchBoarders() {
        // Stops state-machine targeting and marks the ship as turning until setEnabled clears that
        // flag.
        this.updating = false;
        this.turning = true;
        this.steering.unlock();
        // Java's % keeps the sign, so -90 becomes 270 here, placing heading in [0, 360).
        float heading = this.getRotation() % 360.0f;
        if (heading < 0.0f) {
            heading += 360.0f;
        }
        // Moves up when the heading is nearer 90 than 270. For example, heading = 100 gives 10 vs 170,
        // so the destination is y + 60.
        boolean up = Math.abs(heading - 90.0f) < Math.abs(heading - 270.0f);
        float dest = this.getY() + (up ? 60.0f : -60.0f);
        // Aims 60 units up or down, nudging x by a tenth of the steering's x.
        this.steering.forceAimAt(this.getX() + this.steering.getX() * 0.1f, dest);
        // A lane at the destination retires the ship, with a capacity of 15.
        Lane lane = BaseStationScreen.stationData.addShot(this.getX(), dest, this.faction);
        lane.setUpward(up);
        lane.retire(this);
        lane.setCapacity(15);
    }

    public final void loadState(XmlElement e) {
        // Missing h and mh both default to 100, and maxHealth is read before health is set.
        int health = e.getIntValue("h", 100);
        this.maxHealth = e.getIntValue("mh", 100);
        this.health = health;
        this.label = e.getString("q", this.label);
        int capId = e.getIntValue("cap", -1);
        if (capId != -1) {
            // The hangar id is resolved later by a DockTask scheduled with delay 4, not looked up
            // now.
            BaseStationScreen.stationData.scheduleAction(new DockTask(this, capId), 4);
        }
        this.setPosition(e.getIntValue("x", 0), e.getIntValue("y", 0));
        this.setRotation(e.getIntValue("r", 0));
        // With no child elements, crew, subclass extras and buffs are left as they are.
        if (!e.hasChildren()) {
            return;
        }
        XmlElement c = e.getChild("crew");
        if (c != null) {
            this.crew.load(c);
        }
        this.loadExtra(e);
        e = e.getChild("buffs");
        if (e != null && e.hasChildren()) {
            // Walks the elements of the first child of buffs, and each one goes through addBuff so
            // it applies to the current modules.
            for (XmlElement str : e.getFirstChild()) {
                if (buffFactory == null) continue;
                this.addBuff(buffFactory.loadBuff(str));
            }
        }
    }

    @Override
    public final boolean isDone() {
        // Zero or negative health ends the ship: the subclass hook runs, death listeners get
        // onDestroy, and the target machine is reset before done is reported.
        if (this.health <= 0.0f) {
            this.onDestroyed();
            if (this.deathListener != null) {
                this.deathListener.onDestroy();
            }
            this.targets.reset();
            return true;
        }
        return false;
    }

    public final void tickModules() {
        // Advances every module by a fixed step of 0.001 instead of a frame delta.
        for (Combatant m : this.modules) {
            m.setSpeed(0.001f);
        }
    }

    public final void moveTo(float x, float y) {
        // Drops any target first, restoring the return node, then points the steering at the spot.
        this.clearTarget();
        this.steering.forceAimAt(x, y);
    }

    protected final void removeTargetSystems() {
        // Uses the Array iterator's remove, so entries are dropped in place while iterating.
        Iterator<Combatant> i = this.modules.iterator();
        while (i.hasNext()) {
            if (i.next().getItem() != Item.TargetSystem) continue;
            i.remove();
        }
    }

    public final void saveState(XmlElement parent) {
        // The element is named after the concrete subclass.
        XmlElement e = parent.addChild(this.getClass().getSimpleName());
        e.setInt("h", this.getHealth());
        e.setInt("mh", this.maxHealth);
        e.setAttribute("s", this.faction.toString());
        e.setInt("x", (int) this.position.x);
        e.setInt("y", (int) this.position.y);
        e.setInt("r", (int) this.rotation);
        e.setAttribute("q", this.label);
        // hy is written only for a disabled ship, and loadState doesn't read it back.
        if (this.disabled) {
            e.setInt("hy", 1);
        }
        if (this.dockedCraft != null) {
            e.setInt("cap", this.dockedCraft.getId());
        }
        XmlElement c = e.addChild("crew");
        this.crew.save(c);
        c = e.addChild("fac");
        for (Combatant m : this.modules) {
            m.load(c);
        }
        // buffs is written only when the list exists; upgrades and saveExtra write straight into
        // e.
        if (this.buffs != null) {
            c = e.addChild("buffs");
            for (Controller b : this.buffs) {
                b.save(c);
            }
        }
        if (this.upgrades != null) {
            this.upgrades.save(e);
        }
        this.saveExtra(e);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        for (Combatant m : this.modules) {
            m.setSpeed(delta);
        }
        this.cooldown -= delta;
        this.ringTimer += delta;
        this.shield.update(delta);
        if (this.effect != null) {
            this.effect.step(delta);
        }
        this.crew.update(delta);
        this.onUpdate(delta);
        // Ships that launched boarders or were stopped skip targeting but still tick everything
        // above.
        if (this.updating) {
            this.targets.update(this, delta);
        }
    }

    public final void addBuff(Controller b) {
        // The list is created on the first buff; addModule later applies every stored buff to new
        // modules.
        if (this.buffs == null) {
            this.buffs = new Array<>();
        }
        this.buffs.add(b);
        for (Combatant m : this.modules) {
            // Building modules never receive buffs.
            if (m.getItem() == Item.Building) continue;
            b.accept(m);
        }
        // reset runs once, after the buff has been handed every module.
        b.reset();
        System.out.println("adding buff " + b.getTag());
    }

    protected void setupCrew() {
        // Ships below level 160 keep the crew values they started with.
        if (this.getLevel() < 160) {
            return;
        }
        int lvl = this.getLevel();
        // Level is capped at 1500. For level 600, ammo is 15 plus 0 to 4, crew is 20 or 21, and
        // repair is 3 or 4 before being raised to the floor of 5.
        if (lvl > 1500) {
            lvl = 1500;
        }
        this.crew.setAmmo(lvl / 40 + GameApplication.random.nextInt(5));
        this.crew.setCrew(lvl / 30 + GameApplication.random.nextInt(2));
        this.crew.setRepair(lvl / 200 + GameApplication.random.nextInt(2));
        // Floors of at least 1 crew and 5 repair.
        this.crew.setCrew(Math.max(1, this.crew.getCrew()));
        this.crew.setRepair(Math.max(5, this.crew.getRepair()));
    }

    public void addModule(Combatant c) {
        this.modules.add(c);
        // Shield generators join weapons and hardpoints, while turrets and hangars join hardpoints
        // only.
        if (c instanceof ShieldGenerator) {
            if (this.weapons == null) {
                this.weapons = new Array<>(true, 3);
            }
            this.weapons.add((ShieldGenerator)c);
            this.hardpoints.add(c);
        }
        if (c instanceof TurretBase) {
            this.hardpoints.add(c);
        }
        if (c instanceof HangarBase) {
            this.hardpoints.add(c);
        }
        // The whole list is re-sorted with LaserFirstComparator after each add, and that order
        // decides which module applyDamage and hitTest reach first.
        this.modules.sort(new LaserFirstComparator());
        // Existing buffs reach the new module unless it is a Building.
        if (this.buffs != null && c.getItem() != Item.Building) {
            for (Controller b : this.buffs) {
                b.accept(c);
            }
        }
    }

    @Override
    protected final void onStart() {
    }

    /**
     * Subclass hook called from update after crew and before targeting.
     */
    protected void onUpdate(float delta) {
    }

    @Override
    protected final void onStop() {
    }

    public void onSpawn() {
    }

    public void onPowerChange(boolean on) {
    }

    /**
     * Called from isDone when health is zero or less, before the death listeners.
     */
    protected abstract void onDestroyed();

    public final void stopUpdating() {
        this.updating = false;
    }

    public final void setBoardable(boolean boardable) {
        this.boardable = boardable;
    }

    /**
     * Subclass hook for extra XML, called by loadState only when the element has children.
     */
    protected void loadExtra(XmlElement e) {
    }

    public final void clearEffect() {
        this.effect = null;
    }

    /**
     * Subclass hook, called last in saveState.
     */
    protected void saveExtra(XmlElement e) {
    }

    protected final void setRepairPercent(int p) {
        // The bonus is a truncated percentage of the current maxHealth: maxHealth 250 with p 15
        // gives 37, so call this after maxHealth is set.
        this.bonusHealth = (int)(this.maxHealth * p / 100.0f);
    }

    public final void setEffect(Effect e) {
        this.effect = e;
    }

    protected final void setRingRadius(float rad) {
        this.ringRadius = rad;
    }

    public final void markDisabled() {
        // Sets the flag without the list removal, heading reset and cooldown of setEnabled.
        this.disabled = true;
    }

    public final boolean isExpired() {
        return this.cooldown < 0.0f;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setUpgrades(DerelictAddon ad) {
        this.upgrades = ad;
    }

    public void setHullVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setListener(Wave w) {
        this.listener = w;
    }

    public final void restoreHealth() {
        // Refills health to the cap, bonusHealth included.
        this.setHealth(this.maxHealth + this.bonusHealth);
    }

    public final void markInactive() {
        this.active = false;
    }

    public final void setPowered(boolean p) {
        this.powered = p;
    }

    /**
     * True while the ship is held from fighting: it is unpowered, as the target panel's disable
     * toggle leaves it.
     */
    public final boolean isHoldingFire() {
        return !this.powered;
    }

    /**
     * The target panel's disable toggle: holding fire unpowers the ship, releasing powers it again.
     */
    public final void setHoldingFire(boolean hold) {
        this.setPowered(!hold);
    }

    protected final void setSpeed(int i) {
        this.steering.setShots(i);
    }

    public final void setRing(boolean r) {
        this.showRing = r;
    }

    public final StateMachine<Ship> getTargets() {
        return this.targets;
    }

    public final Effect getEffect() {
        return this.effect;
    }

    public final SpriteAnimation getSprite() {
        return this.sprite;
    }

    public final Array<Controller> getBuffs() {
        return this.buffs;
    }

    /**
     * Read at construction and on side change; the thresholds 150 and 160 gate the aura, returning
     * and crew setup.
     */
    public abstract int getLevel();

    public final float getCooldownRatio() {
        // A cooldown of 10 gives 0, 5 gives 0.5 and 0 gives 1; the ratio rises past 1 once the
        // cooldown is negative.
        return 1.0f - this.cooldown / 10.0f;
    }

    public final Color getTint() {
        return this.tint;
    }

    public final UpgradeStats getCrew() {
        return this.crew;
    }

    public final StateListener<Ship> getReturnNode() {
        return this.returnNode;
    }

    public final Array<Combatant> getModules() {
        return this.modules;
    }

    public final Array<Combatant> getHardpoints() {
        return this.hardpoints;
    }

    public int getMaxHealth() {
        // maxHealth alone, without bonusHealth.
        return this.maxHealth;
    }

    /**
     * Must be non-null whenever clearTarget unwinds a target, and target does nothing while it is
     * null.
     */
    public abstract AimingTurret getPrimaryTarget();

    public final String getLabel() {
        return this.label;
    }

    public final Side getSide() {
        // The starting side; faction holds the current one.
        return this.side;
    }

    public final Array<ShieldGenerator> getWeapons() {
        return this.weapons;
    }

    public final TurretAim getSteering() {
        return this.steering;
    }

    public final boolean isPowered() {
        return this.powered;
    }

    public final boolean isCaptured() {
        return this.disabled;
    }

    public final boolean isTurning() {
        return this.turning;
    }

    static {
        targetPool = new NodePool<>();
    }
}
