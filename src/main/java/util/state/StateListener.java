/*
 * Callbacks that StateMachine.update and replaceState make on a state as it is entered, updated
 * and left.
 */
package util.state;

public interface StateListener<T> {
    public void onEnter(T object);

    public void onUpdate(T object, float delta);

    public void onExit(T object);
}
