/*
 * Holds the archive as one XML tree in a static singleton that the archive list screen reads.
 * saveToArchive lets an item write its own element through describe, then stamps it with the
 * item's description and, when missing, its icon. saveArchive resets the tree to an empty archive
 * element and writes it encrypted under archives. loadArchive replaces the tree from that store,
 * and reloadArchiveList hands a copy to a background ArchiveLoadTask.
 */
package fi.braretec.battlesequel.screens;

import animdata.SpriteAnimation;
import app.building.Activatable;
import app.core2.GameApplication;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;
import app.util.AppHelper;

public final class SaveArchive {

    static SaveArchive instance = new SaveArchive();
    XmlElement archive = Config.parseString("< archive/>");

    public static void saveToArchive(Activatable item) {
        XmlElement entry = item.describe(SaveArchive.instance.archive);
        // The icon is set only when describe left no "a" attribute; the description is always
        // overwritten.
        if (entry.getAttribute("a") == null) {
            SpriteAnimation icon = item.getIcon();
            if (icon != null) {
                entry.setAttribute("a", icon.name);
            }
        }
        entry.setAttribute("n", item.getDescription());
    }

    public static void saveArchive() {
        SaveArchive.instance.archive = Config.parseString("< archive/>");
        AppHelper.saveEncryptedConfig("archives", SaveArchive.instance.archive);
    }

    public static void reloadArchiveList() {
        XmlElement copy = SaveArchive.instance.archive.copy();
        GameApplication.runInBackground(new ArchiveLoadTask(copy, 1));
    }

    public static void loadArchive() {
        SaveArchive.instance.archive = AppHelper.loadEncryptedConfig("archives");
    }
}
