/*
 * A game state that sits in front of another state for one second while the wrapped state does the
 * rendering, loading, readiness checks and showing. fadeInto must be called before use, because
 * nearly every method dereferences the wrapped state. Each update first updates the wrapped
 * state's fade, then hands the renderer a rising fade value and lowers the remaining time by the
 * frame delta. When the time reaches zero, the wrapped state becomes the next state and a change
 * is requested.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.graphics.Renderer;

public class FadeTransition extends GameState  {

	private float fadeTime;
	private GameState nextState2;
	
	public FadeTransition() {
		super("fadeState");
		this.fadeOutDone = false;
	}

	@Override
	protected void onEnter() {

	}
	
	@Override
	public void render() {
		this.nextState2.render();
		
		
	}

	@Override
	protected void updateFade() {
		nextState2.updateFade();
		
		// fadeTime counts down from 1, so the argument rises from 0 toward 1. With 0.25 s frames,
		// the first update passes 0 and the second passes 0.25.
		Renderer.instance.fadeScreen(1f-fadeTime);
		this.fadeTime -= Gdx.graphics.getDeltaTime();
 
		// A long frame can push fadeTime below zero, so the check uses <= to still end the fade.
		if (this.fadeTime <= 0) {
			finishFade();
		}
	}

	@Override
	public StateLoader getLoader() {
		return nextState2.getLoader();
	}

	@Override
	public GameState getCurrentState() {
		return nextState2.getCurrentState();
	}

	@Override
	public boolean isReady() {
		return nextState2.isReady();
	}
	
	@Override
	public void pause() {

	}

	@Override
	protected void onExit() {
		
	}

	@Override
	public void update() {
		updateFade(); 
	}

	public void fadeInto(GameState state) {
		nextState2 = state;
		// Setting the time here restarts the countdown, so one FadeTransition can be reused for
		// successive fades.
		fadeTime = 1;
	}
	
	@Override
	public void dispose() {
		nextState2.dispose();
	}

	/**
	 * The fade is over: the game moves on to the state that was faded into.
	 */
	private void finishFade() {
		setNextState(nextState2);
		requestStateChange();
	}

	/**
	 * Starts the fade again from the beginning.
	 */
	@Override
	public void reset() {
		fadeTime = 1;
	}

	@Override
	protected void show() {
		nextState2.show();
	}

	@Override
	public String toString() {
		return super.toString() + ":" + nextState2.toString();
	}

	
}
