/*
 * Object pool that builds a fresh TextEntry whenever createObject is called.
 */
package app.scroll;

import app.core2.ObjectPool;

final class ArrowPool extends ObjectPool {

	@Override
	protected final Object createObject() {
		return new TextEntry();
	}

}
