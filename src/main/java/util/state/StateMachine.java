/*
 * A stack of states kept in a pooled NodeQueue, whose last element is the active state. pushState
 * only records which state is entering and which is leaving. The matching onExit and onEnter calls
 * happen at the start of the next update, followed by onUpdate on the top state. replaceState
 * differs because it calls onExit at once on every stacked state.
 */
package util.state;

import app.core.NodePool;
import app.core.NodeQueue;

public final class StateMachine<T> {

    private final NodeQueue<StateListener<T>> states;
    private boolean enabled;
    private StateListener<T> previous;
    private StateListener<T> current;

    public StateMachine(NodePool<StateListener<T>> stateListenerNodePool) {
        states = new NodeQueue<StateListener<T>>(stateListenerNodePool);
        enabled = true;
    }

    /**
     * previous is captured only when no enter is pending. So two pushes before an update exit the
     * state that was on top before the first push, and only the last pushed state gets onEnter.
     */
    public final void pushState(StateListener<T> state) {
        if (current == null)
            previous = states.getLast();
        states.add(state);
        current = state;
    }


    /**
     * Iterates with the queue's own hasNext and next after calling iterator(), and every stacked
     * state gets onExit with the given object.
     */
    public final void replaceState(StateListener<T> newState, T object) {
        states.iterator();
        while (states.hasNext()) {
            StateListener<T> listener = states.next();
            listener.onExit(object);
        }
        states.clear();
        previous = states.getLast();
        states.add(newState);
        current = newState;
    }


    /**
     * A disabled machine makes no callbacks, so pending exit and enter calls wait until
     * setEnabled(true).
     */
    public final void update(T object, float delta) {
        if (!enabled)
            return;
        if (previous != null) {
            previous.onExit(object);
            previous = null;
        }
        if (current != null) {
            current.onEnter(object);
            current = null;
        }
        final StateListener<T> state = states.getLast();
        if (state != null)
            state.onUpdate(object, delta);
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("state:" + states.getLast());
        sb.append("\n");
        states.iterator();
        int i = 0;
        while (states.hasNext()) {
            StateListener<T> next = states.next();
            sb.append("i:" + i + " " + next);
            i++;
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Drops all states without calling onExit; any pending enter or exit stays recorded for the
     * next update.
     */
    public final void clearStack() {
        states.clear();
    }

    public final void reset() {
        states.clear();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


}
