/*
 * Wraps a copy of an engine sprite as a nested effect element, saved to and loaded from XML as a
 * name attribute plus child asset references. load must run before init, since init needs the copy
 * and references load builds. init binds the copy's tracks to tracks found through the parent and
 * simulates it once, and applyTo then re-simulates it repeat times with the same Random, applying
 * each of its nodes to the context.
 */
package animation2;

import com.badlogic.gdx.utils.Array;

import animation2.GeneratedAssetData.AssetElementType;
import fi.braretec.utils.XmlElement;
import app.core2.GameApplication;

import java.util.Iterator;
import java.util.Random;

public final class GenContainer extends EffectElement{

	private String genName;
	private Random random;
	private Effect gen;
	private AudioProperty repeat;
	private Array<AssetReference> children;
	
	
	public GenContainer() {
		super(AssetElementType.Gen);
		repeat= new AudioProperty("repeat",1f);
		controllers.add(repeat);
		children = new Array<AssetReference>();
	}

	@Override
	public final void update() {
		super.update();
		if (gen != null)
			gen.reset();
	}
	
	@Override
	public final void save(XmlElement saveXml){
		super.save(saveXml);
		saveXml.setAttribute("mid", this.genName);
		for(AssetReference asset : this.children) {
			asset.save(saveXml.addChild("i"));
		}
	}
	@Override
	public final void load(XmlElement loadxml) {
		super.load(loadxml);
		if (loadxml.hasChildren()) {
			// Only the children of the first child element are scanned, and any whose name ends in
			// i becomes a reference.
			for (final XmlElement child : loadxml.getFirstChild()) {
				if (child.getName().endsWith("i")) {
					AssetReference ref = new AssetReference();
					ref.load(child);
					this.children.add(ref);	
				}
			}
		}
		genName=loadxml.getAttribute("mid");
		Effect g = null;
		g = ((genName==null) ? null : GameApplication.engine.getSprite(genName));
		if (g != null) {
			gen = g.copy();
			// The stored name is replaced by the sprite's own id, so later saves write that id.
			genName = g.getId();
		} else {
			System.err.println("gen not found:" + genName);
		}	
	}

	@Override
	public final void applyTo(AnimationElement context) {
		super.applyTo(context);
		if ((boolean)disabledProperty.value || gen == null)
			return;
		// The float repeat value is truncated, so 2.7 gives two passes and anything below 1 gives
		// none.
		int repeatTimes = (int) ((float)repeat.value);
		for (int i = 0; i < repeatTimes; i++) {
			gen.reset();
			 gen.simulate(random);
			for (EffectNode node : gen.getElements())
				node.applyTo(context);
		}
	}
	
	@Override
	public final void init(Effect effect, Random r) {
		super.init(effect, r);
		if (gen == null)
			return;
		// bind each track of the gen to the track referenced by the matching child
		for (Track track : gen.getAssets().getData().getTracks()) {
			AssetReference reference = null;
			Iterator<AssetReference> it = children.iterator();
			while(it.hasNext()) {
				AssetReference ref = it.next();
				// The first child whose particle equals the track name wins; later matches are
				// ignored.
				if(ref.particle.equals(track.getName())) {
					reference = ref;
					break;
				}
			}
			if (reference != null) {
				// The first two parts locate the asset in the parent and the third is parsed as a
				// track id, so methodInfo needs three colon-separated parts.
				String[] ids = reference.methodInfo.split(":");
				Layer asset = this.getParent().findAsset(ids[0], ids[1]);
				if (asset != null) {
					Track referredTrack = asset.findTrackById(Integer.parseInt(ids[2]));
					if (referredTrack != null) {
						track.getProperty().attachTo(referredTrack.getProperty());
						
					}
				}
			}
		}
		// Kept so applyTo re-simulates with this same generator.
		random=r;
		gen.simulate(r);
	}
	
	public final Effect getGen() {
		return gen;
	}
}
