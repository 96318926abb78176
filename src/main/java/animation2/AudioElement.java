/*
 * Audio node of an effect: its six properties are registered with the inherited controllers list,
 * and the clip id lives on the AuidSetting held as audioData's value and is stored as the auid
 * attribute. applyTo turns the current values into an AudioTrigger added to the render group.
 */
package animation2;

import com.badlogic.gdx.math.RandomXS128;

import app.assets.AudioClip;
import app.assets.AuidSetting;
import app.core2.GameApplication;
import animation2.GeneratedAssetData.AssetElementType;
import fi.braretec.utils.XmlElement;

public final class AudioElement extends EffectElement {

    public AudioProperty volume, delay, audioData, pitch, position;
    public AnimatedProperty2 looping;

    public AudioElement() {
	super(AssetElementType.Audio);
	this.volume = new AudioProperty("volume", 70f);
	this.delay = new AudioProperty("delay", 0f);
	this.audioData = new AudioProperty();
	this.pitch = new AudioProperty("pitch", 1f);
	this.position = new AudioProperty("position", 0f);
	this.looping = new AnimatedProperty2("looping");
	controllers.add(this.audioData);
	controllers.add(this.volume);
	controllers.add(this.pitch);
	controllers.add(this.position);
	controllers.add(this.looping);
	controllers.add(this.delay);
    }

    @Override
    public void save(XmlElement parent) {
	super.save(parent);
	String uid = ((AuidSetting) this.audioData.value).auid;
	// The attribute is omitted when no clip id is set.
	if (uid != null)
	    parent.setAttribute("auid", uid);
    }

    @Override
    public void load(XmlElement parent) {
	super.load(parent);
	((AuidSetting) this.audioData.value).auid = parent
		.getAttribute("auid");
    }

    @Override
    public void applyTo(AnimationElement group) {
	super.applyTo(group);
	// A disabled element adds nothing after the base class has run.
	if ((Boolean) this.disabledProperty.value)
	    return;
	String uid = ((AuidSetting) this.audioData.value).auid;
	AudioClip audio = GameApplication.engine.getAudioClip(uid);
	// With no clip for the id, no trigger is added.
	if (audio == null) {
	    RandomXS128 random = GameApplication.random;
	    return;
	}
	((Float) this.volume.value).floatValue();
	// The group must be a RenderGroup for the cast that adds the trigger.
	AudioTrigger trigger = new AudioTrigger(audio,
		(Float) this.delay.value);
	trigger.setVolume((Float) this.pitch.value);
	trigger.setPitch((Float) this.position.value);
	trigger.setLoop((Boolean) this.looping.value);
	((RenderGroup) group).add(trigger);
    }
}
