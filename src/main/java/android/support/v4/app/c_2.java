package android.support.v4.app;

/**
 * The game's outlined string helpers: two parts joined, and a builder that starts with a text.
 */
public final class c_2 {

    private c_2() {
    }

    /**
     * The two parts joined in order, such as {@code "library/" + name}.
     */
    public static String b(Object first, Object second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    /**
     * A new builder holding {@code text}, for the caller to append to.
     */
    public static StringBuilder c(String text) {
        return new StringBuilder().append(text);
    }
}
