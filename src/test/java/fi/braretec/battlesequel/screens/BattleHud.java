package fi.braretec.battlesequel.screens;

import java.lang.reflect.Field;

import app.scroll.Screen;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

/**
 * What the battle screen shows besides its controls: its progress bars (each shown bar and how full
 * it is) and where its camera looks.
 */
public final class BattleHud {
    private BattleHud() {
    }

    /** "x 240 y 400 zoom 1.00": the battlefield's camera; "" off the battle screen. */
    public static String camera(Screen screen) {
        if (!(screen instanceof BattleScreen)) {
            return "";
        }
        BattleScreen battle = (BattleScreen) screen;
        return String.format(java.util.Locale.ROOT, "x %.0f y %.0f zoom %.2f", battle.view.getCameraX(), battle.view.getCameraY(), battle.view.getZoom());
    }

    /** "build 0.25 research 0.10 0.00 0.00 order 0.50": the shown bars' fill shares; "" for none. */
    public static String bars(Screen screen) {
        if (!(screen instanceof BattleScreen)) {
            return "";
        }
        BattleScreen battle = (BattleScreen) screen;
        StringBuilder out = new StringBuilder();
        if (shown(battle.buildBar)) {
            out.append(" build ").append(share(battle.buildBar.fillHeight / battle.buildBar.maxHeight));
        }
        if (shown(battle.researchBars[0])) {
            out.append(" research");
            for (ProgressBar bar : battle.researchBars) {
                out.append(' ').append(share(bar.fillHeight / bar.maxHeight));
            }
        }
        if (shown(battle.orderBar)) {
            out.append(" order ").append(share(battle.orderBar.fillWidth / battle.orderBar.maxWidth));
        }
        return out.toString().trim();
    }

    private static String share(float f) {
        return String.format(java.util.Locale.ROOT, "%.2f", f);
    }

    private static boolean shown(ProgressBar bar) {
        try {
            Field visible = ProgressBar.class.getDeclaredField("visible");
            visible.setAccessible(true);
            return visible.getBoolean(bar);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
