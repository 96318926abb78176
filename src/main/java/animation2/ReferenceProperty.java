/*
 * A property that stands in for another property, addressed by a "dpi" string of the form
 * type:id:trackId. On each use it asks the resolver for the layer by type and id, then asks the
 * layer for the track by numeric id, and delegates to that track's property. init must run before
 * any lookup, because it supplies the resolver. It saves itself with t="del", which
 * PropertyFactory.loadProperty recognises.
 */
package animation2;

import com.badlogic.gdx.utils.Array;

import animation2.Properties.PropertyType;
import fi.braretec.utils.XmlElement;

import java.util.Random;

public final class ReferenceProperty implements Property2 {
	private String dpi;
	private String file;
	private AssetResolver resolver;
	
	private Track findTarget(){
		// "a:b:3" splits into type a, id b and track 3. Fewer than two parts fails at the split,
		// and a non-numeric third part throws NumberFormatException once a layer is found.
		String[] split = dpi.split(":");
		String type = split[0];
		String id = split[1];
		Layer layer = resolver.findAsset(type, id);
		if(layer != null){
			return layer.findTrackById(Integer.parseInt(split[2]));
		}
		return null;
	}
	@Override
	public final void save(XmlElement node) {
		node.setAttribute("t", "del");
		node.setAttribute("dpi", dpi);
		node.setAttribute("f", file);
	}
	@Override
	public final void load(XmlElement node) {
		dpi = node.getAttribute("dpi");
		file = node.getAttribute("f");
	}
	/**
	 * Reset, attachTo and addController do nothing here, and getControllers and getType return
	 * null, because all behaviour comes from the resolved target.
	 */
	@Override
	public final void reset() {}
	@Override
	public final void applyTo(PropertyOwner propertyChain) {
		Track track = findTarget();
		if(track != null){
			// The target property temporarily takes this reference's file so it applies with it,
			// then its file is set to null, whatever it held before.
			Property2 prop = track.getProperty();
			prop.setFile(file);
			prop.applyTo(propertyChain);
			prop.setFile(null);
		}
	}
	public final Property2 findTargetProperty() {
		Track track = findTarget();
		if(track != null){
			return track.getProperty();
		}
		return null;
	}
	@Override
	public final void attachTo(Property2 target) {
		
	}

	public final Property2 getLinkedProperty(){
		Track track = findTarget();
		return track != null ? track.getProperty() : null;
	}
	
	@Override
	public final void init(AssetResolver assets, Random random) {
		this.resolver = assets;
	}
	@Override
	public final void addController(PropertyOperation<?,?> operation) {
		
	}
	@Override
	public final Array<PropertyOperation<?, ?>> getControllers() {
		return null;
	}
	@Override
	public final Properties.PropertyType getType() {
		return null;
	}
	@Override
	public final void setFile(String id) {
		file = id;
	}
	@Override
	public final String getFile() {
		return file;
	}

	@Override
	public final void dispose() {}
}
