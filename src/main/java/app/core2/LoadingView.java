package app.core2;

/**
 * A view shown while the game loads, such as a splash image. LoadingController drives it as
 * a LoadingStage: it is loaded when loading starts, rendered each frame until it reports
 * finished, and disposed once the first state starts.
 */
public abstract class LoadingView extends BaseLoadingStage {

    public abstract void load();

    /** The folder of the textures that the loading view names. */
    public abstract String getTextureFolder();

    /** The folder of the animations that the loading view names. */
    public abstract String getAnimationFolder();

    public abstract void render();

    public abstract void dispose();

    public abstract boolean isFinished();

    @Override
    public final void prepare() {
        load();
    }

    @Override
    public final void update() {
        render();
    }

    @Override
    public final boolean isReady() {
        return isFinished();
    }

    @Override
    public final void start() {
        dispose();
    }
}
