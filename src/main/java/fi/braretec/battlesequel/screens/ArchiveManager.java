/*
 * Keeps one XML tree of archived items behind a static instance. addItem lets each item write its
 * own node into the tree and then stamps icon, name and title attributes on it. saveArchive,
 * loadArchive and resetArchive move the tree to and from the "archives" secure file, and
 * ArchivesScreen reads the children of instance.archive directly.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.items.ActiveItemDefinition;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.storage.SecureXmlFile;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlNode;

public class ArchiveManager
{
	public static void addItem(ActiveItemDefinition item)
    {
        instance.writeItemToArchive(item);
    }

    static ArchiveManager instance = new ArchiveManager();
	XmlNode archive;

	public ArchiveManager()
	{
	    archive = FastXMLReader.parse("< archive/>");
	}

	private void writeItemToArchive(ActiveItemDefinition item)
	{
		XmlNode data = item.writeTo(archive);
		// The icon attribute is filled only if the item's writeTo did not set one; items with no
		// icon leave it absent, and readers fall back to a default.
		if(data.getAttributeOrNull("a") == null)
		{
		    Animation icon = item.getIcon();
            if(icon != null) data.setAttribute("a", icon.name);
		}
		
		// "n" holds the description and "d" the title; ArchivesScreen shows "n" as the entry name
		// and "d" as its description.
		data.setAttribute("n", item.getDescription());
		if(data.getAttributeOrNull("p") != null) {
            data.setAttribute("d", item.getTitle());
        }
	}

	public static void saveArchive()
	{
		SecureXmlFile.save("archives", instance.archive);
	}

	public static void loadArchive()
	{
		// Replaces the tree wholesale, so items added since the last save are dropped.
		instance.archive = SecureXmlFile.load("archives");
	}

	public static void resetArchive()
	{
	    instance.archive = FastXMLReader.parse("< archive/>");
		SecureXmlFile.save("archives", instance.archive);
	}

}
