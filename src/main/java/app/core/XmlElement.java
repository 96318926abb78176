/*
 * One element in XmlWriter's chain, rendered through the writer's shared buffer. The first
 * toString call emits a start tag with the writer's pending attributes. An element that already
 * has a child is left open, and its next call returns the closing tag. A childless element is
 * written whole, either with its text or as a self-closing tag.
 */
package app.core;

final class XmlElement {
    final XmlWriter writer;

    private final String tagName;

    private String text;

    XmlElement next;
    XmlElement previous;

    public boolean written;

    boolean endTagWritten;

    public XmlElement(XmlWriter writer, String tagName) {
        this.writer = writer;
        this.tagName = tagName;
        text = null;
    }

    @Override
    public final String toString() {
        // Clears whatever indent or an earlier rendering left in the shared buffer.
        writer.buffer.delete(0, writer.buffer.length());

        if (endTagWritten) {
            writer.buffer.append("</");
            writer.buffer.append(tagName);
            writer.buffer.append(">");

            return writer.buffer.toString();
        }

        writer.buffer.append("<");
        writer.buffer.append(tagName);

        if (writer.attributes != null) {
            writer.attributes.appendTo(writer.buffer);
        }

        if (next != null) {
            writer.buffer.append(">");

            if (text != null) {
                char[] characters = text.toCharArray();

                // Text made only of newlines and tabs is left out of an open tag; any other
                // character keeps the whole text.
                boolean consists = true;
                for (char ch : characters) {
                    if (ch != '\n' && ch != '\t') {
                        consists = false;
                        break;
                    }
                }

                if (!consists) {
                    writer.buffer.append(text);
                }
            }

            // Marks the tag as open, so endElement later writes the closing tag.
            endTagWritten = true;
        } else {
            if (text != null) {
                writer.buffer.append(">");
                writer.buffer.append(text);
                writer.buffer.append("</");
                writer.buffer.append(tagName);
                writer.buffer.append(">");
            } else {
                writer.buffer.append("/>");
            }
        }

        written = true;

        return writer.buffer.toString();
    }

    public final void setText(String text) {
        this.text = text;
    }
}
