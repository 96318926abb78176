/*
 * Expands a list of key frames, each placed at an integer key time, into one frame per step from 0
 * to the last key time. Steps between two keys get a new frame whose particles are moved, scaled
 * and rotated part of the way toward the matching particles of the next key. Particles are matched
 * by the same image instance. build returns the result as a SpriteAnimation carrying the name and
 * duration. keyTimes must be non-empty, and frames must hold at least as many entries as keyTimes.
 */
package animdata;

import com.badlogic.gdx.utils.Array;

public final class FrameSequence {
    private Frame cachedFrame;
    private int cachedIndex;
    public final Array<Frame> frames;
    public final float duration;
    public final String name;
    public final int[] keyTimes;

    public FrameSequence(Array<Frame> frames, int[] keyTimes, String name, float duration) {
        this.frames = frames;
        this.keyTimes = keyTimes;
        this.name = name;
        this.duration = duration;
        int tot = keyTimes[keyTimes.length - 1];
        // The cache starts empty, with no step index stored.
        cachedIndex = -1;
    }

    public final SpriteAnimation build() {
        final int[] keyTimes = this.keyTimes;
        final int ttl = keyTimes[keyTimes.length - 1];
        // The given capacity is only initial: ttl + 1 frames are added, and the Array grows as
        // needed.
        Array<Frame> out = new Array(false, ttl, Frame.class);
        Frame frame;

        for (int i = 0; i <= ttl; i++) {
            // A stored frame is reused only when the step equals the stored index. Any other step
            // clears the cache and builds the frame again.
            if (cachedIndex != i) {
                if (cachedFrame != null) {
                    cachedIndex = -1;
                    cachedFrame = null;
                }
            } else {
                frame = cachedFrame;
                out.add(frame);
                continue;
            }

            boolean foundNext;
            int ki = 0;
            int keyFrame = 0;
            // last key whose time is not after the current time
            for (int t : keyTimes) {
                if (t > i) {
                    break;
                } else if (i >= t) {
                    keyFrame = ki;
                }
                ki++;
            }
            // The backing array is indexed by key position, so key k's frame is frames[k].
            Frame[] frames = this.frames.items;
            final Frame curFrame = frames[keyFrame];
            // The last key has no successor, so its frame is copied unchanged.
            if (keyFrame >= (keyTimes.length - 1)) {
                foundNext = false;
            } else {
                foundNext = true;
            }
            if (!foundNext) {
                out.add(curFrame);
                continue;
            }
            int nextIndex = keyTimes[keyFrame + 1];
            int startIndex = keyTimes[keyFrame];
            Frame nextFrame = frames[keyFrame + 1];
            // at counts steps since the current key, and the gap to the next key replaces
            // nextIndex. For keys [0, 4] at step 2, at is 2 and the gap is 4.
            int at = i - startIndex;
            nextIndex  = nextIndex - startIndex;


            // On a key step, or across a gap of one step or less, the key frame is copied
            // unchanged.
            if (nextIndex <= 1 || at == 0) {
                out.add(curFrame);
                continue;
            }
            Array<BoneParticle> newParticles = new Array(false, 10, BoneParticle.class);
            BoneParticle[] currentParts = curFrame.parts;
            for (BoneParticle curPar : currentParts) {
                for (int j = 0,size = nextFrame.parts.length;j < size;j++) {
                    BoneParticle nextPar = nextFrame.parts[j];

                    // Matching is by reference equality of the image. Only the first match is
                    // used, because of the break below.
                    if (curPar.image != nextPar.image) {
                        continue;
                    }
                    // With a delta of 10, at 2 and a gap of 4, the move is 10 * 2 / 5 = 4. At step
                    // 3 it is 6, and step 4 shows the next key at the full 10.
                    float xpos = interpolate(nextPar.x - curPar.x, at, nextIndex);
                    float ypos = interpolate(nextPar.y - curPar.y, at, nextIndex);

                    float setScaleX = nextPar.scaleX;
                    float setScaleY = nextPar.scaleY;
                    setScaleX = interpolate(setScaleX - curPar.scaleX, at, nextIndex);
                    setScaleY = interpolate(setScaleY - curPar.scaleY, at, nextIndex);

                    float rotation = interpolate(nextPar.rotation - curPar.rotation, at, nextIndex);
                    BoneParticle p = new BoneParticle((curPar.x + xpos), (curPar.y + ypos), (curPar.rotation + rotation), curPar.scaleX + setScaleX, curPar.scaleY + setScaleY, 0, curPar.image);
                    newParticles.add(p);
                    break;
                }
            }
            // Particles with no matching image in the next key are left out of the in-between
            // frame.
            Frame frm = new Frame(newParticles.toArray());
            this.cachedFrame = frm;
            this.cachedIndex = keyFrame;
            out.add(frm);
        }
        return new SpriteAnimation(out.toArray(), name, duration);
    }

    private static float interpolate(float frames, int at, int total) {
        // The float delta is multiplied by at before dividing by total + 1, so the fraction is at
        // / (gap + 1) and always stays below 1 for steps inside the gap.
        return frames * at / (total + 1);
    }

}
