package android.support.v4.app;

/**
 * The game's outlined string building: parts joined, a text followed by a number, and a builder
 * that starts with a text.
 */
public final class Concat {

    private Concat() {
    }

    /**
     * The two parts joined in order, such as {@code "library/" + name}.
     */
    public static String join(Object first, Object second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    /**
     * The three parts joined in order, such as {@code dir + "/" + file}.
     */
    public static String join(Object first, Object second, Object third) {
        return new StringBuilder().append(first).append(second).append(third).toString();
    }

    /**
     * A new builder holding {@code text}, for the caller to append to.
     */
    public static StringBuilder builder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * The builder with three more parts appended, as a string.
     */
    public static String append(StringBuilder builder, Object first, Object second, Object third) {
        return builder.append(first).append(second).append(third).toString();
    }

    /**
     * Text followed by a number.
     */
    public static String withNumber(String text, int number) {
        return new StringBuilder().append(text).append(number).toString();
    }

    /**
     * Text followed by a number, built in a builder of the given capacity.
     */
    public static String withNumber(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    /**
     * A string builder's starting capacity: the length of {@code value} as text plus {@code extra}.
     */
    public static int lengthPlus(Object value, int extra) {
        return String.valueOf(value).length() + extra;
    }
}
