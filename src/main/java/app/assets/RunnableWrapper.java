/*
 * Runnable that casts its MusicListener to GameScreen and stops spawning. A listener of any other
 * type throws ClassCastException.
 */
package app.assets;

import app.core2.MusicListener;
import app.game.GameScreen;

final class RunnableWrapper implements Runnable {
    final MusicListener target;

    RunnableWrapper(MusicListener target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ((GameScreen) this.target).stopSpawning();
    }
}
