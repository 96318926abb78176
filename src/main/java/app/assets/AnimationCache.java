/*
 * Caches animations, texture sources and frames, sprite and particle XML definitions, and audio
 * clips by name. Animations are stored as ResourceSlots in entries. On a miss they are loaded
 * through ResourceManager.loadAnimation and built from either a frame sequence or a source
 * builder. Sprite, sound and clip lookups go through two maps: an alias maps to a storage key, and
 * the storage key maps to the definition. Disposing and refreshing textures happen under a
 * ReentrantLock and are skipped while the static reloading flag is set.
 */
package app.assets;

import animation2.Defaults;
import animation2.Effect;
import animation2.EffectInstance;
import animation2.ParticleEffectData;
import animdata.BoneAnimationBuilder;
import animdata.SpriteAnimation;
import app.core2.GameApplication;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import fi.braretec.utils.XmlElement;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class AnimationCache {
    /**
     * While true, getAssets and refreshAll return immediately without touching any texture.
     */
    public static volatile boolean reloading;
    /**
     * Maps an alias to the storage key used in spriteElements, as filled by registerSprite.
     */
    private HashMap spriteKeys;
    /**
     * Maps an alias to the storage key used in soundElements, as filled by registerSound.
     */
    private HashMap soundKeys;
    private HashMap spriteElements;
    private HashMap extraElements;
    private HashMap overrideElements;
    private HashMap defaultElements;
    private HashMap soundElements;
    /**
     * Maps an alias to the key used in clips, as filled by registerKey.
     */
    private HashMap clipKeys;
    private HashMap clips;
    /**
     * Class names whose static no-argument clear() and then init() are invoked by getId.
     */
    private Array<String> initClasses;
    private String currentName;
    /**
     * Maps an animation name to its ResourceSlots. getAnimation stores an entry here only after a
     * successful build.
     */
    private HashMap entries;
    private Array<TextureAsset> sources;
    private Array<TextureFrame> frames;
    private Array<TextureFrame> extraFrames;
    private Array<AtlasRegionRef> animations;
    /**
     * Guards getAssets and refreshAll only. The other methods do not take it, and refreshSources
     * synchronizes on the cache object instead.
     */
    private final ReentrantLock lock;
    private HashMap mappings;
    private Array<Object> listeners;

    /**
     * Arrays are created unordered with initial capacities. Capacities such as 800 only presize
     * storage and do not limit size.
     */
    public AnimationCache() {
        this.lock = new ReentrantLock();
        this.animations = new Array(false, 20);
        this.entries = new HashMap(800);
        this.sources = new Array(false, 100);
        this.frames = new Array(false, 800);
        this.extraFrames = new Array(false, 8);
        this.listeners = new Array(false, 30);
        this.spriteElements = new HashMap();
        this.spriteKeys = new HashMap();
        this.soundElements = new HashMap();
        this.soundKeys = new HashMap();
        this.extraElements = new HashMap();
        this.overrideElements = new HashMap();
        this.defaultElements = new HashMap();
        this.mappings = new HashMap();
        this.clips = new HashMap();
        this.clipKeys = new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        this.initClasses = new Array(false, 10);
    }

    /**
     * Disposes every source, frame and extra frame under the lock but leaves them all in their
     * arrays, so a later refreshAll can rebuild the frames.
     */
    public final void getAssets() {
        if (reloading) return;
        this.lock.lock();

        try {
            Iterator iterator = this.sources.iterator();

            while (iterator.hasNext()) {
                ((TextureAsset) iterator.next()).dispose();
            }

            iterator = this.frames.iterator();

            while (iterator.hasNext()) {
                ((TextureFrame) iterator.next()).dispose();
            }

            iterator = this.extraFrames.iterator();

            while (iterator.hasNext()) {
                ((TextureFrame) iterator.next()).dispose();
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Empties the lookup tables, then resets every registered class. extraElements,
     * overrideElements, defaultElements, mappings and extraFrames are not cleared.
     */
    public final void getId() {
        this.entries.clear();
        this.frames.clear();
        this.sources.clear();
        this.listeners.clear();
        this.animations.clear();
        this.soundElements.clear();
        this.soundKeys.clear();
        this.spriteElements.clear();
        this.spriteKeys.clear();
        this.clipKeys.clear();
        this.clips.clear();
        Iterator iterator = this.initClasses.iterator();

        // Let registered classes drop their static state by reflection
        while (iterator.hasNext()) {
            String className = (String) iterator.next();
            try {
                // invoke with a null receiver works only for a public static method taking no
                // arguments.
                ClassLoader.getSystemClassLoader().loadClass(className).getMethod("clear").invoke((Object) null);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        iterator = this.initClasses.iterator();

        while (iterator.hasNext()) {
            String className = (String) iterator.next();
            try {
                ClassLoader.getSystemClassLoader().loadClass(className).getMethod("init").invoke((Object) null);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Drops only the cached slot. Textures and frames are left untouched.
     */
    public final void removeEntry(String key) {
        if ((ResourceSlots) this.entries.get(key) != null) {
            this.entries.remove(key);
        }

    }

    /**
     * Besides dropping the cached slot, this disposes the texture behind each of the animation's
     * frames. Each texture and frame is removed by identity from sources and extraFrames; the
     * frames array is not changed.
     */
    public final void removeAnimation(SpriteAnimation animation) {
        if ((ResourceSlots) this.entries.get(animation.name) != null) {
            this.entries.remove(animation.name);
        }

        Iterator iterator = animation.getTextures().iterator();

        while (iterator.hasNext()) {
            TextureFrame frame;
            (frame = (TextureFrame) iterator.next()).getTexture().dispose();
            this.sources.removeValue(frame.getTexture(), true);
            this.extraFrames.removeValue(frame, true);
        }

    }

    /**
     * Disposes every source in place, without removing any from the array.
     */
    public final synchronized void refreshSources() {
        for (int i = 0; i < this.sources.size; ++i) {
            this.sources.get(i).dispose();
        }

    }

    /**
     * On a hit, this returns the built animation. If none was stored, it rebuilds from cacheSlot,
     * or else converts sourceSlot, without caching the result. On a miss, it throws when loading
     * filled neither slot, and caches only a non-null build. A null build returns null, so the
     * next call loads again.
     */
    public final SpriteAnimation getAnimation(String name) {
        ResourceSlots cached;
        if ((cached = (ResourceSlots) this.entries.get(name)) != null) {
            return cached.targetSlot != null ? cached.targetSlot : (cached.cacheSlot != null ? cached.cacheSlot.build() : cached.sourceSlot.toAnimation());
        } else {
            ResourceSlots slot = new ResourceSlots();
            ResourceManager.loadAnimation(slot, name);
            if (slot.cacheSlot == null && slot.sourceSlot == null) {
                throw new GdxRuntimeException(new Error(android.support.v4.app.Concat.join("\nAnimation not found: \"",
                        name, "\"\nIf you are using mods, please try to launch the game without mods.\n")));
            } else {
                if (slot.cacheSlot != null) {
                    slot.targetSlot = slot.cacheSlot.build();
                } else {
                    slot.targetSlot = slot.sourceSlot.toAnimation();
                }

                if (slot.targetSlot != null) {
                    this.entries.put(name, slot);
                    return slot.targetSlot;
                }

                return null;
            }
        }
    }

    /**
     * This is a two-step lookup. An unknown alias gives a null clip name, and clips.get(null) then
     * returns null unless something was stored under a null key.
     */
    public final AudioClip getAudioClip(String name) {
        String clipName = (String) this.clipKeys.get(name);
        AudioClip clip = (AudioClip) this.clips.get(clipName);
        if (clip != null) {
            return clip;
        }

        return null;
    }

    /**
     * On a miss, the loaded slots are cached. If no source builder resulted, the entry is removed
     * again, even when a cached entry had other slots filled, and null is returned.
     */
    public final BoneAnimationBuilder getSourceFile(String name) {
        ResourceSlots slots;
        if ((slots = (ResourceSlots) this.entries.get(name)) == null) {
            slots = new ResourceSlots();
            ResourceManager.loadAnimation(slots, name);
            this.entries.put(name, slots);
        }

        if (slots.sourceSlot == null) {
            this.entries.remove(name);
        }

        return slots.sourceSlot;
    }

    /**
     * A registered alias yields a new ParticleEffectData parsed from its XML on every call, using
     * id "0" when the attribute is missing. A registered alias whose element is gone returns null
     * without falling back. An unregistered name goes to the default lookup, except the literal
     * "null".
     */
    public final ParticleEffectData getSoundLike(String name) {
        if ((String) this.soundKeys.get(name) != null) {
            XmlElement element;
            if ((element = (XmlElement) this.soundElements.get((String) this.soundKeys.get(name))) != null) {
                String id = element.getString("id", "0");
                ParticleEffectData effect = new ParticleEffectData(id);
                effect.load(element);
                return effect;
            } else {
                return null;
            }
        } else {
            if ("null".equals(name)) {
                return null;
            }

            return Defaults.lookup.findEmitterData(name);
        }
    }

    /**
     * This follows the same pattern as getSoundLike but builds an EffectInstance. For an
     * unregistered name, both the empty string and "null" return null.
     */
    public final Effect getSprite(String name) {
        if ((String) this.spriteKeys.get(name) != null) {
            XmlElement element;
            if ((element = (XmlElement) this.spriteElements.get((String) this.spriteKeys.get(name))) != null) {
                String id = element.getString("id", "0");
                EffectInstance instance = new EffectInstance(id);
                instance.load(element);
                return instance;
            } else {
                return null;
            }
        } else {
            if (!"".equals(name) && !"null".equals(name)) {
                return Defaults.lookup.findEffect(name);
            }

            return null;
        }
    }

    /**
     * A numeric name is accepted as an index only when the texture at that index carries that same
     * name. For example, "3" returns animations[3].texture only if that texture is named "3".
     * Otherwise the first source with a matching name is returned, or null if there is none.
     */
    public final TextureAsset findSource(String name) {
        int index;
        try {
            // A numeric name is tried as an index into the registered animations first
            index = Integer.parseInt(name);
            if (index >= 0 && this.animations.size > index &&
                    this.animations.get(index).texture.name.equals(name)) {
                return this.animations.get(index).texture;
            }
        } catch (NumberFormatException e) {
        }

        Iterator iterator = this.sources.iterator();

        while (iterator.hasNext()) {
            TextureAsset source;
            if ((source = (TextureAsset) iterator.next()).name.equals(name)) {
                return source;
            }
        }

        return null;
    }

    /**
     * libGDX Array.get throws for an index at or beyond size.
     */
    public final TextureFrame getFrame(int frameIndex) {
        return this.frames.get(frameIndex);
    }

    /**
     * Returns true for a cached name, and otherwise defers to ResourceManager.hasCharacter without
     * loading anything.
     */
    public final boolean hasAnimation(String name) {
        boolean value = this.entries.containsKey(name);
        if (value) return value;
        RandomXS128 random = GameApplication.random;
        return ResourceManager.hasCharacter(name);
    }

    /**
     * key2 maps to key1, which keys the clip; getAudioClip looks clips up by key2.
     */
    public final void registerKey(String key1, String key2, AudioClip clip) {
        this.clips.put(key1, clip);
        this.clipKeys.put(key2, key1);
    }

    public final void putExtra(String key, XmlElement element) {
        this.extraElements.put(key, element);
    }

    /**
     * Registering the same alias again repoints it to the new storage key. The element stored
     * under the old key stays in soundElements.
     */
    public final void registerSound(String key1, String key2, XmlElement element) {
        this.soundElements.put(key1, element);
        this.soundKeys.put(key2, key1);
    }

    public final void putMapping(String key, LocaleEntry entry) {
        this.mappings.put(key, entry);
    }

    /**
     * This uses the same two-map scheme as registerSound, for sprite elements.
     */
    public final void registerSprite(String key1, String key2, XmlElement element) {
        this.spriteElements.put(key1, element);
        this.spriteKeys.put(key2, key1);
    }

    public final void putOverride(String key, XmlElement element) {
        this.overrideElements.put(key, element);
    }

    public final void putDefault(String key, XmlElement element) {
        this.defaultElements.put(key, element);
    }

    /**
     * Under the lock, each frame rebuilds its region if it was disposed and then fires its pending
     * listeners once.
     */
    public final void refreshAll() {
        if (reloading) return;
        this.lock.lock();

        try {
            Iterator iterator = this.frames.iterator();

            while (iterator.hasNext()) {
                ((TextureFrame) iterator.next()).notifyListeners();
            }

            iterator = this.extraFrames.iterator();

            while (iterator.hasNext()) {
                ((TextureFrame) iterator.next()).notifyListeners();
            }
        } finally {
            this.lock.unlock();
        }
    }

    public final void setName(String name) {
        currentName = name;
        RandomXS128 random = GameApplication.random;
    }

    public final void addExtraFrame(TextureFrame frame) {
        this.extraFrames.add(frame);
    }

    public final void addSource(TextureAsset source) {
        this.sources.add(source);
    }

    public final void addAnimation(AtlasRegionRef animation) {
        this.animations.add(animation);
    }

    public final void addFrame(TextureFrame frame) {
        this.frames.add(frame);
    }

    /**
     * HashMap.values is a live view, so later registrations and clears show through it.
     */
    public final Collection<AudioClip> getKeys() {
        return clips.values();
    }

}
