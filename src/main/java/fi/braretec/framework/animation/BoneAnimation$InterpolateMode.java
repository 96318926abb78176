package fi.braretec.framework.animation;

import com.badlogic.gdx.math.Interpolation;

	/**
	 * Each mode wraps one fixed Interpolation instance, chosen when the class loads;
	 * getInterpolation always returns that same instance.
	 */
	public enum BoneAnimation$InterpolateMode {
		Linear(Interpolation.a),
		Smooth(Interpolation.b), 
		Smoother(Interpolation.d), 
		Smooth2(Interpolation.c), 
		Pow2(Interpolation.f),
		Pow2In(Interpolation.g),
		Pow2Out(Interpolation.h),
		Pow3(Interpolation.i),
		Pow4(Interpolation.j),
		
		Exp5(Interpolation.l), 
		Exp10(Interpolation.k), 
	
		Circle(Interpolation.m),
		
		Bounce(Interpolation.t),
		BounceIn(Interpolation.u),
		BounceOut(Interpolation.v),
		Elastic(Interpolation.n),
		ElasticIn(Interpolation.o),
		ElasticOut(Interpolation.p),
		Swing(Interpolation.q),
		SwingIn(Interpolation.r),
		SwingOut(Interpolation.s);
		
		private final Interpolation inter;
		BoneAnimation$InterpolateMode(Interpolation inter) {
			this.inter = inter;
		}
		public final Interpolation getInterpolation(){
			return this.inter;
		}
	}
