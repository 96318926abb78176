/*
 * Runnable that writes an XmlElement to a file in the working directory and then calls
 * SaveTask.access$000 on its owner. The constructor always sets binary, so the document text is
 * encrypted with SaveManager's default key and written in one go. The other branch writes UTF-8
 * XML through a 32 KB buffer.
 */
package crypto;

import com.badlogic.gdx.math.RandomXS128;

import app.core2.GameApplication;
import app.core.XmlWriter;

import fi.braretec.utils.XmlElement;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

final class FileSaveTask implements Runnable {
	final SaveTask owner;
	final String fileName;
	final boolean binary;
	final XmlElement node;

	@Override
	public final void run() {
		File file = new File(GameApplication.getWorkingDirectory() + "/" + this.fileName);
		if(this.binary) {
			try (FileOutputStream stream = new FileOutputStream(file)) {
				stream.write(SaveManager.Encrypt(this.node.toString()));
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				XmlElement element = this.node;
				XmlWriter writer = new XmlWriter(new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(file), 32768), "UTF-8"));
				element.write(writer);
				writer.close();
			} catch (IOException e) {
				RandomXS128 random = GameApplication.random;
			}
		}

		// Also reached after an IOException, since both branches catch it.
		SaveTask.access$000(this.owner);
	}

	FileSaveTask(SaveTask owner, String fileName, XmlElement node) {
		this.owner = owner;
		this.fileName = fileName;
		this.binary = true;
		this.node = node;
	}
}
