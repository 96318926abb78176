/*
 * Persists one Layer created in the constructor, and hands that same instance out to callers.
 */
package animation2;

import crypto.Storable;

import fi.braretec.utils.XmlElement;

/**
 * Keeps one Layer, saved under a "df" child element.
 */
public final class DataHolder2 implements Storable {
	private Layer layer;
	public DataHolder2(String owner) {
		layer = new Layer();
	}
	
	@Override
	public final void save(XmlElement element) {
		// Each save adds a new child, so saving twice into the same element gives two "df"
		// children.
		XmlElement cEl = element.addChild("df");
		layer.save(cEl);
	}

	@Override
	public final void load(XmlElement element) {
		XmlElement cEl = element.getChild("df");
		// When no "df" child exists, the layer keeps its current contents.
		if (cEl != null) {
			layer.load(cEl);
		}
	}

	public final Layer getData() {
		return layer;
	}
	
}
