/*
 * Plays one sprite animation as an effect element. The constructor registers the colour field, the
 * five transform bases and the asset-id property as named controllers. load and save carry the
 * asset id and three flags through XML attributes. applyTo looks up the animation by id and adds
 * exactly one drawable to the render group. The reversed flag selects the grid drawables built
 * with BlendProperties, and looping and pingPong choose among the plain, timed and delayed
 * variants. When reversed is set, load must run before applyTo, because gridSettings is only
 * created inside load.
 */
package animation2;

import animdata.ProfileState;
import animdata.SpriteAnimation;
import app.core2.GameApplication;

import animation2.GeneratedAssetData.AssetElementType;
import fi.braretec.utils.XmlElement;

public final class AnimationElement2 extends EffectElement {
	protected TransformSet gridData;
	private BlendProperties gridSettings;
	private AnimatedProperty2 assetIdProperty;
	public boolean looping;
	public boolean pingPong;
	public boolean reversed;
	protected ColorField bounds;
	
	public AnimationElement2() {
		super(GeneratedAssetData.AssetElementType.Animation);
		bounds = new ColorField();
		gridData = new TransformSet();
		
		// controllers is the list findProperty searches by name, so only properties added here or
		// in load can be found and driven from outside.
		controllers.add(bounds);
		controllers.add(gridData.xBase);
		controllers.add(gridData.yBase);
		controllers.add(gridData.scaleXBase);
		controllers.add(gridData.scaleYBase);
		controllers.add(gridData.rotBase);
		
		assetIdProperty = new AnimatedProperty2();
		controllers.add(assetIdProperty);
	}

	@Override
	public final void save(XmlElement node) {
		super.save(node);
		node.setAttribute("aid", ((ProfileState) assetIdProperty.value).appId);
		if(looping){
			node.setAttribute("p", "1");
		}
		if(reversed){
			node.setAttribute("r", "1");
		}
		if(pingPong){
			node.setAttribute("p1", "1");
		}
	}

	@Override
	public final void load(XmlElement node) {
		super.load(node);
		((ProfileState) assetIdProperty.value).appId = node.getAttribute("aid");
		// A missing or non-1 attribute leaves the flag unchanged; load only ever switches flags
		// on, so a fresh element reads as all false.
		if(node.getIntValue("p", 0) == 1){
			looping = true;
		}
		if(node.getIntValue("p1", 0) == 1){
			pingPong = true;
		}
		if(node.getIntValue("r", 0) == 1) {
			reversed = true;
			// The blend and repeat properties exist only for reversed elements, and load appends
			// them to controllers each time it sees r=1.
			if (gridSettings == null) {
				gridSettings = new BlendProperties();
			}
			controllers.add(gridSettings.repeatX);
			controllers.add(gridSettings.repeatY);
			controllers.add(gridSettings.offsetX);
			controllers.add(gridSettings.offsetY);
			controllers.add(gridSettings.disableBlend);
		}
	}
	
	@Override
	public final void applyTo(AnimationElement renderGroup){
		// With no asset id, nothing is added and the base properties are not applied either.
		if(((ProfileState) assetIdProperty.value).appId == null){
			return;
		}
		super.applyTo(renderGroup);
		
		// The disabled check comes after super.applyTo, so the element's properties still run even
		// when no drawable is produced.
		if((Boolean) disabledProperty.value){
			return;
		}
		SpriteAnimation currentAnimation = GameApplication.engine.getAnimation(((ProfileState) assetIdProperty.value).appId);
		// These two checks write the looping field itself, so a later save reflects them. pingPong
		// overrides the single-frame rule: one frame with pingPong ends up looping true, and one
		// frame without it ends up false.
		if (currentAnimation.frames.length == 1) {
			looping = false;
		}
		if(pingPong){
			looping = true;
		}
		if (looping) {
			if (reversed) {
				GridEffect bigGuy = null;
				if (pingPong) {
					bigGuy = new TimedSprite(currentAnimation, gridData, bounds, gridSettings);
				} else {
					bigGuy = new BaseActor(currentAnimation, gridData, bounds, gridSettings);
				}
				// With parallax on, the grid drawable is marked flipped and given the parallax
				// factor as its scaleFactor.
				boolean parallax = this.parallax;
				if (parallax) {
					float parallaxFactor = (Float)parallaxProperty.value;
					bigGuy.flipped = parallax;
					bigGuy.scaleFactor = parallaxFactor;
				}
				// The disableBlend property controls additive blending on the grid drawable; the
				// draw method switches the blend function while this is true.
				bigGuy.additive = (Boolean)gridSettings.disableBlend.value;
				((RenderGroup) renderGroup).add(bigGuy);
			} else {
				AnimationNode bigGuy = null;
				if (pingPong) {
					bigGuy = new DelayedNode(currentAnimation, gridData, bounds);
				} else {
					bigGuy = new TimedNode(currentAnimation, gridData, bounds);
				}
				boolean parallax = this.parallax;
				if (parallax) {
					float parallaxFactor = (Float)parallaxProperty.value;
					// For the non-grid nodes, the parallax factor is written into alpha, not a
					// scale.
					bigGuy.flip = parallax;
					bigGuy.alpha = parallaxFactor;
				}
				((RenderGroup) renderGroup).add(bigGuy);
			}
		} else {
			if (reversed) {
				GridEffect bigGuy = new GridEffect(currentAnimation, gridData, bounds, gridSettings);
				boolean parallax = this.parallax;
				if (parallax) {
					float parallaxFactor = (Float)parallaxProperty.value;
					bigGuy.flipped = parallax;
					bigGuy.scaleFactor = parallaxFactor;
				}
				bigGuy.additive = (Boolean)gridSettings.disableBlend.value;
				((RenderGroup) renderGroup).add(bigGuy);
			} else {
				AnimationNode bigGuy = new AnimationNode(currentAnimation, gridData, bounds);
				boolean parallax = this.parallax;
				if (parallax) {
					float parallaxFactor = (Float)parallaxProperty.value;
					bigGuy.flip = parallax;
					bigGuy.alpha = parallaxFactor;
				}
				((RenderGroup) renderGroup).add(bigGuy);
			}	
		}
	}
}
