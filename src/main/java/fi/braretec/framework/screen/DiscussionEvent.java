package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * Shows queued elements one at a time. The current element is also in active, and elements stay in
 * active until isFinished, even after later ones begin.
 */
public final class DiscussionEvent {
	private final Array<DiscussionElement> queued = new Array<DiscussionElement>(true, 10);
	private final Array<DiscussionElement> active = new Array<DiscussionElement>(true, 10);
	private DiscussionElement current;

	public final void add(DiscussionElement discussionElement) {
		queued.add(discussionElement);
	}

	/** Calling this method progresses the queue. Meaning it sends events (see {@link Event}) to the discussion elements and also
	 * retires them when they report to be done. */
	public final void update(float timeSinceLastFrame) {
		// if current discussion element is null -> take the first one from queued discussions
		// and tell all currently active discussion elements that the next element is about to be presented
		if (current == null) {
			advance();

			// check if the current discussion element is done --> if true proceed to the next one
		} else if (current.isDone()) {
			advance();
		}

		// remove all discussion elements which report to be finished
		Iterator<DiscussionElement> iterator = active.iterator();
		while (iterator.hasNext()) {
			DiscussionElement next = iterator.next();
			if (next.isFinished()) {
				iterator.remove();
			}
		}
	}

	/**
	 * Sends End to the current element and starts the next queued one. With an empty queue,
	 * current becomes null and nothing else happens.
	 */
	private void advance() {
		if (current != null && current.getListener() != null) {
			current.getListener().onEvent(Event.End);
		}

		current = null;
		if (queued.size > 0) {
			current = queued.removeIndex(0);
		}

		if (current != null) {
			// tell the already active elements that the next element begins
			for (DiscussionElement processed : active) {
				if (processed.getListener() != null) {
					processed.getListener().onEvent(Event.NextElement);
				}
			}

			// add the new current one to the end of the list
			active.add(current);

			if (current.getListener() != null) {
				current.getListener().onEvent(Event.Begin);
			}
		}
	}

	public final void clear() {
		// Every queued element is begun and ended in turn. The last one gets Begin but no End,
		// because current is only nulled, and it stays in active.
		while (queued.size > 0) {
			advance();
		}

		current = null;
	}

	public final boolean isEmpty() {
		// Elements still in active are not counted.
		return queued.size == 0 && current == null;
	}

	public final void draw(SpriteBatch batch) {
		// active elements are iterated but not drawn here
		for (DiscussionElement discussionElement : active) {
		}
	}
}
