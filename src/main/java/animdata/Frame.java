/*
 * Draws one frame as a set of bone particles placed around a frame origin. Each particle's offset
 * is scaled by the frame scale, then rotated about the origin by the frame rotation in degrees.
 * The particle's own rotation is combined with the frame rotation, negated when the frame is
 * mirrored. Particles with an image are drawn centered on their position, and those without one
 * drive a nested sprite object with the computed transform. A single static scratch vector is
 * shared by all calls, so drawing must stay on one thread.
 */
package animdata;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public final class Frame {
    /**
     * Reused for every particle to avoid allocation, which makes drawFrame non-reentrant.
     */
    private static Vector2 tmpOffset = new Vector2();
    /**
     * Packed white, used elsewhere to reset a batch tint after drawing.
     */
    public static final float whiteBits = Color.WHITE.toFloatBits();
    private boolean flipX;

    public final BoneParticle[] parts;
    public Frame(BoneParticle[] particles) {
        parts = particles;
    }

    public static void drawFrame(Frame frame, float xPos, float yPos, float scaleX, float scaleY, float totRot, SpriteBatch batch) {


        BoneParticle[] persInf = frame.parts;

        for (BoneParticle tmp:persInf) {

            // Particle scale times frame scale, so a particle scale of 2 in a frame drawn at 0.5
            // ends up at 1.
            float setScaleX = tmp.scaleX * scaleX, setScaleY = tmp.scaleY * scaleY;
            float xl, tmp2 = 0, rotPerPartile;
            tmpOffset.x = (tmp.x * scaleX);
            tmpOffset.y = (tmp.y * scaleY);



            // Rotation is skipped when zero. A particle at (10, 0) with unit scale and a rotation
            // of 90 ends up at an offset of about (0, 10).
            if (totRot != 0) {
                // rotate the particle offset around the frame origin (degrees to radians)
                xl = ((tmp.x  ) * scaleX) * MathUtils.cos(0.017453292519943f * (totRot)) - ((tmp.y  ) * scaleY) * MathUtils.sin(0.017453292519943f *  (totRot));
                tmp2 = ((tmp.y  ) * scaleY) * MathUtils.cos(0.017453292519943f * (totRot)) + ((tmp.x  ) * scaleX) * MathUtils.sin(0.017453292519943f *  (totRot));
                tmpOffset.x = xl;
                tmpOffset.y = tmp2;
            }

            rotPerPartile = tmp.rotation + totRot;
            // A negative x scale mirrors the frame, so the particle's own rotation flips sign. A
            // rotation of 30 with no frame rotation becomes -30.
            if (scaleX < 0) {
                rotPerPartile = (- tmp.rotation)  + totRot;
            }

            // Image-less particles run their spriteRegion call, then update their spriteSource
            // with the absolute position, and finally draw spriteFrame. spriteFrame is used
            // without a null check, so it must be set here.
            if (tmp.image == null) {
                if (tmp.spriteRegion != null) {
                    tmp.spriteRegion.call();
                }
                if (tmp.spriteSource != null) {
                    tmp.spriteSource.update(xPos + tmpOffset.x, yPos + tmpOffset.y, setScaleX, setScaleY, rotPerPartile );
                }
                tmp.spriteFrame.draw(batch);
                continue;
            }

            float w = tmp.image.regionWidth, h = tmp.image.regionHeight;
            // Subtracting half the size centers the image. A 64-wide image at x 100 with no offset
            // starts at 68.
            float xPos1 = ((xPos) + tmpOffset.x) - w / 2;
            float yPos1 = ((yPos) + tmpOffset.y) - h / 2;

            // The texture region is built lazily on first use.
            if (tmp.image.region == null) {
                tmp.image.rebuildRegion();
            }
            // The particle tint is applied only when flipX is set, and is not reset afterwards.
            // Otherwise the caller's batch color is used.
            if (frame.flipX) {
                batch.setPackedColor(tmp.color);
            }
            // The origin at half width and height makes scaling and rotation act about the image
            // center.
            batch.draw(tmp.image.region, xPos1, yPos1, w/2 , h/2, w, h, setScaleX, setScaleY, rotPerPartile);
        }
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("f el:"+parts.length);
        b.append(" rfc:"+this.flipX+" \n");
        b.append("[");
        for ( BoneParticle p:parts) {
            b.append(p.toString());
            b.append(",");
        }
        b.append("]");
        return b.toString();
    }


	public final void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}
}
