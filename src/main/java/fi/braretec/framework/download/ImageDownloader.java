package fi.braretec.framework.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image, e.g. a promotion banner, in the background into a file of the game's local
 * storage, and then shows it as a one-frame Animation.
 */
public class ImageDownloader implements Runnable {
	private final String fileName;
	private final String url;
	private volatile boolean done;
	private volatile boolean success;
	private Animation result;
	private boolean disposed;

	/**
	 * Starts the download at once.
	 */
	public ImageDownloader(String fileName, String url) {
		this.fileName = fileName;
		this.url = url;
		BaseGame.runAsync(this);
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try {
						byte[] buffer = new byte[8192];
						int read;
						while ((read = in.read(buffer)) != -1) {
							out.write(buffer, 0, read);
						}
					} finally {
						in.close();
					}
					Gdx.files.local(fileName).writeBytes(out.toByteArray(), false);
					success = true;
				}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			if (BaseGame.debug) {
				System.out.println("ImageDownloader: " + url + " failed: " + e);
			}
		}
		done = true;
	}

	public boolean isDone() {
		return done;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * The downloaded image as an animation, made on the first call; null until the download has
	 * succeeded. Call it on the render thread.
	 */
	public Animation getResult() {
		if (result == null && success && !disposed) {
			FileHandle file = Gdx.files.local(fileName);
			try {
				result = Animation.load(file.file().getAbsolutePath(), false);
			} catch (Exception e) {
				if (BaseGame.debug) {
					System.out.println("ImageDownloader: could not show " + fileName);
				}
			}
		}
		return result;
	}

	/**
	 * Lets go of the animation; the downloader can't be used afterwards.
	 */
	public void dispose() {
		disposed = true;
		if (result != null) {
			result.release();
			result = null;
		}
	}
}
