/*
 * Per-name holder that AnimationCache passes to ResourceManager.loadAnimation. The cache then
 * checks which of the three slots were filled.
 */
package app.assets;

import animdata.BoneAnimationBuilder;
import animdata.FrameSequence;
import animdata.SpriteAnimation;

public final class ResourceSlots {
    public volatile BoneAnimationBuilder sourceSlot;
    public volatile SpriteAnimation targetSlot;
    public volatile FrameSequence cacheSlot;
}
