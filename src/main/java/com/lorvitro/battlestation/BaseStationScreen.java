package com.lorvitro.battlestation;

import fi.braretec.battlesequel.entities.NewStation;

import app.core2.PlayState;
import app.popup.CostPopup;
import battle.units.PickupManager;
import effects2.BattleManager;
import effects2.BulletManager;
import effects2.EffectManager;

/**
 * Holds static state shared by the station screens. Every lifecycle method throws
 * AbstractMethodError, so an instance cannot be loaded, shown or rendered.
 */
public final class BaseStationScreen extends PlayState {
    public static BattleManager stationData;
    public static BulletManager stationInfo;

    public static EffectManager fromSlot;
    public static EffectManager toSlot;

    public static CostPopup stationRenderer;
    public static boolean upgradeOpened;
    public static PickupManager selectedModule;
    public static boolean sellOpened;
    public static NewStation currentStation;
    /**
     * Cleared when a command panel closes and set again on confirm (the A command popups);
     * nothing in this copy reads it.
     */
    public static boolean touchEnabled;
    /**
     * True when a boarding confirmation is accepted, false on cancel (the A shuttle listener).
     */
    public static boolean actionConfirmed;

    /**
     * Clears only the two open flags; the other static fields keep their values.
     */
    public static void reset() {
        BaseStationScreen.upgradeOpened = Boolean.FALSE;
        BaseStationScreen.sellOpened = Boolean.FALSE;
    }

    @Override protected void create() {
        throw new AbstractMethodError();
    }

    @Override public void reenter() {
        throw new AbstractMethodError();
    }

    @Override protected void draw() {
        throw new AbstractMethodError();
    }

    @Override protected void onStopped() {
        throw new AbstractMethodError();
    }

    @Override protected void onStarted() {
        throw new AbstractMethodError();
    }

    @Override protected void update() {
        throw new AbstractMethodError();
    }

    @Override protected void onBack() {
        throw new AbstractMethodError();
    }

    protected BaseStationScreen() {
        super(null);
    }
}
