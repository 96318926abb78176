/*
 * Stores three strings as the XML attributes p, m and mi; load reads back the same attribute
 * names, so a save followed by a load restores all three fields.
 */
package animation2;

import crypto.Storable;

import fi.braretec.utils.XmlElement;

public final class AssetReference implements Storable {

    private String method;
    String particle;
    String methodInfo;

    @Override
    public void save(XmlElement parent) {
	parent.setAttribute("p", this.particle);
	parent.setAttribute("m", this.method);
	parent.setAttribute("mi", this.methodInfo);
    }

    @Override
    public void load(XmlElement parent) {
	this.particle = parent.getAttribute("p");
	this.method = parent.getAttribute("m");
	this.methodInfo = parent.getAttribute("mi");
    }

}
