package fi.braretec.framework;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.graphics.Scene;

/**
 * Game state that utilizes graphics: its render groups are cleared when the
 * state is entered and flushed when it is exited.
 */
public abstract class GraphicsState extends GameState {
	/**
	 * True while the state is not entered; this pairs onEnter with onExit so each runs once per
	 * entry.
	 */
	private boolean firstFrame;
	protected final Scene viewport;
	private final Array<RenderGroup< ? >> renderables;
	
	public GraphicsState(String name,Scene viewport){
		super(name);
		this.firstFrame = true;
		// Ordered, so groups render and flush in the order they were added.
		this.renderables = new Array<RenderGroup< ?>>(true, 5);
		this.viewport = viewport;
	}
	
	@Override
	public void onResize()
	{
		super.onResize();
		// Called after the base resize, with the updated virtual size.
		viewport.resize(Settings2.virtualWidth, Settings2.virtualHeight);
	}
	
	protected void addRenderable(RenderGroup< ?> r) {
		renderables.add(r);
	}
	
	@Override
	protected void onExit() {
		if(!firstFrame){
			firstFrame = true;
			// render all the queued items from this state, then call pause
			for (RenderGroup< ?> r : renderables) {
				// Queued items are drawn before onPause runs.
				r.flush();
			}
			onPause();
		}
	}

	@Override
	protected void onEnter() {
		if(firstFrame){
			firstFrame = false;
			// Groups are cleared before onResume, so items from the previous visit are dropped.
			for (RenderGroup< ?> r : renderables) {
				r.clearItems();
			}
			onResume();
		}
	}
	
	protected void renderAll(float delta) {
		for(RenderGroup<?> g: renderables){
			g.renderItems(delta);
		}
	}
	/**
	 * Called when the state is entered.
	 */
	protected abstract void onResume();
	/**
	 * Called when the state is exited.
	 */
	protected abstract void onPause();

}
