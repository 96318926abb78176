/*
 * Hangar module that sends a shuttle of marines toward a target ship chosen by setLaunchTarget,
 * with ordinary fighters as escort; the marines are taken from the station crew's ammo count. Each
 * tryLaunch pass past the 0.45 timer tops the escort up to three, launches the shuttle, moves the
 * marines onto it and clears the target. When the shuttle docks again, addFighter returns its
 * marines and recalls the escort. The launching flag decides what createFighter builds, so it is
 * set before each launchFighter call. Setting changes are also forwarded to every Hangar module on
 * the host ship.
 */
package app.building;

import battle.units.AimingTurret;
import battle.units.BolterTurret2;
import battle.units.Combatant;
import battle.units.HangarBase;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.FormationController;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.entities.Shuttle;

import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.utils.XmlElement;

public final class ShuttleBay extends HangarBase {

    @Override
    public Item getItem() {
        return Item.ShuttleBay;
    }

    /**
     * Marines per shuttle, set only by setMarines from the Marines ordinal.
     */
    private int capacity2;

    private Ship host;
    private Shuttle activeShuttle;
    private Ship carrier;
    /**
     * Cooldown for the no-marines message: it drops by 0.45 on each launch pass, and the message
     * shows only once it is below zero.
     */
    private float launchTimer2;
    /**
     * Toggled when about to produce a shuttle.
     */
    private boolean launching;
    private ShuttleBay.Marines marines;
    private BattleScreen battleScreen;

    public ShuttleBay(Ship host) {
        super(host);
        autoLaunch = true;
        // Blue-faction bays start at Medium (16 marines), all others at Low (8).
        if (host.faction == Side.Blue)
            setMarines(ShuttleBay.Marines.Medium);
        else
            setMarines(ShuttleBay.Marines.Low);
        setBlue(false);
        this.controller = new FormationController();
    }

    private void recallFighters() {
        for (int i = 0; i < fighters.size; i++)
            fighters.get(i).recall(this);
        // Clearing activeShuttle is what lets tryLaunch send another shuttle, and clearing the
        // controller drops the old formation leader.
        this.activeShuttle = null;
        controller.clear();
    }

    public void setMarines(ShuttleBay.Marines marines) {
        this.marines = marines;
        // Capacity comes from the ordinal, so reordering Marines changes it: Low 8, Medium 16,
        // High 24.
        switch (marines.ordinal()) {
            case 0:
                capacity2 = 8;
                break;
            case 1:
                capacity2 = 16;
                break;
            case 2:
                capacity2 = 24;
                break;
        }
    }

    @Override
    public void applyLevel(int level) {
        // The level is ignored; every bay gets an interval of 20 and a capacity of 1.
        launchInterval = 20;
        capacity = 1;
    }

    @Override
    protected void saveExtra(XmlElement element) {
        super.saveExtra(element);
        element.setAttribute("marines", marines.toString());
    }

    @Override
    protected void tryLaunch() {
        // Runs only once launchTimer has passed 0.45, then restarts it at 0.
        if (launchTimer > 0.45f) {
            launchTimer2 -= 0.45f;
            launchTimer = 0;
            // Needs a target from setLaunchTarget and no shuttle already out.
            if (carrier != null) {
                if (activeShuttle == null) {
                    fighterCount--;
                    int marines = capacity2;
                    // Check resources
                    marines = Math.min(battleScreen.getStation().getCrew().getAmmo(), marines);
                    if (marines <= 0) {
                        carrier.clearEffect();
                        // At 0.45 per pass, the reset to 60 keeps the message from repeating for
                        // about 134 passes.
                        if (launchTimer2 < 0) {
                            battleScreen.showMessage(MainGame.fontSet.getText(734));
                            launchTimer2 = 60;
                        }
                        return;
                    }
                    launching = false;
                    // Fill up the escort before the shuttle
                    int planters = 3 - fighters.size;
                    for (int i = 0; i < planters; i++) {
                        shielded = true;
                        launchFighter();
                    }
                    // Must be true before this launchFighter call so that createFighter returns a
                    // Shuttle and the cast holds.
                    launching = true;
                    // Now to the shuttle
                    Shuttle shuttle = (Shuttle)launchFighter();
                    activeShuttle = shuttle;
                    controller.setLeader(activeShuttle);
                    activeShuttle.setTarget(carrier);
                    activeShuttle.prepareLaunch();
                    activeShuttle.setMothership(this);
                    shuttle.getCrew().level = ship.getCrew().level;

                    // Only Blue shuttles get a turret, with 360 aim tolerance so it can fire in
                    // any direction.
                    if (ship.faction == Side.Blue) {
                        AimingTurret turret = new BolterTurret2(shuttle);
                        turret.setAimTolerance(360.0f);
                        shuttle.addModule(turret);
                    }

                    // The marines move from the station crew to the shuttle; addFighter adds the
                    // shuttle's ammo back when it docks.
                    shuttle.getCrew().setAmmo(marines);
                    shuttle.addLifecycle(new ShipCallback(carrier));
                    BattleScreen.getInstance().showFinalWarning();
                    battleScreen.getStation().getCrew().addAmmo(-marines);
                    // With the target cleared, the next shuttle waits for a new setLaunchTarget
                    // call.
                    carrier = null;
                }
            }
            if (fighterCount == 0)
                paused = false;
        }
    }

