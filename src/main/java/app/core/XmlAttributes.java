/*
 * Chain of name/value pairs waiting to be written into the next start tag; the first pair is
 * stored in this object itself. appendTo writes every pair and then empties the chain, so each
 * pair is emitted exactly once.
 */
package app.core;

final class XmlAttributes {
    private String name;
    private String value;
    private boolean hasValue;

    private XmlAttributes next;

    public XmlAttributes() {
        hasValue = false;
    }

    public XmlAttributes(String name, String value) {
        this.name = name;
        this.value = value;
        hasValue = true;
    }

    /**
     * Fills this slot when it is empty and otherwise recurses to the end of the chain, so pairs
     * keep insertion order.
     */
    public final void addAttribute(String name, String value) {
        if (!hasValue) {
            hasValue = true;

            this.name = name;
            this.value = value;
        } else if (next == null) {
            next = new XmlAttributes(name, value);
        } else {
            next.addAttribute(name, value);
        }
    }

    public final void appendTo(StringBuilder builder) {
        if (!hasValue) {
            return;
        }

        builder.append(" ");
        builder.append(name);
        builder.append("=\"");
        builder.append(value);
        builder.append("\"");

        // Emptying each node as it is written resets the chain for the next element's attributes.
        hasValue = false;

        if (next != null) {
            next.appendTo(builder);
        }

        next = null;
    }
}
