package app.core2;

import app.scroll.Screen;

/** Reads what the game shows now: the current state's name and its deepest open screen. */
public final class StartProbe {
    private StartProbe() {
    }

    public static String stateName() {
        GameApplication game = GameApplication.getInstance();
        GameState state = game == null ? null : game.getCurrentState();
        return state == null ? "-" : state.getName();
    }

    public static Screen screen() {
        GameApplication game = GameApplication.getInstance();
        GameState state = game == null ? null : game.getCurrentState();
        return state == null ? null : app.scroll.ScreenChain.deepest(state.uiRoot);
    }
}