    @Override
    public void addFighter(Fighter fighter) {
        super.addFighter(fighter);
        // A docking shuttle returns its remaining marines to the station crew and ends the sortie,
        // which recalls the escort.
        if (fighter instanceof Shuttle) {
            battleScreen.getStation().getCrew().addAmmo(fighter.getCrew().getAmmo());
            recallFighters();
        }
    }

    @Override
    public void setSpeed(float delta) {
        super.setSpeed(delta);
        // Drops references to destroyed ships on each update: a dead host also forces a screen
        // refresh, a dead target stops launches, and a dead shuttle recalls the escort.
        if (host != null && host.getHealth() <= 0) {
            host = null;
            BattleScreen.requestRefresh();
        }
        if (carrier != null && carrier.getHealth() <= 0)
            carrier = null;
        if (activeShuttle != null && activeShuttle.getHealth() <= 0)
            recallFighters();
    }

    @Override
    protected Fighter createFighter() {
        // Set by tryLaunch; only non-shuttle fighters are given this bay as carrier here.
        if (launching) {
            return new Shuttle(ship.faction);
        } else {
            Fighter fighter = new Fighter(ship.faction);
            fighter.setCarrier(this);
            return fighter;
        }
    }

    @Override
    public void setAutoLaunch(boolean autoLaunch) {
        this.autoLaunch = autoLaunch;
        if (host == null)
            return;
        for (Combatant module : host.getModules()) {
            // Modules are matched by Item.Hangar, so this bay, whose item is ShuttleBay, never
            // forwards to itself.
            if (module.getItem() == Item.Hangar) {
                HangarBase hangar = (HangarBase)module;
                hangar.setAutoLaunch(autoLaunch);
            }
        }
    }

    @Override
    public void setShielded(boolean shielded) {
        super.setShielded(shielded);
        // Forwards the shielded setting to each Hangar module on the host, in the same way as
        // setAutoLaunch.
        if (host != null) {
            for (Combatant module : host.getModules()) {
                if (module.getItem() == Item.Hangar) {
                    HangarBase hangar = (HangarBase)module;
                    hangar.setShielded(shielded);
                }
            }
        }
    }

    @Override
    public void setWeapon(Hangar.FighterWeapon weapon) {
        super.setWeapon(weapon);
        if (host != null) {
            for (Combatant module : host.getModules()) {
                if (module.getItem() == Item.Hangar) {
                    HangarBase hangar = (HangarBase)module;
                    hangar.setWeapon(weapon);
                }
            }
        }
    }

    @Override
    public void save(XmlElement element) {
        super.save(element);
        // Reads the marines attribute written by saveExtra, falls back to Low, and reapplies it
        // through setMarines so that capacity2 matches.
        setMarines(ShuttleBay.Marines.valueOf(element.getString("marines", "Low")));
    }

    @Override
    public void setPiloting(Hangar.Piloting piloting) {
        super.setPiloting(piloting);
        if (host != null) {
            for (Combatant module : host.getModules()) {
                if (module.getItem() == Item.Hangar) {
                    HangarBase hangar = (HangarBase)module;
                    hangar.setPiloting(piloting);
                }
            }
        }
    }

    @Override
    public void onAttach(Ship ship) {
        // Ships of another faction are ignored; a same-faction ship becomes the host and is
        // selected on screen, and the bay's launch target is dropped.
        if (ship.faction != this.ship.faction)
            return;
        ship.clearEffect();
        this.host = ship;
        carrier = null;
        BattleScreen.requestRefresh();
        BattleScreen.getInstance().selectUnit(ship);
    }

    public void setLaunchTarget(Ship carrier) {
        this.carrier = carrier;
        // Shuttles already out are retargeted too, so a new target redirects a sortie in flight.
        for (Ship fighter : fighters) {
            if (fighter instanceof Shuttle)
                ((Shuttle)fighter).setTarget(carrier);
        }
    }

    public ShuttleBay.Marines getMarines() {
        return marines;
    }

    public void setBattleScreen(BattleScreen battleScreen) {
        this.battleScreen = battleScreen;
    }

    /**
     * The marine levels a bay sends per shuttle, from lowest to highest (setMarines reads the
     * ordinal).
     */
    public enum Marines {
        Low, Medium, High
    }
}
