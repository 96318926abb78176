/*
 * Pairs a root Bone with an animation name and a weight, and builds timeline data for it through
 * TimelineBuilder; toString appends the bone tree's XML.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.math.Interpolation;

import fi.braretec.framework.assets.Animation;

public class BoneAnimation {
	final Bone bone;
	private final String name;
	float weight;				// weight of this animation
	private Animation cachedData;		// cached animation data
	
	public BoneAnimation(Bone bone, String name) {
		this.bone = bone;
		// The weight stays 0.2 until setWeight is called.
		this.weight = 0.2f;
		this.name = name;
	}
	
	/**
	 * Changing the weight drops any cached data.
	 */
	public void setWeight(float weight) {
		this.weight = weight;
		clearCache();
	}
	
	public void clearCache() {
		cachedData = null;
	}
	
	public Animation createData() {
		// A fresh TimelineBuilder is made on every call; cachedData is not read here.
		return new TimelineBuilder(this).createTimeline(name);
	}
	
	public void update() {}
	
	public Bone getBone() {
		return bone;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder("bone anim:");
		sb.append(name);
		sb.append(" data:\n");
		sb.append(bone.toString());
		
		return sb.toString();
	}
	
	/**
	 * Maps each mode to a libGDX Interpolation. Bone saves the constant's name and reads it back
	 * with valueOf, so renaming a constant breaks files already saved.
	 */
	public enum InterpolateMode {
		Linear(Interpolation.linear),
		Pow2(Interpolation.pow2),
		Pow2In(Interpolation.pow2In),
		Pow2Out(Interpolation.pow2Out),
		Pow3(Interpolation.pow3),
		Pow4(Interpolation.pow4),
		Exp5(Interpolation.exp5),
		Exp10(Interpolation.exp10),
		Circle(Interpolation.circle),
		Bounce(Interpolation.bounce),
		BounceIn(Interpolation.bounceIn),
		BounceOut(Interpolation.bounceOut),
		Elastic(Interpolation.elastic),
		ElasticIn(Interpolation.elasticIn),
		ElasticOut(Interpolation.elasticOut),
		Swing(Interpolation.swing),
		SwingIn(Interpolation.swingIn),
		SwingOut(Interpolation.swingOut);
		private final Interpolation inter;
		
		InterpolateMode(Interpolation interpolation) {
			inter = interpolation;
		}
		
		public Interpolation getInterpolation() {
			return inter;
		}
	}
}
