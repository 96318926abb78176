package app.combat;

/**
 * Told what becomes of a ship it is attached to (Ship.addLifecycle): onDetach when the ship is
 * captured or boarded, onDestroy when it is destroyed.
 */
public interface Lifecycle {
    void onDetach();

    void onDestroy();
}
