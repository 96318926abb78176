package util;

import animdata.SpriteAnimation;

import app.core2.GameApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * An image downloaded in the background (the menu's promo icon and promo image): the constructor
 * starts the download of the URL into a file of the game's working directory; once it is done and
 * successful, getImage loads the file as a sprite on first use. release frees the sprite.
 */
public final class Releasable implements Runnable {
    private final String fileName;
    private final String url;
    private volatile boolean done;
    private volatile boolean successful;
    private SpriteAnimation image;
    private boolean released;

    public Releasable(String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
        GameApplication.runInBackground(this);
    }

    @Override
    public final void run() {
        File file = new File(GameApplication.getWorkingDirectory() + "/" + fileName);
        boolean ok = false;
        try {
            URLConnection connection = new URL(url).openConnection();
            // Anything but 200 from an HTTP server counts as a failed download.
            if (!(connection instanceof HttpURLConnection) || ((HttpURLConnection) connection).getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                ok = true;
            }
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        successful = ok;
        done = true;
    }

    public final boolean isDone() {
        return done;
    }

    public final boolean isSuccessful() {
        return successful;
    }

    /**
     * Loads the downloaded file as a sprite the first time it is asked for; it needs the GL
     * thread. Null while the download is not done, when it failed, when the file is not a
     * readable image, or after release.
     */
    public final synchronized SpriteAnimation getImage() {
        if (image == null && done && successful && !released) {
            try {
                image = SpriteAnimation.load(GameApplication.getWorkingDirectory() + "/" + fileName, false);
            } catch (Exception e) {
                e.printStackTrace();
                successful = false;
            }
        }
        return image;
    }

    /**
     * Frees the sprite's textures; the object gives no image afterwards.
     */
    public final synchronized void release() {
        released = true;
        if (image != null) {
            if (GameApplication.engine != null) {
                GameApplication.engine.removeAnimation(image);
            }
            image = null;
        }
    }
}
