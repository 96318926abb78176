/*
 * A runnable effect made of input data, a delay layer, optional output data and a list of nodes,
 * all stored in one XML element. render seeds a Random when a stored seed is present, simulates
 * (randomizes the input and delay data, then inits each node), lets each node add to a new
 * RenderGroup, then resets the nodes and data. findAsset serves this effect's own layers and
 * forwards other ids to nested Gen effects.
 */
package animation2;

import com.badlogic.gdx.utils.Array;

import app.core2.GameApplication;
import animation2.GeneratedAssetData.AssetElementType;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;
import java.util.Random;

public final class EffectInstance implements Effect {

    private Array<EffectNode> elements;
    private Layer delayData;
    private DataHolder2 inputData;
    private DataHolder2 outputData;
    private final String effectName;
    private long seed;
    private Random random;
    private boolean hasSeed;

    public EffectInstance(String effectDefId) {
	this.effectName = effectDefId;
	this.inputData = new DataHolder2(effectDefId);
	this.elements = new Array(true, 5);
	// A seed is always drawn, but render uses it only when load has set hasSeed.
	this.seed = GameApplication.random.nextLong();
	this.delayData = new Layer();
    }

    @Override
    public void simulate(Random gen) {
	this.inputData.getData().randomize(this, gen);
	this.delayData.randomize(this, gen);
	for (int i = 0; i < this.elements.size; i++) {
	    EffectNode e = this.elements.get(i);
	    e.init(this, gen);
	}
    }

    @Override
    public void reset() {
	Iterator<EffectNode> it = this.elements.iterator();
	while (it.hasNext()) {
	    EffectNode n = it.next();
	    n.update();
	}
	this.delayData.updateAll();
	this.inputData.getData().updateAll();
    }

    // deep copy by saving to and loading from a temporary element
    @Override
    public Effect copy() {
	// The id is not part of the saved XML, so the copy takes it from this constructor call.
	Effect copy = new EffectInstance(this.effectName);
	boolean enabled = Config.trimWhitespace;
	XmlElement c = new XmlElement("c");
	save(c);
	copy.load(c);
	return copy;
    }

    @Override
    public void save(XmlElement parent) {
	// The seed is written only when hasSeed is true, so an effect loaded without fs stays unseeded
	// after a save and load.
	if (this.hasSeed) {
	    parent.setInt("fs", 1);
	    parent.setLong("se", this.seed);
	}
	if (this.inputData != null) {
	    XmlElement child = parent.addChild("in");
	    this.inputData.save(child);
	}
	XmlElement delayChild = parent.addChild("df");
	this.delayData.save(delayChild);
	if (this.outputData != null) {
	    XmlElement child = parent.addChild("out");
	    this.outputData.save(child);
	}
	XmlElement child2 = parent.addChild("el");
	Iterator<EffectNode> it = this.elements.iterator();
	while (it.hasNext()) {
	    EffectNode e = it.next();
	    XmlElement child = child2.addChild("e");
	    e.save(child);
	}

    }

    @Override
    public void load(XmlElement parent) {
	// With no children at all, the constructor's empty defaults are kept.
	if (!parent.hasChildren())
	    return;
	if (parent.getIntValue("fs", 0) == 1) {
	    this.hasSeed = true;
	}
	if (this.hasSeed) {
	    this.seed = parent.getLongValue();
	}
	XmlElement inputChild = parent.getChild("in");
	if (inputChild != null) {
	    DataHolder2 inputData = new DataHolder2(
		    this.effectName);
	    inputData.load(inputChild);
	    this.inputData = inputData;
	}
	XmlElement delayChild = parent.getChild("df");
	if (delayChild != null) {
	    Layer outer = this.delayData;
	    outer.load(delayChild);
	}
	XmlElement child = parent.getChild("out");
	if (child != null) {
	    DataHolder2 outputData = new DataHolder2(
		    this.effectName);
	    outputData.load(child);
	    this.outputData = outputData;
	}
	XmlElement child2 = parent.getChild("el");
	if (child2 == null)
	    return;
	if (!child2.hasChildren())
	    return;
	Iterator<XmlElement> it = child2.getFirstChild().iterator();
	while (it.hasNext()) {
	    XmlElement c = it.next();
	    String type = c.getAttribute("t");
	    EffectNode e = null;
	    // The node class comes from the t attribute each node writes in save, e.g. FxElement
	    // writes FX; valueOf throws IllegalArgumentException for a name that is not an
	    // AssetElementType constant.
	    switch (AssetElementType.valueOf(type)) {
	    case Animation:
		e = new AnimationElement2();
		break;
	    case Gen:
		e = new GenContainer();
		break;
	    case FX:
		e = new FxElement();
		break;
	    case ClearColor:
		e = new ClearColorElement();
		break;
	    case Audio:
		e = new AudioElement();
		break;
	    }
	    e.load(c);
	    e.setParent(this);
	    this.elements.add(e);
	}
    }

    @Override
    public AnimationElement render() {
	this.random = new Random();
	if (this.hasSeed) {
	    this.random.setSeed(this.seed);
	}
	RenderGroup rg = new RenderGroup();
	// The same Random drives the input data, the delay layer and every node, so with a stored seed
	// each render gets the same random sequence.
	simulate(this.random);
	Iterator<EffectNode> it = this.elements.iterator();
	while (it.hasNext()) {
	    EffectNode e = it.next();
	    e.applyTo(rg);
	}
	reset();
	rg.sortAndMerge();
	return rg;
    }

    @Override
    public Layer findAsset(String effectId, String assetType) {
	// Own assets: p maps to the delay layer and i to the input data; any other type for this id
	// falls through to the Gen search and can end in null.
	if (effectId.equals(this.effectName)) {
	    if (assetType.equals("p"))
		return this.delayData;
	    if (assetType.equals("i")) {
		return this.inputData.getData();
	    }
	}
	Iterator<EffectNode> it = this.elements.iterator();
	while (it.hasNext()) {
	    EffectNode e = it.next();
	    if (e.getType() != AssetElementType.Gen) {
		continue;
	    }
	    GenContainer g = (GenContainer) e;
	    Effect gen = g.getGen();
	    if (gen == null)
		continue;
	    // Only the first Gen node whose nested effect has this id is asked, and the lookup is
	    // delegated to that effect.
	    String id = gen.getId();
	    if (id.equals(effectId)) {
		return gen.findAsset(effectId, assetType);
	    }
	}
	return null;
    }

    @Override
    public DataHolder2 getAssets() {
	return this.inputData;
    }

    @Override
    public String getId() {
	return this.effectName;
    }

    @Override
    public Array<EffectNode> getElements() {
	return this.elements;
    }
}
