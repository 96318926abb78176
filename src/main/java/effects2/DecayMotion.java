package effects2;

import android.support.v4.app.Easing;
import effects.Particle;

/**
 * Interpolates positions along a linear path and decays
 * opacity based on time.
 *
 */
final class DecayMotion extends LinearMotion {

    private final int mode;

    public DecayMotion(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void updateParticle(float delta, Particle p) {
        // Mode 0 is orbs; any other value takes the plasma path.
        switch (mode) {
        // orbs
        case 0:
            super.updateParticle(delta, p);
            // decay lifetime and fade particle as its timer
            // gets low
            p.lifetime -= delta * 130.0f;
            // Opacity is lifetime / 100 capped at 1, e.g. 60 gives 0.6. The particle dies below
            // 20, so it never fades past 0.2.
            p.tint.a = Math.min(1.0f, (p.lifetime / 100.0f));
            // die if timer ran out
            if (p.lifetime < 20) {
                p.alive = false;
            }
            break;

        // plasma
        default:
            // Plasma has no lifetime decay. It dies only out of bounds or on a hit.
            super.updateParticle(delta, p);
            // add some dynamic scaling
            p.scaleX = p.scaleY = Easing.stepAtSpeed(1f,
                    p.scaleY, delta, 3f, p.scaleY);
            break;
        }

    }
}
