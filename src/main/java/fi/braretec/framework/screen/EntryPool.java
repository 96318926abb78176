/*
 * Pool behind TextQueue's RecyclingList: each newObject call yields a blank TextEntry. The queue
 * reference is stored but not read here.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.ObjectPool;

class EntryPool extends ObjectPool {
    final TextQueue queue;

    EntryPool(TextQueue queue) {
        this.queue = queue;
    }

    @Override
    protected Object newObject() {
        return createEntry();
    }

    protected TextEntry createEntry() {
        return new TextEntry();
    }
}
