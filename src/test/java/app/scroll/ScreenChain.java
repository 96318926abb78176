package app.scroll;

/** Follows a screen's chain of pushed children to the one on top. */
public final class ScreenChain {
    private ScreenChain() {
    }

    /** One line per control of the screen: its class, its name and where to tap it (y down). */
    public static String describe(Screen screen, int screenHeight) {
        StringBuilder out = new StringBuilder();
        for (SpriteActor a : screen.stage.getWindows()) {
            out.append("  ").append(a.getClass().getName()).append(" '").append(a.name).append('\'');
            if (a.bounds != null) {
                out.append(" tap ").append(Math.round(a.bounds.position.x + a.bounds.width / 2))
                    .append(' ').append(Math.round(screenHeight - a.bounds.position.y - a.bounds.height / 2));
            }
            out.append('\n');
        }
        return out.toString();
    }

    public static Screen deepest(Screen screen) {
        while (screen != null && screen.activeChild != null) {
            screen = screen.activeChild;
        }
        return screen;
    }
}
