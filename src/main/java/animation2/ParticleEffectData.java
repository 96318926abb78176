/*
 * Describes a particle effect as a fixed set of named properties with defaults, plus a list of
 * animated properties that override them. createEmitter first lets every animated property write
 * its value into the matching named property through findProperty, then reads the current values
 * to build and configure a ParticleEmitter2. Only the animated properties are saved and loaded, so
 * a copy carries them over but not values set directly on the named properties.
 */
package animation2;

import com.badlogic.gdx.utils.Array;

import animdata.ProfileState;
import animdata.SpriteAnimation;
import app.core2.GameApplication;
import crypto.Storable;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;

public final class ParticleEffectData implements Storable, PropertyOwner {

    private final String name;
    /**
     * The animated properties; each targets a field of properties by name, and FxElement adds to
     * this list when it binds operations.
     */
    private Array<Property2> particles;
    /**
     * Entries are looked up by getName in findProperty, where the first match wins, so with a
     * repeated name only the first entry would be reachable.
     */
    private Array<Property<?>> properties;
    TransformSet spawnShape;
    private AnimatedProperty2 texture;
    private AudioProperty ttl;
    private AnimatedProperty2 ttlIsFrames;
    private AudioProperty maxParticles;
    private AudioProperty spawnInterval;
    private AnimatedProperty2 additiveBlend;
    private AnimatedProperty2 parallax;
    private AudioProperty parallaxCoeff;
    private AudioProperty spawnFor;
    AnimatedProperty2 spawnOnCircle;
    AudioProperty spawnCircleRadius;
    AnimatedProperty2 lookAt;
    AudioProperty lookAtX;
    AudioProperty lookAtY;
    AudioProperty speed;
    AudioProperty acceleration;
    AudioProperty rotSpeed;
    private AudioProperty randomSpawnInterval;
    AudioProperty randomRot;
    AudioProperty randomRotSpeed;
    AudioProperty randomSpeed;
    AudioProperty randomAcc;
    AudioProperty randomSpawnCircleAngle;
    AudioProperty gravity;
    AudioProperty gravityDirection;

    public ParticleEffectData(String name) {
	this.name = name;
	this.particles = new Array<>();
	this.properties = new Array<>();
	this.spawnShape = new TransformSet();
	// The texture property is built without a name; createEmitter reads its value as a
	// ProfileState.
	this.texture = new AnimatedProperty2();
	this.properties.add(this.texture);

	this.ttl = new AudioProperty("TTL", 0.5f);
	this.ttlIsFrames = new AnimatedProperty2(
		"TTLisFrames");
	this.properties.add(this.ttlIsFrames);

	this.maxParticles = new AudioProperty("maxParticles",
		10f);
	this.spawnInterval = new AudioProperty("spawnInterval",
		0.2f);
	this.properties.add(this.ttl);
	this.properties.add(this.maxParticles);
	this.properties.add(this.spawnInterval);

	this.additiveBlend = new AnimatedProperty2("additiveBlend");
	this.properties.add(this.additiveBlend);
	this.parallax = new AnimatedProperty2("parallax");
	this.properties.add(this.parallax);
	this.parallaxCoeff = new AudioProperty("parallaxCoeff",
		0.5f);
	this.properties.add(this.parallaxCoeff);

	this.spawnFor = new AudioProperty("spawnFor", 0f);
	this.properties.add(this.spawnFor);

	this.spawnOnCircle = new AnimatedProperty2(
		"spawnOnCircle");
	this.spawnCircleRadius = new AudioProperty("spawnCircleRadius", 100);
	this.properties.add(this.spawnOnCircle);
	this.properties.add(this.spawnCircleRadius);

	this.lookAt = new AnimatedProperty2("lookAt");
	this.lookAtX = new AudioProperty("lookAtX", 0f);
	this.lookAtY = new AudioProperty("lookAtY", 0f);
	this.properties.add(this.lookAt);
	this.properties.add(this.lookAtX);
	this.properties.add(this.lookAtY);

	this.speed = new AudioProperty("speed", 250f);
	this.properties.add(this.speed);
	this.acceleration = new AudioProperty("accleration", 0f);
	this.properties.add(this.acceleration);
	this.rotSpeed = new AudioProperty("rotSpeed", 0f);
	this.properties.add(this.rotSpeed);

	// The spawn shape's base transform values are exposed through the same lookup.
	this.properties.add(this.spawnShape.xBase);
	this.properties.add(this.spawnShape.yBase);
	this.properties.add(this.spawnShape.scaleXBase);
	this.properties.add(this.spawnShape.scaleYBase);
	this.properties.add(this.spawnShape.rotBase);

	this.randomSpawnInterval = new AudioProperty(
		"randomSpawnInterval", 0.0f);
	this.randomRot = new AudioProperty("randomRot", 15f);
	this.randomRotSpeed = new AudioProperty("randomRotSpeed",
		0f);
	this.properties.add(this.randomSpawnInterval);
	this.properties.add(this.randomRot);
	this.properties.add(this.randomRotSpeed);

	this.randomSpeed = new AudioProperty("randomSpeed", 50.0f);
	this.properties.add(this.randomSpeed);
	this.randomAcc = new AudioProperty("randomAcc", 0.0f);
	this.properties.add(this.randomAcc);

	this.randomSpawnCircleAngle = new AudioProperty(
		"randomSpawnCircleAngle", 720.0f);
	this.properties.add(this.randomSpawnCircleAngle);

	this.gravity = new AudioProperty("gravity", 0.0f);
	this.gravityDirection = new AudioProperty("gravityDirection", -90.0f);
	this.properties.add(this.gravity);
	this.properties.add(this.gravityDirection);
    }

