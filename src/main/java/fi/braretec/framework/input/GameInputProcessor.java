/*
 * Adapts libGDX input callbacks to the game's current GameInputListener, fetched from the game on
 * every event. When adjustForViewport is set, touch coordinates are first shifted by a scaled
 * buffer offset. If a router is set, it is retargeted at the listener before each event and
 * receives the event instead; otherwise the listener is called directly. Every handled callback
 * returns true, and nothing is sent when the game has no listener.
 */
package fi.braretec.framework.input;

import com.badlogic.gdx.InputProcessor;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;

public abstract class GameInputProcessor implements InputProcessor
{
	/**
	 * Static, so turning it off changes coordinate handling for every processor.
	 */
	public static boolean adjustForViewport = true;
	/**
	 * Must be set through setGame before any event arrives, since each handler reads the listener
	 * from it.
	 */
	protected BaseGame game;
	private InputRouter delegate;
	
	public GameInputProcessor(int id)
	{
	}
	
	protected void onBackPressed()
	{
		if(BaseGame.debug)
			System.out.println("Gameinput:back button pressed");
		game.getActiveState().goBack();
	}
	
	public void setGame(BaseGame game)
	{
		this.game = game;
	}

	@Override
	public boolean mouseMoved(int x, int y)
	{
		GameInputListener listener = game.getInputListener();
		if(listener!=null)
		{
			if(delegate!=null)
			{
				delegate.setTarget(listener);
				delegate.mouseMoved(x, y);
			}
			else
			{
				listener.mouseMoved(x, y);
			}
		}
		return true;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		GameInputListener listener = game.getInputListener();
		if(listener!=null)
		{
			if(delegate!=null)
			{
				delegate.setTarget(listener);
				delegate.keyPressed(keycode);
			}
			else
			{
				listener.keyPressed(keycode);
			}
		}
		return true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// shift the coordinates by the viewport offset
		if(adjustForViewport)
		{
			// The offsets are Settings2's scaled buffer size: x grows by dx and y shrinks by dy,
			// each truncated to an int. For example, x 100, y 200 with offsets 10 and 20 become
			// 110 and 180.
			float dx = Settings2.scaleWidthX(Settings2.bufferWidth);
			float dy = Settings2.scaleHeightY(Settings2.bufferHeight);
			x = (int) (x + dx);
			y = (int) (y - dy);
		}
		GameInputListener listener = game.getInputListener();
		if(listener!=null)
		{
			if(delegate!=null)
			{
				delegate.setTarget(listener);
				delegate.touchDown(x, y, pointer, button);
			}
			else
			{
				listener.touchDown(x, y, pointer, button);
			}
		}
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		// Same offset as in touchDown, so press, drag and release share one coordinate space.
		if(adjustForViewport)
		{
			float dx = Settings2.scaleWidthX(Settings2.bufferWidth);
			float dy = Settings2.scaleHeightY(Settings2.bufferHeight);
			x = (int) (x + dx);
			y = (int) (y - dy);
		}
		GameInputListener listener = game.getInputListener();
		if(listener!=null)
		{
			if(delegate!=null)
			{
				delegate.setTarget(listener);
				delegate.touchDragged(x, y, pointer);
			}
			else
			{
				listener.touchDragged(x, y, pointer);
			}
		}
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		if(adjustForViewport)
		{
			float dx = Settings2.scaleWidthX(Settings2.bufferWidth);
			float dy = Settings2.scaleHeightY(Settings2.bufferHeight);
			x = (int) (x + dx);
			y = (int) (y - dy);
		}
		GameInputListener listener = game.getInputListener();
		if(listener!=null)
		{
			if(delegate!=null)
			{
				delegate.setTarget(listener);
				delegate.touchUp(x, y, pointer, button);
			}
			else
			{
				listener.touchUp(x, y, pointer, button);
			}
		}
		return true;
	}

}
