package accessibility.compat;

import android.os.Build;

/**
 * Holds the node-info implementation that matches the platform API level, picked once when the
 * class loads; ActionConstant creates its actions through it.
 */
final class ActionCompat {
    private static final NodeInfoCompatImpl impl;

    static {
        // For example, SDK 19 gets ActionCompatBase, whose createAction returns null.
        int i = Build.VERSION.SDK_INT;
        if (i >= 22) {
            impl = new NodeCompatStub();
        } else if (i >= 21) {
            impl = new ActionCompatImpl();
        } else if (i >= 19) {
            impl = new ActionCompatBase();
        } else if (i >= 18) {
            impl = new NodeInfoCompatViewId();
        } else if (i >= 17) {
            impl = new NodeInfoCompatLevel2();
        } else if (i >= 16) {
            impl = new NodeInfoCompatApi();
        } else if (i >= 14) {
            impl = new NodeInfoCompatBase();
        } else {
            impl = new NodeInfoCompatImpl();
        }
    }

    private ActionCompat() {
    }

    static NodeInfoCompatImpl access$000() {
        return impl;
    }
}
