package app.scroll;

/** Follows a screen's chain of pushed children to the one on top. */
public final class ScreenChain {
    private ScreenChain() {
    }

    public static Screen deepest(Screen screen) {
        while (screen != null && screen.activeChild != null) {
            screen = screen.activeChild;
        }
        return screen;
    }
}
