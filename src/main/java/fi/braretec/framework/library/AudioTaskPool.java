package fi.braretec.framework.library;

import fi.braretec.framework.ObjectPool;

/**
 * The pool of AudioTasks that Audio hands out and the player thread gives back.
 */
final class AudioTaskPool extends ObjectPool<AudioTask> {

	AudioTaskPool(int initialCapacity) {
		super(initialCapacity);
	}

	@Override
	protected AudioTask newObject() {
		return new AudioTask();
	}
}
