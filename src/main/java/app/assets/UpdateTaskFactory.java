/*
 * Pool factory that creates a fresh MusicCommand, serving AudioThread.obtainTask.
 */
package app.assets;

import app.core2.ObjectPool;

final class UpdateTaskFactory extends ObjectPool {
    @Override
    protected final Object createObject() {
        return new MusicCommand();
    }
}