    public ParticleEmitter createEmitter() {
	// Applying first means each emitter is built from the values the animated properties hold
	// after their operations ran in init.
	Iterator<Property2> it = this.particles.iterator();
	while (it.hasNext()) {
	    Property2 e = it.next();
	    e.applyTo(this);
	}
	// The float is truncated, so 10.7 gives 10 particles.
	int amount = (int) ((Float) this.maxParticles.value).floatValue();
	String path = ((ProfileState) this.texture.value).appId;
	// Looping is set on the animation returned for the texture's appId.
	SpriteAnimation r = GameApplication.engine.getAnimation(path);
	r.setLooping(true);
	boolean parallax = (Boolean) this.parallax.value;
	float parallaxCoeff = (Float) this.parallaxCoeff.value;
	ParticleSystem s = new ParticleEmitter2(this, amount, r, parallax,
		parallaxCoeff);
	s.setAdditive((Boolean) this.additiveBlend.value);
	s.setSpawnRange((Float) this.spawnInterval.value,
		(Float) this.randomSpawnInterval.value);
	s.setSpawnCutoff((Float) this.spawnFor.value);
	float ttlBase = (Float) this.ttl.value;
	// When ttlIsFrames is true, ttl is scaled by the animation duration and reduced by 0.0001;
	// e.g. ttl 2 with a duration of 0.5 gives 0.9999.
	if ((Boolean) this.ttlIsFrames.value) {
	    float duration = r.getDuration();
	    ttlBase = ttlBase * duration - 0.0001f;
	}
	s.setOpacity(ttlBase);
	return s;
    }

    // deep copy by saving to and loading from a temporary element
    public ParticleEffectData copy() {
	boolean enabled = Config.trimWhitespace;
	ParticleEffectData copy = new ParticleEffectData(this.name);
	XmlElement c = new XmlElement("c");
	save(c);
	copy.load(c);
	return copy;
    }

    @Override
    public void save(XmlElement parent) {
	// No prop child is written for an empty list, and load then returns with the list empty.
	if (this.particles.size > 0) {
	    XmlElement child2 = parent.addChild("prop");
	    Iterator<Property2> it = this.particles.iterator();
	    while (it.hasNext()) {
		Property2 e = it.next();
		XmlElement child = child2.addChild("p");
		e.save(child);
	    }
	}
    }

    @Override
    public Property<?> findProperty(String fieldName) {
	Iterator<Property<?>> it = this.properties.iterator();
	while (it.hasNext()) {
	    Property<?> p = it.next();
	    if (p.getName().equals(fieldName))
		return p;
	}
	return null;
    }

    @Override
    public void load(XmlElement parent) {
	if (!parent.hasChildren())
	    return;
	XmlElement propertiesElem = parent.getChild("prop");
	if (propertiesElem == null)
	    return;
	if (!propertiesElem.hasChildren()) {
	    return;
	}
	Iterator<XmlElement> it = propertiesElem.getFirstChild().iterator();
	while (it.hasNext()) {
	    XmlElement child = it.next();
	    // The factory builds each entry from its child; null results are dropped.
	    Property2 p = PropertyFactory.loadProperty(child);
	    if (p != null) {
		this.particles.add(p);
	    }
	}
    }

    public Array<Property2> getParticles() {
	return this.particles;
    }

    /**
     * Nothing to refresh here; FxElement.update calls this when the owning effect resets after a
     * render.
     */
    @Override
    public void update() {

    }

}
