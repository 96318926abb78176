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
     * Clears only the two open flags; the other static fields keep their values.
     */
    public static void reset() {
        BaseStationScreen.upgradeOpened = Boolean.FALSE;
        BaseStationScreen.sellOpened = Boolean.FALSE;
    }

    @Override protected void load() {
        throw new AbstractMethodError();
    }

    @Override protected void onResize2() {
        throw new AbstractMethodError();
    }

    @Override protected void render() {
        throw new AbstractMethodError();
    }

    @Override protected void onHide() {
        throw new AbstractMethodError();
    }

    @Override protected void onShow() {
        throw new AbstractMethodError();
    }

    @Override protected void dispose() {
        throw new AbstractMethodError();
    }

    protected BaseStationScreen() {
        super(null);
    }
}
