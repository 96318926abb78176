package app.core;

import fi.braretec.utils.XmlElement;

/**
 * Callback taking one fi.braretec.utils XmlElement, not app.core.XmlElement.
 */
public interface YesAction {
    public void accept(XmlElement element);
}
