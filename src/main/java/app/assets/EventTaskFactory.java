/*
 * Pool factory that creates a fresh AudioCommand, serving AudioThread.obtainCommand.
 */
package app.assets;

import app.core2.ObjectPool;

final class EventTaskFactory extends ObjectPool {
    @Override
    protected final Object createObject() {
        return new AudioCommand();
    }
}
