package app.assets;

/**
 * Told by a TextureFrame when its region is built again after its texture came back
 * (onCreate, then onRebuild) and when the frame is disposed (onDispose).
 */
public interface FrameListener {
    void onCreate();

    void onRebuild();

    void onDispose();
}
