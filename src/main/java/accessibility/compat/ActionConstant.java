package accessibility.compat;

public final class ActionConstant {
    /**
     * Action ids are single bits: focus is 1, clear focus is 2, then 4 up to 2097152.
     */
    public static final ActionConstant focusAction = new ActionConstant(1);
    public static final ActionConstant clearFocusAction = new ActionConstant(2);
    final Object handle;

    // The remaining action ids are created but not kept
    static {
        // Each construction still calls createAction once while the class loads.
        new ActionConstant(4);
        new ActionConstant(8);
        new ActionConstant(16);
        new ActionConstant(32);
        new ActionConstant(64);
        new ActionConstant(128);
        new ActionConstant(256);
        new ActionConstant(512);
        new ActionConstant(1024);
        new ActionConstant(2048);
        new ActionConstant(4096);
        new ActionConstant(8192);
        new ActionConstant(16384);
        new ActionConstant(32768);
        new ActionConstant(65536);
        new ActionConstant(131072);
        new ActionConstant(262144);
        new ActionConstant(524288);
        new ActionConstant(1048576);
        new ActionConstant(2097152);
    }

    /**
     * Construction fails with NullPointerException if ActionCompat.access$000() returns null.
     */
    public ActionConstant(int actionId) {
        handle = ActionCompat.access$000().createAction(actionId);
    }

}
