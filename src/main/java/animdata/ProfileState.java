package animdata;

import crypto.Storable;
import fi.braretec.utils.XmlElement;

/**
 * Holds one app id under attribute "aid". An element without attributes leaves the current id
 * unchanged.
 */
public final class ProfileState implements Storable {
	public String appId;

	@Override
	public final void load(XmlElement a_XMLStorable) {
		// A stored "null" string means that no id is set
		if (a_XMLStorable.hasAttributes() && "null".equals(this.appId = a_XMLStorable
				.getAttribute("aid"))) {
			this.appId = null;
		}

	}

	@Override
	public final void save(XmlElement a_XMLStorable) {
		a_XMLStorable.setAttribute("aid", this.appId);
	}
}
