/*
 * When run, writes the given settings element through AppHelper's encrypted config save under the
 * "res" name.
 */
package fi.braretec.battlesequel.items;

import app.util.AppHelper;
import fi.braretec.utils.XmlElement;

final class ResourceSaveTask implements Runnable {
    final XmlElement settings;

    @Override
    public final void run() {
        AppHelper.saveEncryptedConfig("res", this.settings);
    }

    ResourceSaveTask(XmlElement settings) {
        this.settings = settings;
    }
}
