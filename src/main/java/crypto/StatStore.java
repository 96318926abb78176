package crypto;

import app.core2.GameApplication;

import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A store of usage statistics: groups of named values, counters stored as their decimal text.
 * It reads its encrypted file from the working directory when created, and save writes it back
 * there in the background. A group is a child element, a value one of its attributes.
 */
public class StatStore implements Tracker {
	private final String name;
	private XmlElement root;
	private final SaveTask saveTask = new SaveTask();

	public StatStore(String name) {
		this.name = name;
		File file = new File(GameApplication.getWorkingDirectory() + "/" + name);
		if(file.exists()) {
			try {
				byte[] data = new byte[(int)file.length()];
				FileInputStream stream = new FileInputStream(file);
				int read = 0;
				while(read < data.length) {
					int count = stream.read(data, read, data.length - read);
					if(count < 0) {
						break;
					}
					read += count;
				}
				stream.close();
				String text = SaveManager.Decrypt(data);
				if(text != null) {
					this.root = Config.parseString(text);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if(this.root == null || !this.root.getName().equals("stats")) {
			this.root = new XmlElement("stats");
		}
	}

	private XmlElement getGroup(String group) {
		XmlElement element = this.root.getChild(group);
		if(element == null) {
			element = this.root.addChild(group);
		}
		return element;
	}

	public final synchronized void put(String group, String key, String value) {
		getGroup(group).setAttribute(key, value);
	}

	public final synchronized void add(String group, String key, int amount) {
		XmlElement element = getGroup(group);
		element.setInt(key, element.getIntValue(key, 0) + amount);
	}

	public final void increment(String group, String key) {
		add(group, key, 1);
	}

	@Override
	public final synchronized int getValue(String group, String key) {
		XmlElement element = this.root.getChild(group);
		return element != null ? element.getIntValue(key, 0) : 0;
	}

	@Override
	public final void setValue(String group, String key, String value) {
		put(group, key, value);
	}

	/**
	 * Writes a snapshot of the store to the named file of the working directory.
	 */
	public final void save(String fileName) {
		XmlElement snapshot;
		synchronized(this) {
			snapshot = this.root.copy();
		}
		this.saveTask.start(fileName, snapshot);
	}

	public final void save() {
		save(this.name);
	}
}
