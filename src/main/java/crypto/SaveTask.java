package crypto;

import app.core2.GameApplication;

import fi.braretec.utils.XmlElement;

/**
 * Writes XML elements encrypted into files of the game's working directory on a background
 * thread (FileSaveTask), one write at a time: a new write waits until the previous one is done.
 */
public final class SaveTask {
	private boolean writing;

	public final synchronized void start(String fileName, XmlElement node) {
		while(this.writing) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}

		this.writing = true;
		GameApplication.runInBackground(new FileSaveTask(this, fileName, node));
	}

	private synchronized void finish() {
		this.writing = false;
		notifyAll();
	}

	// Called by FileSaveTask when its write is done
	static void access$000(SaveTask task) {
		task.finish();
	}
}
