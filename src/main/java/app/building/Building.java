/*
 * Turret drawn as a build-site icon on the owner's ship while that module is under construction.
 * tick counts progress up until it reaches the build time taken from the owner's buildable, then
 * calls the listener set by setCallback. Name, max health and targeting come from the owner.
 * Saving writes a Building child with the owner's stats and the et/e pair, and save reads those
 * keys back.
 */
package app.building;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.display.ScreenView;
import battle.units.Combatant;
import battle.units.TurretBase;
import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.battlesequel.items.BuildCompleteListener;
import fi.braretec.battlesequel.items.BuildController;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;

public final class Building extends TurretBase {
    private BuildCompleteListener callback;
    private int buildTime;
    private float progress;
    private final Combatant owner5;
    private final SpriteAnimation icon;
    private Color tint;

    public Building(Combatant combatant) {
        // The owner must be a TurretBase, since its ship is read through that cast.
        super(((TurretBase) combatant).ship, 10);
        owner5 = combatant;
        icon = GameApplication.engine.getAnimation("buildingIcon");
        tint = Side.makeColor(77, 214, 254, 255);
        combatant.getMaxHealth();
        loadBuildTime();
    }

    /**
     * Takes the amount of the first kind-1 level entry of the owner's buildable. With no buildable
     * it uses 10; if the buildable has no such entry, buildTime keeps its previous value.
     */
    private void loadBuildTime() {
        BuildableItem buildableitem = BuildController.findBuildableByName(owner5.getName());
        if (buildableitem != null) {
            UpgradeEntry upgradeentry;
            // The entry of kind 1 holds the build time.
            for (Iterator iterator = buildableitem.getLevels().iterator(); iterator.hasNext();)
                if ((upgradeentry = (UpgradeEntry) iterator.next()).kind == 1) {
                    buildTime = upgradeentry.amount;
                    return;
                }
        } else {
            buildTime = 10;
        }
    }

    @Override
    protected final void saveExtra(XmlElement xmlelement) {
        // These keys must match the ones read in save.
        xmlelement.setInt("et", buildTime);
        xmlelement.setFloat("e", progress);
        (owner5).load(xmlelement);
    }

    /**
     * Once progress reaches buildTime, the listener is called on this tick and on every later
     * tick, so setCallback must have run first.
     */
    public final void tick(float delta) {
        progress += delta;
        if (progress >= (float) buildTime)
            callback.onBuildComplete();
    }

    @Override
    public final void setLevel(int level) {
        super.setLevel(level);
        (owner5).setLevel(level);
        // Re-reads buildTime from the owner's buildable after the owner takes the new level.
        loadBuildTime();
    }

    @Override
    public final void applyLevel(int level) {
    }

    /**
     * Reads the site back. As with every module, save reads and load writes.
     */
    @Override
    public final void save(XmlElement xmlelement) {
        // These defaults differ from loadBuildTime: a missing et gives 100 and a missing e gives
        // 0.
        buildTime = xmlelement.getIntValue("et", 100);
        progress = xmlelement.getFloat("e", 0.0F);
        TurretBase.loadFromConfig(this, xmlelement);
        // Faces the site along the owner's heading once it is restored.
        aimAt((owner5).getHeading(), (owner5).getRadius(), 0.0F);
    }

    @Override
    public final void load(XmlElement xmlelement) {
        XmlElement buildingElement = xmlelement.addChild("Building");
        buildingElement.setInt("l", (owner5).getMaxHealth());
        buildingElement.setInt("i", (owner5).getCost());
        buildingElement.setInt("h", getHealth());
        buildingElement.setObject("ts", strategy.shipPriority);
        buildingElement.setObject("tp", strategy.attackPriority);
        saveExtra(buildingElement);
    }

    @Override
    public final Item getItem() {
        return Item.Building;
    }

    public final Combatant getOwner() {
        return owner5;
    }

    /**
     * Fraction done: progress 2.5 with buildTime 10 gives 0.25. The ratio passes 1 if ticks
     * continue after completion.
     */
    public final float getProgressRatio() {
        return progress / (float) buildTime;
    }

    public final void setCallback(BuildCompleteListener actorstage) {
        callback = actorstage;
    }

    @Override
    public final void draw(ScreenView screenview) {
        screenview.drawFrameTinted(icon, 0.0F, tint, position.x, position.y, 1.0F, 1.0F, heading);
    }

    @Override
    public final boolean canTarget(TargetStrategy.AttackPriority attackpriority) {
        return (owner5).canTarget(attackpriority);
    }

    @Override
    public final String getName() {
        return (owner5).getName();
    }

    @Override
    public final int getMaxHealth() {
        return (owner5).getMaxHealth();
    }

}
