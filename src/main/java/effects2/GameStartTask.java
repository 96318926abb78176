/*
 * Runnable that passes its stored XmlElement to AppHelper.saveEncryptedConfig under the key "game"
 * when run.
 */
package effects2;

import fi.braretec.utils.XmlElement;
import app.util.AppHelper;

final class GameStartTask implements Runnable {
    final XmlElement listener;

    GameStartTask(XmlElement listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        AppHelper.saveEncryptedConfig("game", this.listener);
    }
}
