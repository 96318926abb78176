/*
 * Holds a single auid string, read from and written to an XML attribute. Loading an element with
 * no attributes keeps the previous value, and the literal "null" becomes a Java null.
 */
package app.assets;

import crypto.Storable;
import fi.braretec.utils.XmlElement;

public final class AuidSetting implements Storable {
    public String auid;

    @Override
    public final void load(XmlElement xml) {
        if (!xml.hasAttributes()) return;
        this.auid = xml.getAttribute("auid");
        if ("null".equals(this.auid)) {
            this.auid = null;
        }
    }

    @Override
    public final void save(XmlElement xml) {
        // Writes the current value even when it is null.
        xml.setAttribute("auid", this.auid);
    }
}
