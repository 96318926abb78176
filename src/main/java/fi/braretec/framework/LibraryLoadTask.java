/*
 * Background job that reads the loader's asset file, using the shared executor, and then its
 * animation file. It skips either file when the loader returns null, and finally clears
 * Library.paused.
 */
package fi.braretec.framework;

import fi.braretec.framework.assets.AssetFiles;
import fi.braretec.framework.assets.Library;

import java.util.concurrent.Callable;

class LibraryLoadTask implements Callable<Boolean> {
	final AsyncLoadController controller;
	
	LibraryLoadTask(final AsyncLoadController controller) {
		this.controller = controller;
	}
	
	@Override
	public Boolean call() {
		return load();
	}

	
	public Boolean load() {
		long startTime = System.currentTimeMillis();
		if (controller.callbacks.getAssetFile() != null) {
			AssetFiles
					.loadAssets(controller.callbacks.getAssetFile(),
							BaseGame.executor);
		}
		if (controller.callbacks.getAnimationFile() != null) {
			AssetFiles.loadAnimations(controller.callbacks.getAnimationFile());
		}
		// This runs only after both loads return; AsyncLoadController set the flag to true before
		// submitting the task.
		Library.paused = false;
		if (BaseGame.debug) {
			System.out.println("Time to load library:"
					+ (System.currentTimeMillis() - startTime) + " ms");
		}
		return true;
	}
}
