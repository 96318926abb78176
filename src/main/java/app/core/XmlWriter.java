/*
 * Streams indented XML to a Writer from nested element, attribute, text and endElement calls. A
 * parent element is written when its first child is opened, and a leaf is written whole when it is
 * ended, so its attributes and text must be set before then. For example,
 * element("a").attribute("x", 1).element("b").text("t").endElement().endElement() writes <a
 * x="1">, then a tab and <b>t</b>, then </a>, each on its own line.
 */
package app.core;

import java.io.IOException;
import java.io.Writer;

public final class XmlWriter {
    private int depth;

    private final Writer out;

    final StringBuilder buffer;

    private XmlElement currentElement;
    final XmlAttributes attributes;

    public XmlWriter(Writer out) {
        this.out = out;
        depth = 0;
        attributes = new XmlAttributes();
        buffer = new StringBuilder();
    }

    private String indent(int times) {
        buffer.delete(0, buffer.length());

        for (int i = 0; i < times; ++i) {
            buffer.append("\t");
        }

        return buffer.toString();
    }

    public final void close() throws IOException {
        out.flush();
        out.close();
    }

    public final XmlWriter element(String name) throws IOException {
        XmlElement element = new XmlElement(this, name);

        if (currentElement == null) {
            currentElement = element;
        } else {
            currentElement.next = element;
            element.previous = currentElement;

            // A parent revisited for a later sibling has already been written, so it is not
            // emitted twice.
            if (!currentElement.written) {
                out.write(indent(depth));
                out.write(currentElement.toString());
                out.write("\n");
            }

            currentElement = element;

            ++depth;
        }

        return this;
    }

    public final XmlWriter endElement() throws IOException {
        if (currentElement != null) {
            // Unwritten elements are leaves and get their full form; written elements with
            // endTagWritten get their closing tag.
            if (!currentElement.written || currentElement.endTagWritten) {
                out.write(indent(depth));
                out.write(currentElement.toString());
                out.write("\n");
            }

            // The root has no previous element, so the writer stays on it and depth does not drop
            // below zero.
            if (currentElement.previous != null) {
                currentElement = currentElement.previous;

                --depth;
            }
        }

        return this;
    }

    public final void text(String text) {
        if (currentElement != null) {
            currentElement.setText(text);
        }
    }

    public final XmlWriter attribute(String name, Object value) {
        attributes.addAttribute(name, value == null ? "null" : value.toString());

        return this;
    }
}
